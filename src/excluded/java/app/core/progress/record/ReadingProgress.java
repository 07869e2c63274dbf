/*
 * Turns reading-progress data into JSON text and back, reads single fields out of stored records,
 * and formats a duration for display. All the work goes through the shared static codec instance.
 * A record is written by encodeRecord and read back by parseRecord, which parseLabel and
 * parseCount build on. A page list uses encodePages and decodePages, which must stay symmetric
 * because the page array is stored as nested text. JSON keys come from StringTable lookups, so
 * writer and reader must use the same lookups for each field.
 */
package app.core.progress.record;

import kotlin.text.StringsKt;
import kotlin.TypeCastException;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import strings.codec.table.StringTable;
import app.content.loader.feed.pages.PageEntry;
import app.core.progress.record.page.PageStore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReadingProgress {
    /**
     * Single shared instance; callers use it rather than constructing their own Codec.
     */
    public static final Codec codec = new Codec(null);

    public static final class Codec {
        public Codec() {
        }

        /**
         * The marker is ignored; this only delegates to the no-argument constructor so the static
         * field can be built.
         */
        public Codec(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The five values go under five looked-up keys. parseRecord must read the same keys in the
         * same order of types: string, string, long, int, int.
         */
        public final String encodeRecord(String id, String label, long time, int position, int count) throws JSONException {
            Intrinsics.checkParameterIsNotNull(id, StringTable.lookup(""));
            Intrinsics.checkParameterIsNotNull(label, StringTable.lookup(""));
            JSONObject json = new JSONObject();
            json.put(StringTable.lookup(""), id);
            json.put(StringTable.lookup(""), label);
            json.put(StringTable.lookup(""), time);
            json.put(StringTable.lookup(""), position);
            json.put(StringTable.lookup(""), count);
            String result = json.toString();
            Intrinsics.checkExpressionValueIsNotNull(result, StringTable.lookup(""));
            return result;
        }

        /**
         * Any failure, such as malformed or null text, a missing key or a wrong type, is caught
         * and gives null instead of an exception.
         */
        public final ProgressRecord parseRecord(String text) {
            try {
                JSONObject json = new JSONObject(text);
                String id = json.getString(StringTable.lookup(""));
                Intrinsics.checkExpressionValueIsNotNull(id, StringTable.lookup(""));
                String label = json.getString(StringTable.lookup(""));
                Intrinsics.checkExpressionValueIsNotNull(label, StringTable.lookup(""));
                return new ProgressRecord(id, label, json.getLong(StringTable.lookup("")), json.getInt(StringTable.lookup("")), json.getInt(StringTable.lookup("")));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Overwrites one looked-up key with an empty string and keeps all other fields. The key is
         * added if it was absent. Unlike parseRecord, malformed text throws JSONException here.
         */
        public final String resetField(String text) throws JSONException {
            Intrinsics.checkParameterIsNotNull(text, StringTable.lookup(""));
            JSONObject json = new JSONObject(text);
            json.put(StringTable.lookup(""), "");
            String result = json.toString();
            Intrinsics.checkExpressionValueIsNotNull(result, StringTable.lookup(""));
            return result;
        }

        public final String parseLabel(String text) {
            ProgressRecord record = parseRecord(text);
            if (record != null) {
                return record.getLabel();
            }
            return null;
        }

        /**
         * Gives -1 when the text cannot be parsed, so a stored count of -1 cannot be told apart
         * from a failure.
         */
        public final int parseCount(String text) {
            ProgressRecord record = parseRecord(text);
            if (record != null) {
                return record.getCount();
            }
            return -1;
        }

        public final boolean savePages(String id, List<? extends PageEntry> list) {
            Intrinsics.checkParameterIsNotNull(id, StringTable.lookup(""));
            Intrinsics.checkParameterIsNotNull(list, StringTable.lookup(""));
            // A new PageStore is created on each call, and its boolean result is passed back
            // unchanged.
            return new PageStore().savePages(id, (List) list);
        }

        public final String encodePages(List<PageEntry> list) throws JSONException {
            // Null gives an empty string, which decodePages maps back to an empty PageList. An
            // empty list instead yields an object whose array text is empty.
            if (list == null) {
                return "";
            }
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (PageEntry pageEntry : list) {
                String name = pageEntry.getName();
                float score = pageEntry.getScore();
                JSONObject entryJson = new JSONObject();
                entryJson.put(StringTable.lookup(""), name);
                // The score is stored as text, for example 0.5f becomes "0.5", and decodePages
                // restores it with Float.parseFloat.
                entryJson.put(StringTable.lookup(""), String.valueOf(score));
                array.put(entryJson);
            }
            String arrayText = array.toString();
            Intrinsics.checkExpressionValueIsNotNull(arrayText, StringTable.lookup(""));
            json.put(StringTable.lookup(""), arrayText);
            String result = json.toString();
            Intrinsics.checkExpressionValueIsNotNull(result, StringTable.lookup(""));
            return result;
        }

        public final PageList decodePages(String text) throws JSONException {
            // Covers both null and empty text, matching what encodePages writes for a null list.
            if (TextUtils.isEmpty(text)) {
                return new PageList(new ArrayList());
            }
            // The page array is stored as a string inside the object
            JSONArray array = new JSONArray(new JSONObject(text).getString(StringTable.lookup("")));
            ArrayList arrayList = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Object obj = array.get(i);
                if (obj != null) {
                    JSONObject entryJson = (JSONObject) obj;
                    String name = entryJson.getString(StringTable.lookup(""));
                    String scoreText = entryJson.getString(StringTable.lookup(""));
                    Intrinsics.checkExpressionValueIsNotNull(scoreText, StringTable.lookup(""));
                    // A score string that is not a number throws NumberFormatException. A missing
                    // key throws JSONException, so a single bad entry fails the whole decode.
                    arrayList.add(new PageEntry(name, Float.parseFloat(scoreText)));
                } else {
                    throw new TypeCastException(StringTable.lookup(""));
                }
            }
            return new PageList(arrayList);
        }

        /**
         * Returns true if either argument matches; a null or empty argument counts as no match.
         * The primary value matches when, ignoring case, it equals one of two looked-up values.
         * The secondary value matches when its lowercase form ends with a looked-up suffix.
         */
        public final boolean isMatch(String primary, String secondary) {
            boolean matched;
            boolean primaryMatches = false;
            if (!TextUtils.isEmpty(primary)) {
                if (primary != null) {
                    if (primary != null) {
                        String lowerCase = primary.toLowerCase();
                        Intrinsics.checkExpressionValueIsNotNull(lowerCase, StringTable.lookup(""));
                        String lowerCase2 = StringTable.lookup("").toLowerCase();
                        Intrinsics.checkExpressionValueIsNotNull(lowerCase2, StringTable.lookup(""));
                        if (!TextUtils.equals(lowerCase, lowerCase2)) {
                            String lowerCase3 = primary.toLowerCase();
                            Intrinsics.checkExpressionValueIsNotNull(lowerCase3, StringTable.lookup(""));
                            String lowerCase4 = StringTable.lookup("").toLowerCase();
                            Intrinsics.checkExpressionValueIsNotNull(lowerCase4, StringTable.lookup(""));
                            matched = TextUtils.equals(lowerCase3, lowerCase4);
                        } else {
                            matched = true;
                        }
                        primaryMatches = matched;
                    } else {
                        throw new TypeCastException(StringTable.lookup(""));
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            boolean secondaryMatches = false;
            if (!TextUtils.isEmpty(secondary)) {
                if (secondary != null) {
                    if (secondary != null) {
                        String lowerCase5 = secondary.toLowerCase();
                        Intrinsics.checkExpressionValueIsNotNull(lowerCase5, StringTable.lookup(""));
                        // Only the secondary value is lowercased here, not the suffix, so this
                        // test ignores case only when the suffix is already lowercase.
                        secondaryMatches = StringsKt.endsWith(lowerCase5, StringTable.lookup(""), false);
                    } else {
                        throw new TypeCastException(StringTable.lookup(""));
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            if (!primaryMatches && !secondaryMatches) {
                return false;
            }
            return true;
        }

        // Builds a seconds, minutes and optional hours text from a duration in milliseconds
        public final String formatDuration(long millis) {
            // Partial seconds round up: 1500 ms gives 1.5 and then 2 seconds. The arithmetic uses
            // a float.
            long totalSeconds = (long) Math.ceil(millis * 1.0f / 1000);
            StringBuilder sb = new StringBuilder();
            int seconds = (int) (totalSeconds % 60);
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String secondsText = String.format(StringTable.lookup(""), Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(secondsText, StringTable.lookup(""));
            // Pieces are built from the right: seconds first, then minutes and hours are each
            // inserted at the front.
            sb.append(secondsText);
            long totalMinutes = totalSeconds / 60;
            int minutes = (int) (totalMinutes % 60);
            // Example: 3,725,000 ms is 3725 s, so seconds is 5, totalMinutes is 62 and minutes is
            // 2. Hours then becomes 1, giving the hour prefix followed by the two formatted parts.
            if (minutes != 0) {
                StringCompanionObject companion2 = StringCompanionObject.INSTANCE;
                String minutesText = String.format(StringTable.lookup(""), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
                Intrinsics.checkExpressionValueIsNotNull(minutesText, StringTable.lookup(""));
                sb.insert(0, minutesText);
            } else {
                String minutesText = StringTable.lookup("");
                // When minutes is zero, two cases differ. Under an hour, for example 45,000 ms,
                // totalMinutes is 0, so the second looked-up text is used. On a whole hour, for
                // example 3,600,000 ms, totalMinutes is 60, so the first text stays.
                if (totalMinutes <= 59) {
                    minutesText = StringTable.lookup("");
                }
                sb.insert(0, minutesText);
            }
            long hours = totalMinutes / 60;
            // The hour part is added only when nonzero and is not zero-padded, so 7,200,000 ms
            // starts with "2:".
            if (hours != 0) {
                sb.insert(0, hours + ":");
            }
            String result = sb.toString();
            Intrinsics.checkExpressionValueIsNotNull(result, StringTable.lookup(""));
            return result;
        }
    }

    static {
        // Ten lookups are made when the class loads, and their results are not kept.
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
        StringTable.lookup("");
    }
}
