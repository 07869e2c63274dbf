package com.ai.model;

import app.ai.db.entity.WelnoTiaRecord;

/** One work of "my works" whose picture is shown in the square (default) cell. */
public final class DefaultWorkItem {
    public final WelnoTiaRecord record;

    public DefaultWorkItem(WelnoTiaRecord record) {
        this.record = record;
    }

    public WelnoTiaRecord getRecord() {
        return record;
    }
}
