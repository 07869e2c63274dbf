/*
 * Converts a ResourceRecord to and from a database row. toContentValues packs the record's
 * identifier, timestamp, ttl, name, token and alias into one ContentValues, and fromCursor reads
 * the same kinds of fields back from the cursor's current row into a new record. Every column name
 * comes from a StringTable lookup, so these keys must match the table's schema. Both methods
 * return null instead of throwing when given null input.
 */
package adsdk.mediation.ad.strategy.store.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.common.data.record.ResourceRecord;
import strings.codec.table.StringTable;

public class AdEventMapper {
    /**
     * Returns a one-element list so the result fits callers that take a list of rows; a null
     * record gives null, not an empty list.
     */
    public static List<ContentValues> toContentValues(ResourceRecord resourceRecord) {
        if (resourceRecord == null) {
            return null;
        }

        List<ContentValues> contentValuesList = new ArrayList<>();

        ContentValues contentValues = new ContentValues();
        contentValues.put(StringTable.get(""), resourceRecord.getIdentifier());
        contentValues.put(StringTable.get(""), resourceRecord.getTimestamp());
        contentValues.put(StringTable.get(""), resourceRecord.getTtl());
        contentValues.put(StringTable.get(""), resourceRecord.getName());
        // An absent token or alias is stored as an empty string instead of SQL NULL.
        contentValues.put(StringTable.get(""), resourceRecord.getTokenOptional().or(""));
        contentValues.put(StringTable.get(""), resourceRecord.getAliasOptional().or(""));

        contentValuesList.add(contentValues);
        return contentValuesList;
    }

    public static ResourceRecord fromCursor(Cursor curCursor) {
        if (curCursor == null) {
            return null;
        }

        // The cursor must already sit on a row; a row whose identifier is null or empty yields
        // null, so no record is built without a key.
        String identifier = curCursor.getString(curCursor.getColumnIndex(StringTable.get("")));
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }

        String path = curCursor.getString(curCursor.getColumnIndex(StringTable.get("")));
        long timestamp = curCursor.getLong(curCursor.getColumnIndex(StringTable.get("")));
        long ttl = curCursor.getLong(curCursor.getColumnIndex(StringTable.get("")));
        String token = curCursor.getString(curCursor.getColumnIndex(StringTable.get("")));
        String alias = curCursor.getString(curCursor.getColumnIndex(StringTable.get("")));
        ResourceRecord resourceRecord = new ResourceRecord(identifier);
        resourceRecord.setTtl(ttl);
        resourceRecord.setTimestamp(timestamp);
        resourceRecord.setName(path);
        // The value read into path is stored as the name, while the path field gets a fixed
        // StringTable value rather than a column.
        resourceRecord.setPath(StringTable.get(""));
        resourceRecord.setToken(token);
        resourceRecord.setAlias(alias);
        return resourceRecord;
    }
}
