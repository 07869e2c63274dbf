package com.ai.model;

import app.ai.db.entity.WelnoTiaRecord;

/** One work of "my works" whose picture is shown in the landscape cell. */
public final class LandscapeWorkItem {
    public final WelnoTiaRecord record;

    public LandscapeWorkItem(WelnoTiaRecord record) {
        this.record = record;
    }

    public WelnoTiaRecord getRecord() {
        return record;
    }
}
