/*
 * Stores the segments of a ResourceRecord as rows in the database from StrategyDatabase and
 * rebuilds them on read as a two-level list of ContentSegment. add replaces every row for the
 * record's identifier within one transaction. query maps each row through EventMapper to a
 * PaymentItem and passes it to cacheItem. cacheItem groups the items into the pageBuckets field,
 * which query resets before reading, so the grouping depends on that reset coming first.
 */
package sdk.ads.core.strategy.db.store;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.ResourceRecord;
import sdk.base.app.AppContext;
import strings.StringDecoder;

@SuppressLint("LongLogTag")
public class ItemCache implements Repository<ResourceRecord, List<String>> {

    public static volatile ItemCache instance;
    /**
     * Opened without a try, unlike in MapPageRepository, so a failure here propagates out of
     * getInstance.
     */
    public final SQLiteDatabase database;
    public List<List<ContentSegment>> pageBuckets;

    // The decoded value is discarded; only the decoding runs at class load.
    static {
        StringDecoder.decode("");
    }

    public ItemCache() {
        database = StrategyDatabase.getInstance(AppContext.getContext()).getWritableDatabase();
        new DBLogRecord();
    }

    public static ItemCache getInstance() {
        if (instance == null) {
            synchronized (ItemCache.class) {
                if (instance == null) {
                    instance = new ItemCache();
                }
            }
        }
        return instance;
    }

    @Override
    public long add(ResourceRecord resourceRecord) {
        // Returns -1 without deleting anything when there are no segments to store.
        if (resourceRecord == null || resourceRecord.getSegments() == null || resourceRecord.getSegments().isEmpty()) {
            return -1;
        }

        long count = 0;
        try {
            database.beginTransaction();
            String rid = resourceRecord.getIdentifier();
            database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{rid});
            List<ContentValues> values = EventMapper.toContentValues(resourceRecord);
            // With no mapped values the transaction ends unmarked, so the delete is rolled back,
            // the old rows remain and -1 is returned.
            if (values == null || values.size() == 0) {
                database.endTransaction();
                return -1;
            }
            for (ContentValues value : values) {

                try {
                    count += database.insertOrThrow(StringDecoder.decode(""), null, value);
                } catch (Exception e) {
                    // A failed insert rolls back the delete and the earlier inserts, leaving the
                    // previous rows intact.
                    database.endTransaction();
                    return -1;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return count;
        } catch (Exception e) {
            // Other failures roll back an open transaction and return whatever count held.
            if (database.inTransaction()) {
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
    public long remove(List<String> rids) {
        try {
            // Every id is passed as a where argument; returns the number of rows deleted, or 0 on
            // failure.
            return database.delete(StringDecoder.decode(""), StringDecoder.decode(""), rids.toArray(new String[0]));
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    // Groups items by their 1-based section, then by their 1-based index within that section.
    public void cacheItem(PaymentItem item) {
        if (item == null) {
            return;
        }
        int section = item.getStatusCode();
        int index = item.getPaymentType();
        if (pageBuckets == null) {
            pageBuckets = new ArrayList<>();
        }

        // A new bucket is added at position size, not at section - 1, so items must arrive in
        // section order. Example: starting empty, section 1 index 1 creates bucket 0 holding one
        // segment, and section 1 index 2 adds a second segment to bucket 0. Section 3 arriving
        // while one bucket exists becomes bucket 1. A section or index below 1 reaches get with a
        // negative position and throws.
        if (pageBuckets.size() < section) {
            List<ContentSegment> bucket = new ArrayList<>();
            ContentSegment segment = new ContentSegment(section, index);
            List<PaymentItem> items = new ArrayList<>();
            items.add(item);
            segment.setItems(items);
            bucket.add(segment);
            pageBuckets.add(bucket);
        } else {
            List<ContentSegment> bucket = pageBuckets.get(section - 1);
            if (bucket.size() < index) {
                ContentSegment segment = new ContentSegment(section, index);
                List<PaymentItem> items = new ArrayList<>();
                items.add(item);
                segment.setItems(items);
                bucket.add(segment);
            } else {
                // An item that matches an existing segment is appended to that segment's items.
                pageBuckets.get(section - 1).get(index - 1).getItems().add(item);
            }
        }
    }

    @NonNull
    @Override
    public ResourceRecord query(Specification specification) {
        // Keyed by the first placement id; an empty id list throws here, outside the try, so the
        // exception reaches the caller.
        ResourceRecord record = new ResourceRecord(specification.getAdStrategyEvent().getPlacementIds().get(0));
        Cursor cursor = null;
        try {
            cursor = database.query(specification.getTableName(), null,
                    specification.whereClause(), specification.whereArgs(), null, null, null);
            // The reset happens only after the query succeeds, so buckets from an earlier call are
            // not mixed into this result.
            pageBuckets = null;
            while (cursor.moveToNext()) {
                PaymentItem item = EventMapper.fromCursor(cursor);
                if (item != null) {
                    cacheItem(item);
                }
            }
            // Segments are set only when at least one item was grouped; otherwise the record is
            // returned without any.
            if (pageBuckets != null && !pageBuckets.isEmpty()) {
                record.addSegments(pageBuckets);

            }
        } catch (Exception e) {
            // If mapping or grouping throws, the exception is printed and the record is returned
            // without segments.
            e.printStackTrace();
            specification.getAdStrategyEvent();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

}
