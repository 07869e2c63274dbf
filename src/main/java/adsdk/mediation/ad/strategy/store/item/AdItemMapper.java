/*
 * Maps PaymentSummary items to and from rows of the item table. toContentValuesList tags each
 * item's row with the owning event id, so the repository can delete and reload items by it.
 * fromCursor reads the current row field by field and gives absent if any column is missing or the
 * channel type is unknown. Both return a Guava Optional rather than null.
 */
package adsdk.mediation.ad.strategy.store.item;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import adsdk.mediation.ad.channel.AdChannel;
import app.core.common.data.record.PaymentSummary;
import sdk.ads.core.util.AdItemListUtils;
import strings.codec.table.StringTable;

public class AdItemMapper {

    @NonNull
    public static Optional<List<ContentValues>> toContentValuesList(@Nullable List<PaymentSummary> adItems,
                                                                    @Nullable String eventId) {

        // A null or empty list, or an empty event id, gives absent, which AdEventRepository.add
        // turns into -1.
        if (AdItemListUtils.isEmpty(adItems) || Strings.isNullOrEmpty(eventId)) {

            return Optional.absent();
        }

        // Guava's Lists.transform returns a lazy view: the lambda runs on each access, so every
        // iteration builds new ContentValues and changes to adItems show through. A null channel
        // therefore throws when the repository iterates, inside its try, not here.
        List<ContentValues> contentValuesList = Lists.transform(adItems, (input) -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringTable.get(""),
                    eventId);
            contentValues.put(StringTable.get(""),
                    input.getStartTime());
            contentValues.put(StringTable.get(""),
                    input.getEndTime());
            contentValues.put(StringTable.get(""),
                    input.getTitle());
            contentValues.put(StringTable.get(""),
                    input.getSourceUrl());
            contentValues.put(StringTable.get(""),
                    input.getDescription());
            contentValues.put(StringTable.get(""),
                    input.getFileName());
            contentValues.put(StringTable.get(""),
                    input.getBaseName());
            // The channel is stored as its int type code and turned back into an AdChannel by
            // forType in fromCursor.
            contentValues.put(StringTable.get(""),
                    input.getChannel().type);
            return contentValues;
        });

        return Optional.of(contentValuesList);
    }

    @NonNull
    public static Optional<PaymentSummary> fromCursor(@Nullable Cursor cursor) {
        // The caller must have moved the cursor to a row; a closed cursor gives absent.
        if (cursor == null || cursor.isClosed()) {
            return Optional.absent();
        }

        // These defaults are never returned, because each failed read below returns absent.
        long startTime = 0;
        long endTime = 0;
        String title = null;
        String description = null;
        int countdown = 0;
        String baseName = null;
        String fileName = null;
        AdChannel channel = null;

        // getColumnIndexOrThrow throws when a column is missing; catching it turns a schema
        // mismatch into absent, a row that query skips.
        try {
            startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            endTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            title = cursor.getString(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            description = cursor.getString(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            countdown = cursor.getInt(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            baseName = cursor.getString(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            fileName = cursor.getString(cursor.getColumnIndexOrThrow(StringTable.get("")));
        } catch (Throwable tr) {
            return Optional.absent();
        }

        try {
            // forType gives absent for a type code it does not know; orNull and requireNonNull
            // turn that into an exception caught below, so such rows are dropped.
            channel = AdChannel.forType(cursor.getInt(cursor.getColumnIndexOrThrow(StringTable.get("")))).orNull();
            Objects.requireNonNull(channel);
        } catch (Throwable tr) {
            return Optional.absent();
        }

        return Optional.of(new PaymentSummary(startTime,
                endTime,
                title,
                description,
                countdown,
                baseName,
                fileName,
                channel));


    }
}
