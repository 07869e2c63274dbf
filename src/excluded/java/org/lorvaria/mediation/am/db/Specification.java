package org.lorvaria.mediation.am.db;

import sdk.core.internal.strategy.AdRequest;

import android.content.ContentValues;

public interface Specification {

    String getTableName();

    ContentValues getContentValues();

    AdRequest getAdStrategyEvent();

    String whereClause();

    String[] whereArgs();

}
