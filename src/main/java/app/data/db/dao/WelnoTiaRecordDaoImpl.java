/*
 * Stores and reads WelnoTiaRecord rows in the SQLite table user_ai_draw_record through Room,
 * mapping 26 entity properties to 26 columns by bind position on write and by column name on read.
 * The constructor creates three reusable statement holders on one RoomDatabase: insert-or-replace,
 * update-or-replace keyed on AUTO_ID, and delete by AI_CREATE_ID. The two read methods instead
 * take a pooled RoomSQLiteQuery on each call and map the cursor with the same name-to-setter
 * table. Each of the five DAO methods asserts it is not in a suspending transaction, opens a
 * transaction, runs its SQL, marks success and ends the transaction in a finally block.
 */
package app.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ai.db.dao.WelnoTiaRecordDao;
import app.ai.db.entity.WelnoTiaRecord;

/**
 * Holds no state besides the database and the three statement holders built once in the
 * constructor, so one instance serves any number of calls. Adding, removing or reordering a column
 * means changing the bind and createQuery of both adapters and the column lookups and setter calls
 * of both readers together.
 */
public final class WelnoTiaRecordDaoImpl implements WelnoTiaRecordDao {
    /**
     * Database that every method checks and runs its transaction on; the same instance is handed
     * to each statement holder so they compile against it.
     */
    public final RoomDatabase __db;
    /**
     * Reused by every insertRecord call; it binds all 26 properties in the column order written in
     * its INSERT text.
     */
    public final EntityInsertionAdapter<WelnoTiaRecord> __insertionAdapterOfWelnoTiaRecord;
    /**
     * Holder for the delete statement; deleteByAiCreateId must release what it acquires so the
     * compiled statement can be handed out again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAiCreateId;
    /**
     * Reused by every updateRecord call; binds 27 values, the last one being the key for the WHERE
     * clause.
     */
    public final EntityDeletionOrUpdateAdapter<WelnoTiaRecord> __updateAdapterOfWelnoTiaRecord;

