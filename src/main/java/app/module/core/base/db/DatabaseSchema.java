/*
 * Defines one table's name and column names, each resolved once from a string table when the class
 * loads, and uses them to create the table, drop it, and fill it from a legacy database file.
 * During migration every legacy row is read, rebuilt under the same column names, and written into
 * the current database with replace-on-conflict. Once the copy finishes, the legacy files are
 * deleted. The create and migrate methods return quietly when the database is null or closed, but
 * drop has no such check.
 */
package app.module.core.base.db;

import app.util.FileHelper;
import strings.StringDecoder;
import app.io.core.stream.StreamCloser;
import strings.codec.table.StringTable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

public class DatabaseSchema {
    /**
     * Table name shared by table creation, the legacy query and every insert during migration.
     */
    public static final String TABLE_NAME = StringTable.decode("");

    static {
        // The result of this lookup is not used.
        StringTable.decode("");
    }

    /**
     * Column names for the fourteen columns that migration copies from each legacy row into the
     * new table.
     */
    public static final String COLUMN_FLAGS = StringTable.decode("");
    public static final String COLUMN_KEY = StringTable.decode("");
    public static final String COLUMN_VALUE = StringTable.decode("");
    public static final String COLUMN_DESCRIPTION = StringTable.decode("");
    public static final String COLUMN_PATH = StringTable.decode("");
    public static final String COLUMN_NAME = StringTable.decode("");
    public static final String COLUMN_SIZE = StringTable.decode("");
    public static final String COLUMN_EXTRA = StringTable.decode("");
    public static final String COLUMN_VERSION = StringTable.decode("");
    public static final String COLUMN_TAG = StringTable.decode("");
    public static final String COLUMN_TITLE = StringTable.decode("");
    public static final String COLUMN_HASH = StringTable.decode("");
    public static final String COLUMN_TIMESTAMP = StringTable.decode("");
    public static final String COLUMN_URL = StringTable.decode("");

    static {
        // The result of this lookup is not used.
        StringTable.decode("");
    }

    /**
     * Does nothing unless an open database is passed.
     */
    public static void createTable(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) return;
        
        // The full statement comes from the string table and is not assembled from the column
        // constants above.
        String createTableSql = StringTable.decode("");
        
        db.execSQL(createTableSql);
    }

    /**
     * Copies every row of the legacy table into db and then deletes the legacy files. Any failure
     * stops the copy, and rows already written are kept.
     */
    public static void migrateLegacyDatabase(Context context, SQLiteDatabase db) {
        if (context == null || db == null || !db.isOpen()) return;

        // The legacy database name comes from a byte array.
        String legacyDbName = StringDecoder.decode(new byte[]{});
        // Migration is skipped when the legacy name matches this string table entry.
        if (TextUtils.equals(StringTable.decode(""), legacyDbName)) return;

        String legacyPath = null;
        try {
            // The name is resolved to a path in the app's database directory. If the lookup
            // throws, legacyPath stays null.
            File file = context.getDatabasePath(legacyDbName);
            if (file != null && file.exists()) {
                legacyPath = file.getAbsolutePath();
            }
        } catch (Exception ignored) {
        }

        // With no legacy file on disk there is nothing to migrate.
        if (TextUtils.isEmpty(legacyPath)) return;

        Cursor cursor = null;
        SQLiteDatabase legacyDb = null;
        try {
            // Opened read-only so the source data is not changed while it is copied.
            legacyDb = SQLiteDatabase.openDatabase(legacyPath, null, SQLiteDatabase.OPEN_READONLY, null);
            cursor = legacyDb.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_KEY, cursor.getString(cursor.getColumnIndex(COLUMN_KEY)));
                    values.put(COLUMN_VALUE, cursor.getString(cursor.getColumnIndex(COLUMN_VALUE)));
                    // Flags, size and version are read as ints and the timestamp as a long. The
                    // other columns are read as strings.
                    values.put(COLUMN_FLAGS, cursor.getInt(cursor.getColumnIndex(COLUMN_FLAGS)));
                    values.put(COLUMN_DESCRIPTION, cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
                    values.put(COLUMN_PATH, cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
                    values.put(COLUMN_NAME, cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                    values.put(COLUMN_TAG, cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
                    values.put(COLUMN_SIZE, cursor.getInt(cursor.getColumnIndex(COLUMN_SIZE)));
                    values.put(COLUMN_VERSION, cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION)));
                    values.put(COLUMN_EXTRA, cursor.getString(cursor.getColumnIndex(COLUMN_EXTRA)));
                    values.put(COLUMN_HASH, cursor.getString(cursor.getColumnIndex(COLUMN_HASH)));
                    values.put(COLUMN_TIMESTAMP, cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP)));
                    values.put(COLUMN_URL, cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                    values.put(COLUMN_TITLE, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    // With CONFLICT_REPLACE, a row that clashes on a unique key replaces the
                    // existing row, so running the migration again does not fail on duplicates.
                    db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } while (cursor.moveToNext());
            }
            // Reached only when the whole copy succeeded, so an exception leaves the legacy files
            // in place for a later attempt.
            if (legacyDb != null && legacyDb.isOpen()) legacyDb.close();
            for (String legacyName : context.databaseList()) {
                // A prefix match also removes companion files. For a legacy name L, both L and
                // L-journal are deleted.
                if (legacyName.startsWith(legacyDbName)) {
                    FileHelper.delete(context.getDatabasePath(legacyName));
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on success and on failure alike.
            StreamCloser.closeQuietly(cursor);
        }
    }

    /**
     * Unlike createTable, this method runs with no null or open check.
     */
    public static void dropTable(SQLiteDatabase db) {
        String dropTableSql = StringTable.decode("");
        db.execSQL(dropTableSql);
    }
}
