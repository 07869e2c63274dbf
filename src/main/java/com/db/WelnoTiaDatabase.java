/*
 * Declares the Room database of drawing records with its one DAO, and hands out a single lazily
 * built instance through the Companion's double-checked lock.
 */
package com.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.ai.db.dao.WelnoTiaRecordDao;
import app.ai.db.entity.WelnoTiaRecord;

/** The app's Room database: the AI drawing records shown under "my works". */
@Database(entities = {WelnoTiaRecord.class}, version = 1, exportSchema = false)
public abstract class WelnoTiaDatabase extends RoomDatabase {
    public static final String DB_NAME = "welnotia_record.db";
    public static final Companion Companion = new Companion();

    // Volatile so that a thread reading it outside the lock sees a fully built database.
    private static volatile WelnoTiaDatabase instance;

    public abstract WelnoTiaRecordDao welnoTiaRecordDao();

    public static final class Companion {
        private Companion() {
        }

        /** One database per process, opened on the application context on first use. */
        public WelnoTiaDatabase getInstance(Context context) {
            WelnoTiaDatabase db = instance;
            if (db == null) {
                synchronized (WelnoTiaDatabase.class) {
                    // Read again inside the lock, because another thread may have built it while
                    // this one waited.
                    db = instance;
                    if (db == null) {
                        // A version change without a migration drops and recreates the tables,
                        // losing the stored records.
                        db = Room.databaseBuilder(context.getApplicationContext(), WelnoTiaDatabase.class, DB_NAME)
                                .fallbackToDestructiveMigration()
                                .build();
                        instance = db;
                    }
                }
            }
            return db;
        }
    }
}
