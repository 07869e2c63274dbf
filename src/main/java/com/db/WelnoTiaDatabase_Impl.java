/*
 * Supplies the Room plumbing for the records database by hand. createOpenHelper builds an open
 * helper whose delegate creates or drops the single user_ai_draw_record table and stamps the
 * master table with the identity hash. The invalidation tracker watches that table, and
 * clearAllTables empties it. The DAO accessor lazily builds one WelnoTiaRecordDaoImpl per
 * database.
 */
package com.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.ai.db.dao.WelnoTiaRecordDao;
import app.data.db.dao.WelnoTiaRecordDaoImpl;

/**
 * What Room's annotation processor would generate for {@link WelnoTiaDatabase} (the build runs no
 * processor): the table of {@link app.ai.db.entity.WelnoTiaRecord} and its DAO.
 */
public final class WelnoTiaDatabase_Impl extends WelnoTiaDatabase {
    private static final String TABLE = "user_ai_draw_record";
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `user_ai_draw_record` ("
            + "`AUTO_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AI_CREATE_TYPE` INTEGER NOT NULL, "
            + "`AI_CREATE_ID` TEXT, `AI_RESULT_URL` TEXT, `RESOURCE_ID` TEXT, `RESULT_CODE` INTEGER NOT NULL, "
            + "`NAME` TEXT, `CATEGORY_ID` TEXT, `CATEGORY_NAME` TEXT, `TOPIC_ID` TEXT, `TOPIC_NAME` TEXT, "
            + "`COVER_URL` TEXT, `ORIGIN_URL` TEXT, `WIDTH` INTEGER NOT NULL, `HEIGHT` INTEGER NOT NULL, "
            + "`FINISH_FILE_PATH` TEXT, `YJ_KEY_WORD` TEXT, `YJ_ratio` TEXT, `YJ_style` TEXT, "
            + "`YJ_guidingForce` TEXT, `YJ_engine` TEXT, `YJ_enableFaceEnhance` TEXT, `YJ_colorMania` TEXT, "
            + "`YJ_pictureCorrelation` TEXT, `CREATE_TIME` INTEGER NOT NULL, `USER_KEY_WORD` TEXT)";
    /**
     * Written to room_master_table on create, and passed to RoomOpenHelper as both the identity
     * and the legacy hash it checks on open. An existing file stamped with another value fails
     * that check.
     */
    private static final String IDENTITY_HASH = "welnotia_record_v1";

    private volatile WelnoTiaRecordDao recordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
                // Room's bookkeeping table; row 42 holds the identity hash that later opens are
                // checked against.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                        new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on a destructive migration, before createAllTables rebuilds the table.
                db.execSQL("DROP TABLE IF EXISTS `user_ai_draw_record`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open handle for Room's base class and starts change tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Any existing schema is accepted as valid; its columns are not compared against
                // the entity.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views; only user_ai_draw_record is tracked, so observers
        // of that table are told of writes to it.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `user_ai_draw_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends, since VACUUM cannot run
            // inside one; together they shrink the file after the delete.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public WelnoTiaRecordDao welnoTiaRecordDao() {
        // Fast path without the lock once the DAO exists; the volatile field makes the built
        // instance visible to other threads.
        if (recordDao != null) {
            return recordDao;
        }
        synchronized (this) {
            if (recordDao == null) {
                recordDao = new WelnoTiaRecordDaoImpl(this);
            }
            return recordDao;
        }
    }
}
