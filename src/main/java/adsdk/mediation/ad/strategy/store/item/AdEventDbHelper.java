/*
 * Opens the SQLite database holding the item rows and creates its table from a StringTable SQL
 * string on first open. The schema version is 2, and on any version change, up or down, the table
 * is dropped and recreated, so stored rows are lost. One helper instance is shared through
 * getInstance.
 */
package adsdk.mediation.ad.strategy.store.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.codec.table.StringTable;

public class AdEventDbHelper extends SQLiteOpenHelper {

    public static final String logTag = StringTable.get("");
    public static volatile AdEventDbHelper instance;

    public static final String createTableSql;

    public static final String dropTableSql;

    static {
        // Decoded value is discarded.
        StringTable.get("");
        createTableSql = StringTable.get("");
        dropTableSql = StringTable.get("");
    }

    /**
     * Double-checked locking on the volatile field; the application context is kept so the shared
     * helper does not hold an Activity.
     */
    @NonNull
    public static AdEventDbHelper getInstance(@NonNull Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AdEventDbHelper.class) {
            if (instance == null) {
                instance = new AdEventDbHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    public AdEventDbHelper(@Nullable Context context) {
        super(context, StringTable.get(""), null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A failed create is only logged, so the database can open without the table and later
        // queries on it will throw.
        try {
            sqLiteDatabase.execSQL(createTableSql);
        } catch (Throwable tr) {
            Log.w(logTag, StringTable.get(""), tr);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(dropTableSql);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reuses the drop-and-recreate path, because SQLiteOpenHelper's default onDowngrade
        // throws.
        onUpgrade(db, oldVersion, newVersion);
    }
}
