/*
 * Opens the SQLite database as one shared helper at schema version 3. Creation runs two
 * statements, and both upgrade and downgrade simply run creation again.
 */
package sdk.ads.core.strategy.db.store;

import strings.codec.table.StringTable;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StrategyDatabase extends SQLiteOpenHelper {

    /**
     * Kept on the application context by getInstance, so the helper does not hold an activity.
     */
    public static StrategyDatabase instance;

    static {
        // Decoded values are not kept
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
    }

    public StrategyDatabase(Context context) {
        // A null cursor factory selects SQLite's default cursors.
        super(context, StringTable.lookup(""), null, 3);
    }

    public static StrategyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StrategyDatabase.class) {
                if (instance == null) {
                    instance = new StrategyDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any exception is swallowed. If the first statement fails, the second is skipped and the
        // helper still opens the database without reporting an error.
        String statement = StringTable.lookup("");
        try {
            db.execSQL(StringTable.lookup(""));
            db.execSQL(statement);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegating to upgrade replaces SQLiteOpenHelper's default downgrade, which throws, so
        // opening with a lower version still succeeds.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Makes no version-specific changes; every version change reruns the same creation
        // statements.
        onCreate(db);
    }
}
