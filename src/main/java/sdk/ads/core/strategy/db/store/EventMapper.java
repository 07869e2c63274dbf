/*
 * Maps payment data between database rows and objects in both directions. The writing side
 * flattens a ResourceRecord's nested segment lists into one ContentValues row per item, and each
 * row carries the record's identifier. The reading side rebuilds a single PaymentItem from the
 * cursor's current row and rejects rows that lack an identifier or end up with no url.
 */
package sdk.ads.core.strategy.db.store;

import strings.codec.table.StringTable;

import sdk.ads.core.source.KeyMap;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ResourceRecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EventMapper {

    /**
     * Returns null for a null record and an empty list when there are no segments. Null or empty
     * inner lists, segments without items, and null items are skipped, so 2 segments holding 3
     * non-null items each yield 6 rows.
     */
    public static List<ContentValues> toContentValues(ResourceRecord resourceRecord) {
        if (resourceRecord == null) {
            return null;
        }
        List<ContentValues> values = new ArrayList<>();
        List<List<ContentSegment>> segments = resourceRecord.getSegments();
        if (segments == null || segments.size() == 0) {
            return values;
        }

        for (List<ContentSegment> segs : segments) {
            if (segs == null || segs.size() == 0) {
                continue;
            }

            for (ContentSegment segment : segs) {
                if (segment == null || segment.getItems() == null || segment.getItems().isEmpty()) {
                    continue;
                }

                for (PaymentItem item : segment.getItems()) {
                    if (item == null) {
                        continue;
                    }
                    ContentValues value = new ContentValues();
                    value.put(StringTable.lookup(""), resourceRecord.getIdentifier());
                    value.put(StringTable.lookup(""), item.getReturnUrl());
                    value.put(StringTable.lookup(""), item.getStatusCode());
                    value.put(StringTable.lookup(""), item.getPaymentType());
                    value.put(StringTable.lookup(""), item.getTimestamp());
                    value.put(StringTable.lookup(""), item.getDetails());
                    value.put(StringTable.lookup(""), item.getTransactionId());
                    value.put(StringTable.lookup(""), item.getChannelName());
                    value.put(StringTable.lookup(""), item.getChannelCode());
                    value.put(StringTable.lookup(""), item.getQuantity());
                    value.put(StringTable.lookup(""), item.getRetryCount());
                    value.put(StringTable.lookup(""), item.getAttempt());
                    // An absent enabled flag is stored as 0, so the column never receives a
                    // missing value.
                    Integer enableStatus = item.getEnabledFlag().or(0);
                    value.put(StringTable.lookup(""), enableStatus);
                    values.add(value);
                }
            }
        }
        return values;
    }

    /**
     * The cursor must already be positioned on a row, and every looked-up column must exist in it.
     * Returns null for a null cursor, for an empty first column value, or when the built item has
     * an empty url.
     */
    public static PaymentItem fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String identifier = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));

        if (TextUtils.isEmpty(identifier)) {
            return null;
        }

        String returnUrl = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));
        int statusCode = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));
        int paymentType = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));
        long timestamp = cursor.getLong(cursor.getColumnIndex(StringTable.lookup("")));
        String details = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));
        String transactionId = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));
        String fileName = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));
        String message = cursor.getString(cursor.getColumnIndex(StringTable.lookup("")));
        int priority = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));
        int attempt = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));
        int enabled = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));
        int quantity = cursor.getInt(cursor.getColumnIndex(StringTable.lookup("")));


        PaymentItem item = new PaymentItem();
        item.setReturnUrl(returnUrl);
        item.setStatusCode(statusCode);
        item.setPaymentType(paymentType);
        item.setTimestamp(timestamp);
        item.setDetails(details);
        item.setTransactionId(transactionId);
        item.setFileName(fileName);
        // Runs after setFileName and setTransactionId, and receives the same fileName and
        // transactionId values that were just read.
        item.parseResponse(fileName, transactionId);
        item.setMessage(message);
        item.setQuantity(quantity);
        // The identifier column fills the channel name, and the priority column fills the retry
        // count.
        item.setChannelName(identifier);
        item.setRetryCount(priority);
        item.setAttempt(attempt);
        item.setEnabledFlag(enabled);


        // Content is looked up through KeyMap only when details is non-empty; otherwise it is left
        // unset.
        if (!TextUtils.isEmpty(details)) {
            item.setContent(KeyMap.getGroupByKey(details));
        }
        // This check runs last, after every setter, parseResponse and the optional setContent, so
        // all of them can affect whether the row is kept.
        if (TextUtils.isEmpty(item.getUrl())) {
            return null;
        }
        return item;
    }
}
