/*
 * Describes one database operation: its table, column values, related ad request and a where
 * clause with arguments.
 */
package org.lorvaria.mediation.am.db;

import adsdk.mediation.core.cache.AdRequest;

import android.content.ContentValues;

public interface Specification {

    String getTableName();

    ContentValues getContentValues();

    AdRequest getAdStrategyEvent();

    String whereClause();

    String[] whereArgs();

}