    /**
     * Only stores the database and creates the holders; no SQL runs here, since each holder
     * compiles its createQuery text when it is first acquired.
     */
    public WelnoTiaRecordDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfWelnoTiaRecord = new EntityInsertionAdapter<WelnoTiaRecord>(roomDatabase) {
            // Fills placeholders 1 to 26 of the INSERT text, and position n must be the n-th
            // column listed in createQuery. Values read with getters that can return null are
            // bound as NULL rather than passed to bindString, which rejects null on Android. The
            // other values are bound directly with bindLong.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WelnoTiaRecord welnoTiaRecord) {
                // Goes to the nullif(?, 0) slot, so an autoId of 0 is written as NULL and SQLite
                // picks the key when AUTO_ID is an integer primary key. Any other value is written
                // as given and, with OR REPLACE, overwrites the row already holding that key.
                supportSQLiteStatement.bindLong(1, welnoTiaRecord.getAutoId());
                // getCreateType goes to AI_CREATE_TYPE; property and column names differ here, so
                // only the position ties them together.
                supportSQLiteStatement.bindLong(2, welnoTiaRecord.getCreateType());
                if (welnoTiaRecord.getAiCreateId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, welnoTiaRecord.getAiCreateId());
                }
                if (welnoTiaRecord.getAiResultUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, welnoTiaRecord.getAiResultUrl());
                }
                if (welnoTiaRecord.getResourceId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, welnoTiaRecord.getResourceId());
                }
                // Result code, width, height and create time are bound without a null check, in
                // contrast to the text values around them.
                supportSQLiteStatement.bindLong(6, welnoTiaRecord.getResultCode());
                if (welnoTiaRecord.getName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, welnoTiaRecord.getName());
                }
                if (welnoTiaRecord.getCategoryId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, welnoTiaRecord.getCategoryId());
                }
                if (welnoTiaRecord.getCategoryName() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, welnoTiaRecord.getCategoryName());
                }
                if (welnoTiaRecord.getTopicId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, welnoTiaRecord.getTopicId());
                }
                if (welnoTiaRecord.getTopicName() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, welnoTiaRecord.getTopicName());
                }
                if (welnoTiaRecord.getCoverUrl() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, welnoTiaRecord.getCoverUrl());
                }
                if (welnoTiaRecord.getOriginUrl() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, welnoTiaRecord.getOriginUrl());
                }
                supportSQLiteStatement.bindLong(14, welnoTiaRecord.getWidth());
                supportSQLiteStatement.bindLong(15, welnoTiaRecord.getHeight());
                // userLocalFilePath is stored in FINISH_FILE_PATH and keyWord below in
                // YJ_KEY_WORD; both readers map these columns back to the same setters, so
                // renaming either side must keep that pairing.
                if (welnoTiaRecord.getUserLocalFilePath() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, welnoTiaRecord.getUserLocalFilePath());
                }
                if (welnoTiaRecord.getKeyWord() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, welnoTiaRecord.getKeyWord());
                }
                if (welnoTiaRecord.getRatio() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, welnoTiaRecord.getRatio());
                }
                if (welnoTiaRecord.getStyle() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, welnoTiaRecord.getStyle());
                }
                if (welnoTiaRecord.getGuidingForce() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, welnoTiaRecord.getGuidingForce());
                }
                if (welnoTiaRecord.getEngine() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, welnoTiaRecord.getEngine());
                }
                if (welnoTiaRecord.getEnableFaceEnhance() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, welnoTiaRecord.getEnableFaceEnhance());
                }
                if (welnoTiaRecord.getColorMania() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, welnoTiaRecord.getColorMania());
                }
                if (welnoTiaRecord.getPictureCorrelation() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, welnoTiaRecord.getPictureCorrelation());
                }
                // CREATE_TIME is the only column getUseWelnoTiaRecord sorts on, so the value
                // stored here decides a record's place in that list.
                supportSQLiteStatement.bindLong(25, welnoTiaRecord.getCreateTime());
                if (welnoTiaRecord.getUserKeyWord() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, welnoTiaRecord.getUserKeyWord());
                }
            }

            // With OR REPLACE, a new row that clashes with an existing one on AUTO_ID or on any
            // unique constraint deletes that row and takes its place instead of making the insert
            // fail.
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_ai_draw_record` (`AUTO_ID`,`AI_CREATE_TYPE`,`AI_CREATE_ID`,`AI_RESULT_URL`,`RESOURCE_ID`,`RESULT_CODE`,`NAME`,`CATEGORY_ID`,`CATEGORY_NAME`,`TOPIC_ID`,`TOPIC_NAME`,`COVER_URL`,`ORIGIN_URL`,`WIDTH`,`HEIGHT`,`FINISH_FILE_PATH`,`YJ_KEY_WORD`,`YJ_ratio`,`YJ_style`,`YJ_guidingForce`,`YJ_engine`,`YJ_enableFaceEnhance`,`YJ_colorMania`,`YJ_pictureCorrelation`,`CREATE_TIME`,`USER_KEY_WORD`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same 26 values in the same order as the insert adapter, then the key once more
        // for the WHERE clause.
        this.__updateAdapterOfWelnoTiaRecord = new EntityDeletionOrUpdateAdapter<WelnoTiaRecord>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WelnoTiaRecord welnoTiaRecord) {
                // Positions 1 and 27 both take getAutoId, so the statement rewrites the row whose
                // AUTO_ID equals the entity's id and leaves the key as it was. An entity whose id
                // is in no row changes nothing.
                supportSQLiteStatement.bindLong(1, welnoTiaRecord.getAutoId());
                supportSQLiteStatement.bindLong(2, welnoTiaRecord.getCreateType());
                if (welnoTiaRecord.getAiCreateId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, welnoTiaRecord.getAiCreateId());
                }
                if (welnoTiaRecord.getAiResultUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, welnoTiaRecord.getAiResultUrl());
                }
                if (welnoTiaRecord.getResourceId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, welnoTiaRecord.getResourceId());
                }
                supportSQLiteStatement.bindLong(6, welnoTiaRecord.getResultCode());
                if (welnoTiaRecord.getName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, welnoTiaRecord.getName());
                }
                if (welnoTiaRecord.getCategoryId() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, welnoTiaRecord.getCategoryId());
                }
                if (welnoTiaRecord.getCategoryName() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, welnoTiaRecord.getCategoryName());
                }
                if (welnoTiaRecord.getTopicId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, welnoTiaRecord.getTopicId());
                }
                if (welnoTiaRecord.getTopicName() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, welnoTiaRecord.getTopicName());
                }
                if (welnoTiaRecord.getCoverUrl() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, welnoTiaRecord.getCoverUrl());
                }
                if (welnoTiaRecord.getOriginUrl() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, welnoTiaRecord.getOriginUrl());
                }
                supportSQLiteStatement.bindLong(14, welnoTiaRecord.getWidth());
                supportSQLiteStatement.bindLong(15, welnoTiaRecord.getHeight());
                if (welnoTiaRecord.getUserLocalFilePath() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, welnoTiaRecord.getUserLocalFilePath());
                }
                if (welnoTiaRecord.getKeyWord() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, welnoTiaRecord.getKeyWord());
                }
                if (welnoTiaRecord.getRatio() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, welnoTiaRecord.getRatio());
                }
                if (welnoTiaRecord.getStyle() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, welnoTiaRecord.getStyle());
                }
                if (welnoTiaRecord.getGuidingForce() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, welnoTiaRecord.getGuidingForce());
                }
                if (welnoTiaRecord.getEngine() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, welnoTiaRecord.getEngine());
                }
                if (welnoTiaRecord.getEnableFaceEnhance() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, welnoTiaRecord.getEnableFaceEnhance());
                }
                if (welnoTiaRecord.getColorMania() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, welnoTiaRecord.getColorMania());
                }
                if (welnoTiaRecord.getPictureCorrelation() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, welnoTiaRecord.getPictureCorrelation());
                }
                supportSQLiteStatement.bindLong(25, welnoTiaRecord.getCreateTime());
                if (welnoTiaRecord.getUserKeyWord() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, welnoTiaRecord.getUserKeyWord());
                }
                // The 27th placeholder is the WHERE value after the 26 SET values. For an entity
                // with autoId 42, 42 is bound at both position 1 and position 27.
                supportSQLiteStatement.bindLong(27, welnoTiaRecord.getAutoId());
            }

            // With OR REPLACE, if the new values break a unique constraint held by some other row,
            // that other row is deleted instead of the update aborting.
            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR REPLACE `user_ai_draw_record` SET `AUTO_ID` = ?,`AI_CREATE_TYPE` = ?,`AI_CREATE_ID` = ?,`AI_RESULT_URL` = ?,`RESOURCE_ID` = ?,`RESULT_CODE` = ?,`NAME` = ?,`CATEGORY_ID` = ?,`CATEGORY_NAME` = ?,`TOPIC_ID` = ?,`TOPIC_NAME` = ?,`COVER_URL` = ?,`ORIGIN_URL` = ?,`WIDTH` = ?,`HEIGHT` = ?,`FINISH_FILE_PATH` = ?,`YJ_KEY_WORD` = ?,`YJ_ratio` = ?,`YJ_style` = ?,`YJ_guidingForce` = ?,`YJ_engine` = ?,`YJ_enableFaceEnhance` = ?,`YJ_colorMania` = ?,`YJ_pictureCorrelation` = ?,`CREATE_TIME` = ?,`USER_KEY_WORD` = ? WHERE `AUTO_ID` = ?";
            }
        };
        // Matches rows by AI_CREATE_ID rather than by key, so it removes every row sharing that
        // id, not just one.
        this.__preparedStmtOfDeleteByAiCreateId = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM user_ai_draw_record where AI_CREATE_ID=?";
            }
        };
    }

    /**
     * Writes one entity. If the insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the write back. The entity passed in is not updated with any key SQLite
     * assigns, so a record inserted with autoId 0 still holds 0 afterwards.
     */
    @Override // app.data.db.dao.WelnoTiaRecordDao
    public void insertRecord(WelnoTiaRecord welnoTiaRecord) {
        // Room's guard against a blocking call made from a coroutine context inherited from a
        // suspending transaction while outside that transaction; it throws rather than running the
        // SQL.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWelnoTiaRecord.insert(welnoTiaRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the row that has the entity's AUTO_ID with all of the entity's current values,
     * including nulls.
     */
    @Override // app.data.db.dao.WelnoTiaRecordDao
    public void updateRecord(WelnoTiaRecord welnoTiaRecord) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so updating an
            // entity whose AUTO_ID matches no row completes without any sign of it.
            this.__updateAdapterOfWelnoTiaRecord.handle(welnoTiaRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every row whose AI_CREATE_ID equals the argument; the number of deleted rows is not
     * returned.
     */
    @Override // app.data.db.dao.WelnoTiaRecordDao
    public void deleteByAiCreateId(String str) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it must be given back through release, which the
        // finally block does whatever happens.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByAiCreateId.acquire();
        // A null argument binds NULL, and AI_CREATE_ID=NULL is never true in SQL, so passing null
        // deletes nothing, even rows whose AI_CREATE_ID is NULL.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding happens before the transaction starts; only the execution runs inside it.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, on success or failure, so later calls can acquire the
            // statement again.
            this.__preparedStmtOfDeleteByAiCreateId.release(acquire);
        }
    }

    /**
     * Returns the first row whose AI_CREATE_ID equals the argument, or null when none does. The
     * query has no ORDER BY, so if several rows share the id, which of them is returned is
     * unspecified.
     */
    @Override // app.data.db.dao.WelnoTiaRecordDao
    public WelnoTiaRecord queryByAiCreateId(String str) {
        // Local alias for the key column name, used for the first index lookup below.
        String str2 = "AUTO_ID";
        // Pooled query object sized for one argument; the inner finally returns it to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_ai_draw_record Where AI_CREATE_ID=? ", 1);
        // As in deleteByAiCreateId, NULL compared with = matches no row, so a null argument always
        // yields a null result.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // false means the cursor is used as returned rather than copied, and null means no
            // cancellation signal is given.
            Cursor query = DBUtil.query(this.__db, acquire, false, null);
            try {
                // Indexes are looked up by name once, before any row is read, so the column order
                // of SELECT * does not matter. A column absent from the table makes this throw
                // before any entity is built.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, str2);
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "AI_CREATE_TYPE");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "AI_CREATE_ID");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AI_RESULT_URL");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "RESOURCE_ID");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "RESULT_CODE");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "NAME");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "CATEGORY_ID");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "CATEGORY_NAME");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "TOPIC_ID");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "TOPIC_NAME");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "COVER_URL");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ORIGIN_URL");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "WIDTH");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "HEIGHT");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "FINISH_FILE_PATH");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "YJ_KEY_WORD");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "YJ_ratio");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "YJ_style");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "YJ_guidingForce");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "YJ_engine");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "YJ_enableFaceEnhance");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "YJ_colorMania");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "YJ_pictureCorrelation");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "CREATE_TIME");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "USER_KEY_WORD");
                // Stays null when the result is empty, which is how a caller tells "not found".
                WelnoTiaRecord welnoTiaRecord = null;
                // Only the first row is read; moveToFirst returns false on an empty cursor and the
                // method returns null.
                if (query.moveToFirst()) {
                    welnoTiaRecord = new WelnoTiaRecord();
                    // Key, type, result code, size and time columns are read without a null check,
                    // matching how they are bound. Text columns are checked with isNull first so a
                    // NULL becomes a null property rather than whatever getString returns.
                    welnoTiaRecord.setAutoId(query.getLong(columnIndexOrThrow));
                    welnoTiaRecord.setCreateType(query.getInt(columnIndexOrThrow2));
                    welnoTiaRecord.setAiCreateId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                    welnoTiaRecord.setAiResultUrl(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    welnoTiaRecord.setResourceId(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                    welnoTiaRecord.setResultCode(query.getInt(columnIndexOrThrow6));
                    welnoTiaRecord.setName(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                    welnoTiaRecord.setCategoryId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                    welnoTiaRecord.setCategoryName(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                    welnoTiaRecord.setTopicId(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                    welnoTiaRecord.setTopicName(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                    welnoTiaRecord.setCoverUrl(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                    welnoTiaRecord.setOriginUrl(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                    welnoTiaRecord.setWidth(query.getInt(columnIndexOrThrow14));
                    welnoTiaRecord.setHeight(query.getInt(columnIndexOrThrow15));
                    // FINISH_FILE_PATH is read back into userLocalFilePath, the reverse of
                    // position 16 in the adapters.
                    welnoTiaRecord.setUserLocalFilePath(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                    welnoTiaRecord.setKeyWord(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                    welnoTiaRecord.setRatio(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                    welnoTiaRecord.setStyle(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                    welnoTiaRecord.setGuidingForce(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    welnoTiaRecord.setEngine(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                    welnoTiaRecord.setEnableFaceEnhance(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                    welnoTiaRecord.setColorMania(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                    welnoTiaRecord.setPictureCorrelation(query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24));
                    welnoTiaRecord.setCreateTime(query.getLong(columnIndexOrThrow25));
                    welnoTiaRecord.setUserKeyWord(query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26));
                }
                // Marked successful only after mapping finishes; an exception while reading skips
                // this line, and the outer finally ends the transaction without committing.
                this.__db.setTransactionSuccessful();
                return welnoTiaRecord;
            } finally {
                // Closes the cursor and returns the query object to the pool before the outer
                // finally ends the transaction.
                query.close();
                acquire.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns at most i records, newest CREATE_TIME first. For example, with 8 stored rows and i =
     * 5, the list holds the 5 latest. Rows with equal CREATE_TIME come in unspecified order. For i
     * = 0 the list is empty, and a negative i returns every row, since SQLite treats a negative
     * LIMIT as no limit.
     */
    @Override // app.data.db.dao.WelnoTiaRecordDao
    public List<WelnoTiaRecord> getUseWelnoTiaRecord(int i) {
        String str = "AUTO_ID";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_ai_draw_record ORDER BY CREATE_TIME DESC LIMIT ? ", 1);
        // The count is bound as a number, not pasted into the SQL text, so the compiled query
        // stays the same for every call.
        acquire.bindLong(1, (long) i);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.__db, acquire, false, null);
            try {
                // Same name-based lookups as in queryByAiCreateId; both readers must stay in step
                // with the table's columns.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, str);
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "AI_CREATE_TYPE");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "AI_CREATE_ID");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AI_RESULT_URL");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "RESOURCE_ID");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "RESULT_CODE");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "NAME");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "CATEGORY_ID");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "CATEGORY_NAME");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "TOPIC_ID");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "TOPIC_NAME");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "COVER_URL");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ORIGIN_URL");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "WIDTH");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "HEIGHT");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "FINISH_FILE_PATH");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "YJ_KEY_WORD");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "YJ_ratio");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "YJ_style");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "YJ_guidingForce");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "YJ_engine");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "YJ_enableFaceEnhance");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "YJ_colorMania");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "YJ_pictureCorrelation");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "CREATE_TIME");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "USER_KEY_WORD");
                // Sized from getCount so the list need not grow while filling; the result is an
                // empty list, never null, when no rows exist.
                ArrayList<WelnoTiaRecord> arrayList = new ArrayList<>(query.getCount());
                // The cursor starts before the first row, so moveToNext visits every row in the
                // ORDER BY sequence and stops after the last one.
                while (query.moveToNext()) {
                    // A new entity for each row, so the records in the list share no state with
                    // each other.
                    WelnoTiaRecord welnoTiaRecord = new WelnoTiaRecord();
                    welnoTiaRecord.setAutoId(query.getLong(columnIndexOrThrow));
                    welnoTiaRecord.setCreateType(query.getInt(columnIndexOrThrow2));
                    welnoTiaRecord.setAiCreateId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                    welnoTiaRecord.setAiResultUrl(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                    welnoTiaRecord.setResourceId(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                    welnoTiaRecord.setResultCode(query.getInt(columnIndexOrThrow6));
                    welnoTiaRecord.setName(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                    welnoTiaRecord.setCategoryId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                    welnoTiaRecord.setCategoryName(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                    welnoTiaRecord.setTopicId(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                    welnoTiaRecord.setTopicName(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                    welnoTiaRecord.setCoverUrl(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                    welnoTiaRecord.setOriginUrl(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                    welnoTiaRecord.setWidth(query.getInt(columnIndexOrThrow14));
                    welnoTiaRecord.setHeight(query.getInt(columnIndexOrThrow15));
                    welnoTiaRecord.setUserLocalFilePath(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                    welnoTiaRecord.setKeyWord(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                    welnoTiaRecord.setRatio(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                    welnoTiaRecord.setStyle(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                    welnoTiaRecord.setGuidingForce(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    welnoTiaRecord.setEngine(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                    welnoTiaRecord.setEnableFaceEnhance(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                    welnoTiaRecord.setColorMania(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                    welnoTiaRecord.setPictureCorrelation(query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24));
                    welnoTiaRecord.setCreateTime(query.getLong(columnIndexOrThrow25));
                    welnoTiaRecord.setUserKeyWord(query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26));
                    // Added in cursor order, which keeps the newest-first sort of the query.
                    arrayList.add(welnoTiaRecord);
                }
                // Commits only after every row has been mapped; an exception while mapping any row
                // means no list is returned.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                // Closes the cursor and returns the query object to the pool before the
                // transaction ends in the outer finally.
                query.close();
                acquire.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Empty because every column is bound and read directly as a String, int or long, so this DAO
     * needs no TypeConverter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
