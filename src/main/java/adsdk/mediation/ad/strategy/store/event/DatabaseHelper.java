/*
 * Opens one SQLite database at schema version 2 through a single process-wide helper and builds
 * its schema from two SQL statements. Any version change, up or down, runs those creation
 * statements again instead of applying separate migration steps.
 */
package adsdk.mediation.ad.strategy.store.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;

    // The decoded values are discarded; only the decoding runs at class load.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public DatabaseHelper(Context context) {
        super(context, StringDecoder.decode(""), null, 2);
    }



    /**
     * Lazy creation with a second null check inside the lock; only the application context is
     * kept, so a passed-in Activity is not retained.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createBidColumnSQL = StringDecoder.decode("");

        try {
            // The second statement runs only if the first succeeds; an exception from either is
            // swallowed, so the database still opens even when the schema is incomplete.
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(createBidColumnSQL);

        } catch (Exception ignored) {

        }
    }

    /**
     * Sending downgrades down the upgrade path avoids the exception that SQLiteOpenHelper throws
     * by default on a downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    // Re-runs table creation; failures there are ignored.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }


}
