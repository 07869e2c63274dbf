/*
 * Stores and reads the child item list of a ResourceRecord in the database opened by
 * AdEventDbHelper. add replaces all rows for the record's identifier in one transaction, building
 * them with AdItemMapper. query runs a Specification's table, where clause and args, then maps
 * each row back with AdItemMapper and skips unreadable ones. update and the Specification form of
 * remove do nothing and return 0.
 */
package adsdk.mediation.ad.strategy.store.item;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import sdk.base.app.AppContext;
import app.core.common.data.record.PaymentSummary;
import app.core.common.data.record.ResourceRecord;
import sdk.ads.core.strategy.db.store.ItemCache;
import strings.codec.table.StringTable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdEventRepository implements Repository<ResourceRecord, List<String>> {

    public final SQLiteDatabase database;
    public static volatile AdEventRepository instance;

    static {
        // Decoded value is discarded.
        StringTable.get("");
    }

    /**
     * Lazy singleton with double-checked locking; the lock is the ItemCache class object, not this
     * class.
     */
    @NonNull
    public static AdEventRepository getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ItemCache.class) {
            if (instance == null) {
                instance = new AdEventRepository();
            }
        }
        return instance;
    }

    public AdEventRepository() {
        // The writable database is opened once here, which may create or upgrade the schema, so
        // the first getInstance call can do disk work.
        this.database = AdEventDbHelper.getInstance(AppContext.getContext()).getWritableDatabase();
    }

    @Override
    public long add(@Nullable ResourceRecord resourceRecord) {
        if (resourceRecord == null) {
            return -1;
        }

        String eventId = resourceRecord.getIdentifier();
        if (Strings.isNullOrEmpty(eventId)) {
            return -1;
        }

        Optional<List<PaymentSummary>> adItemsOptional = resourceRecord.getChildrenOptional();
        if (!adItemsOptional.isPresent()) {
            return -1;
        }

        List<PaymentSummary> adItems = adItemsOptional.get();
        if (adItems.isEmpty()) {
            return -1;
        }

        Optional<List<ContentValues>> contentValuesListOptional = AdItemMapper.toContentValuesList(adItems, eventId);
        if (!contentValuesListOptional.isPresent()) {
            return -1;
        }

        List<ContentValues> contentValuesList = contentValuesListOptional.get();
        if (contentValuesList.isEmpty()) {
            return -1;
        }

        try {
            // The delete and the inserts share one transaction, so a failed insert also undoes the
            // delete. For example, with three items where the second insert throws, nothing is
            // marked successful, the old items survive, and the result is -1.
            database.beginTransaction();
            // 先根据事件id删除原来的AdItem对象
            database.delete(StringTable.get(""),
                    StringTable.get(""),
                    new String[] {eventId});

            // 再逐个插入
            long rows = 0;
            for (ContentValues contentValues : contentValuesList) {
                try {
                    rows += database.insertOrThrow(StringTable.get(""),
                            null,
                            contentValues);
                } catch (Throwable tr) {
                    // Ending without setTransactionSuccessful rolls back; returning here means the
                    // outer catch never sees this case.
                    database.endTransaction();
                    return -1;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return rows;

        } catch (Throwable tr) {
            // The check matters because the exception may come from beginTransaction itself,
            // before any transaction is open.
            if (database.inTransaction()) {
                database.endTransaction();
            }
            return -1;
        }
    }

    @Override
    public long update(Specification specification) {
        // 不更新，直接全覆盖
        return 0;
    }

    @Override
    public long remove(List<String> ids) {
        try {
            // The ids are bound as selection arguments to the StringTable where string; a null
            // list or any database error returns 0 instead of propagating.
            return database.delete(StringTable.get(""),
                    StringTable.get(""),
                    ids.toArray(new String[] {}));
        } catch (Throwable tr) {
            return 0;
        }
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    @Override
    @NonNull
    public ResourceRecord query(Specification specification) {
        // The record is keyed by the first placement id; an empty id list throws here, outside the
        // try, so the caller sees the exception.
        ResourceRecord resourceRecord = new ResourceRecord(specification.getAdStrategyEvent().getPlacementIds().get(0));
        Cursor adItemCursor = null;
        List<PaymentSummary> adItems = null;
        try {
            adItemCursor = database.query(specification.getTableName(),
                    null,
                    specification.whereClause(),
                    specification.whereArgs(),
                    null,
                    null,
                    null);
            while (adItemCursor.moveToNext()) {
                Optional<PaymentSummary> adItemOptional = AdItemMapper.fromCursor(adItemCursor);
                if (!adItemOptional.isPresent()) {
                    continue;
                }
                PaymentSummary adItem = adItemOptional.get();
                // Children stay null, not an empty list, when no row maps.
                if (adItems == null) {
                    adItems = Lists.newArrayList();
                }
                adItems.add(adItem);
            }

            resourceRecord.setChildren(adItems);

            return resourceRecord;

        } catch (Throwable tr) {
            // On an error the record is returned without children, since setChildren is never
            // reached, and any items already read are dropped.
            return resourceRecord;
        } finally {
            if (adItemCursor != null) {
                adItemCursor.close();
            }
        }
    }

}
