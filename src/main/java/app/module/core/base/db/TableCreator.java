/*
 * Creates one table by running a single SQL statement taken from the string table. The static
 * block makes eighteen lookups whose results are discarded.
 */
package app.module.core.base.db;

import strings.codec.table.StringTable;

import android.database.sqlite.SQLiteDatabase;

public class TableCreator {
    static {
        // The results of these lookups are not used.
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
    }

    /**
     * The database must be open and non-null, because execSQL is called on it directly with no
     * check.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(StringTable.decode(""));
    }
}
