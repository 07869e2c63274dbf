/*
 * Saves maps of placement id to ResourceRecord in the database opened by DatabaseHelper and
 * rebuilds them on read by merging in segments from ItemCache and children from AdEventRepository.
 * add first hands each record to those two stores, then replaces its own rows for the placement
 * inside one transaction on this database. remove clears the same ids from all three stores, in
 * that order. query keeps only rows for which ItemCache still returns segments. The update method
 * and the Specification-based remove do nothing and return 0.
 */
package adsdk.mediation.ad.strategy.store.event;

import sdk.core.engine.report.LocalFlagReader;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.ResourceRecord;
import sdk.core.internal.stats.EventParams;
import adsdk.mediation.core.cache.AdRequest;
import adsdk.mediation.ad.strategy.store.item.AdEventRepository;
import sdk.ads.core.strategy.db.store.ItemCache;
import sdk.ads.core.strategy.db.store.StrategyEventSpec;
import sdk.ads.core.util.AdItemListUtils;
import sdk.base.app.AppContext;
import strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

@SuppressLint("LongLogTag")
public class MapPageRepository implements Repository<Map<String, ResourceRecord>, List<String>> {
    public static volatile MapPageRepository instance;
    /**
     * Stays null if the constructor fails to open the database; add then returns 0, remove returns
     * 0 and query returns an empty map, each through its catch block.
     */
    public SQLiteDatabase database;

    // The decoded value is discarded; only the decoding runs at class load.
    static {
        StringDecoder.decode("");
    }

    public MapPageRepository() {
        try {
            database = DatabaseHelper.getInstance(AppContext.getContext()).getWritableDatabase();
            new DBLogRecord();
        } catch (Exception ignored) {
        }
    }

    public static MapPageRepository getInstance() {
        if (instance == null) {
            synchronized (MapPageRepository.class) {
                if (instance == null) {
                    instance = new MapPageRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public long add(Map<String, ResourceRecord> recordMap) {
        // A null or empty map returns -1, which callers can tell apart from 0 inserts.
        if (recordMap == null || recordMap.size() == 0) {
            return -1;
        }
        long count = 0;
        try {
            database.beginTransaction();
            Iterator<Map.Entry<String, ResourceRecord>> iterator = recordMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ResourceRecord> entry = iterator.next();
                String placementId = entry.getKey();
                ResourceRecord pageRecord = entry.getValue();

                // Skipped records leave their existing rows for that placement in place, because
                // the delete below is never reached.
                if (pageRecord == null || pageRecord.getTtl() <= 0 || pageRecord.getSegments() == null || pageRecord.getSegments().isEmpty()) {
                    continue;
                }
                // These writes go to other stores and are not part of this transaction, so a
                // rollback here leaves them updated.
                cacheRecord(pageRecord);
                // Old rows for the placement are deleted first so the inserts replace them rather
                // than add to them.
                database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{placementId});
                List<ContentValues> values = AdEventMapper.toContentValues(pageRecord);
                // With no mapped values the delete stays in the transaction and is committed if
                // later entries succeed, so the placement ends up with no rows here.
                if (values == null || values.size() == 0) {
                    continue;
                }

                for (ContentValues value : values) {
                    try {
                        count += database.insertOrThrow(StringDecoder.decode(""), null, value);
                    } catch (Exception e) {
                        // One failed insert ends the transaction without marking it successful,
                        // which rolls back every delete and insert made in this call for all
                        // placements, and returns -1.
                        database.endTransaction();
                        return -1;
                    }
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return count;
        } catch (Exception e) {
            // Any other failure, such as a null database, rolls back an open transaction and
            // returns the value accumulated in count before the failure.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            return count;
        }
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }

    @Override
    public long remove(List<String> pids) {
        try {
            // The other stores are cleared first; if either throws, this table is not touched and
            // 0 is returned. The delete passes every id as a where argument and returns the number
            // of rows removed.
            ItemCache.getInstance().remove(pids);
            AdEventRepository.getInstance().remove(pids);
            return database.delete(StringDecoder.decode(""), StringDecoder.decode(""), pids.toArray(new String[0]));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    public final void cacheRecord(ResourceRecord pageRecord) {
        // Return values are ignored, so a failed write in either store does not stop add.
        ItemCache.getInstance().add(pageRecord);
        AdEventRepository.getInstance().add(pageRecord);
    }

    @NonNull
    @Override
    public Map<String, ResourceRecord> query(Specification specification) {
        // Used only on the generic-exception path below.
        DBLogRecord logRecord = new DBLogRecord();
        Map<String, ResourceRecord> recordMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query(specification.getTableName(), null,
                    specification.whereClause(), specification.whereArgs(), null, null, null);
            while (cursor.moveToNext()) {

                ResourceRecord record = AdEventMapper.fromCursor(cursor);
                if (record != null) {
                    String placementId = record.getIdentifier();

                    // ItemCache.query always returns a non-null record, so its segments are read
                    // without a null check.
                    StrategyEventSpec request = new StrategyEventSpec(new AdRequest(placementId, false));
                    ResourceRecord resourceRecord = ItemCache.getInstance().query(request);
                    List<List<ContentSegment>> segments = resourceRecord.getSegments();
                    // A row with no segments in ItemCache is left out of the result. When
                    // LocalFlagReader is enabled, an event is sent with the placement id as its
                    // category and, as its message, whether the row's own children were empty.
                    if (AdItemListUtils.isEmpty(segments)) {

                        if (LocalFlagReader.isEnabled()) {
                            EventParams statEvent = new EventParams();
                            statEvent.setTag(StringDecoder.decode(""));
                            statEvent.setTarget(StringDecoder.decode(""));
                            statEvent.setCategory(record.getIdentifier());
                            statEvent.setMessage(Boolean.toString(AdItemListUtils.isEmpty(record.getChildrenOptional().orNull())));
                            statEvent.build().send();
                        }
                        continue;
                    }

                    // Segments from ItemCache and children from AdEventRepository replace what the
                    // row alone holds, and a second spec is built for the child lookup.
                    record.addSegments(segments);
                    StrategyEventSpec adQuery = new StrategyEventSpec(new AdRequest(placementId, false));

                    List pageVOS = AdEventRepository.getInstance().query(adQuery).getChildrenOptional().orNull();

                    record.setChildren(pageVOS);
                    // A later row with the same placement id overwrites the earlier one in the
                    // map.
                    recordMap.put(placementId, record);
                }
            }

        } catch (SQLiteFullException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
            // A full database returns the records gathered so far without logging. Other
            // exceptions are printed and, unless the request uses the cache, recorded with the
            // exception's class name; partial results are still returned.
            AdRequest adStrategyEvent = specification.getAdStrategyEvent();
            boolean valid = adStrategyEvent.isUseCache();
            if (!valid) {
                logRecord.exceptionDBRecord(adStrategyEvent, e.getClass().getName());

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recordMap;
    }

}
