package com.ai.model;

import app.ai.db.entity.WelnoTiaRecord;

/** One work of "my works" whose picture is shown in the vertical cell. */
public final class VerticalWorkItem {
    public final WelnoTiaRecord record;

    public VerticalWorkItem(WelnoTiaRecord record) {
        this.record = record;
    }

    public WelnoTiaRecord getRecord() {
        return record;
    }
}
