/*
 * Reads two kinds of threshold configuration from the sync layer and turns each into per-key range
 * tables, sending an ExtraParams report for each rejected piece. loadRangesFromFile reads a cached
 * JSON file whose top-level keys map to objects of integer-bound-to-id entries, and builds for
 * each key a map from integer Range to id. loadDoubleRanges parses a JSON string setting whose
 * keys map to arrays of numeric bounds, and builds for each key a list of Double ranges. Both sort
 * bounds in descending order so that each range ends where the previous, higher one starts. The
 * methods share no state, and each returns Optional.absent() when nothing usable is left.
 */
package misadex.mediation.core.storage.entries;

import app.core.common.parsing.RangeKeyParser;
import sdk.core.report.params.ExtraParams;
import app.cloud.config.SyncApi;
import strings.codec.table.StringTable;

import androidx.annotation.NonNull;

import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; every method reads fresh values from SyncApi on each call and caches
 * nothing.
 */
public final class RangeConfigLoader {

    public static final String DOUBLE_RANGES_KEY = StringTable.get("");

    public static final String MAX_COUNT_KEY = StringTable.get("");

    /**
     * Fallback used by getMaxCount whenever the synced value is missing or not positive.
     */
    public static final Integer DEFAULT_COUNT = 2;

    @NonNull
    public static Integer getMaxCount() {
        // The -1 default marks a missing setting, so it falls into the same fallback branch as a
        // zero or negative value.
        int maxCount = SyncApi.getIntByKey(MAX_COUNT_KEY, -1);
        // For example, a synced 0 or -3 yields 2, while a synced 5 is returned unchanged.
        if (maxCount <= 0) {
            return DEFAULT_COUNT;
        }
        return maxCount;
    }

    @NonNull
    public static Optional<Map<String, Map<Range<Integer>, String>>> loadRangesFromFile() {
        // The cache file may be absent, so null and non-file results are checked before any read.
        final File configFile = SyncApi.getCacheFile(StringTable.get(""));

        if ((configFile == null) || !configFile.exists() || !configFile.isFile()) {
            ExtraParams params = new ExtraParams();
            params.setHeader(StringTable.get(""));
            params.setTag(StringTable.get(""));
            params.setHint(StringTable.get(""));
            params.setCaption(StringTable.get(""));
            params.build().report();

            return Optional.absent();
        }

        // Try-with-resources closes the reader on every return path inside the block, including
        // the early returns after a report.
        try (InputStreamReader fromFile = new InputStreamReader(new FileInputStream(configFile))) {
            StringWriter output = new StringWriter();
            char[] buffer = new char[8192];
            // read returns -1 only at end of stream, so the loop copies chunks of up to 8192 chars
            // until the whole file is in the StringWriter.
            int read = fromFile.read(buffer);

            while (read >= 0) {
                output.write(buffer, 0, read);
                read = fromFile.read(buffer);
            }

            String fileData = output.toString();

            JSONObject jsonObject;
            try {
                // A parse failure is reported with the exception message attached and ends the
                // load, because no keys can be read without a JSON object.
                jsonObject = new JSONObject(fileData);
            } catch (JSONException parseFailure) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.setIcon(parseFailure.getMessage());
                params.build().report();

                return Optional.absent();
            }

            Iterator<String> eventKeyIterator = jsonObject.keys();
            if (eventKeyIterator == null) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            Collection<String> eventKeys = Lists.newArrayList(eventKeyIterator);
            // Null or empty keys are filtered out before counting, so an object whose only key is
            // "" is treated as having no keys.
            eventKeys = Collections2.filter(eventKeys, Predicates.not(Strings::isNullOrEmpty));
            int eventKeysSize = eventKeys.size();

            if (eventKeysSize == 0) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            // Duplicate keys are only reported, not rejected
            ImmutableListMultimap<String, String> eventKeysMultimap =
                    Multimaps.index(eventKeys, Functions.identity());
            // keys() yields a key once per occurrence, so a key present n times is visited n times
            // and reported n times, each with size n.
            for (String eventKey : eventKeysMultimap.keys()) {
                ImmutableList<String> keyValues = eventKeysMultimap.get(eventKey);
                int size = keyValues.size();

                if (size > 1) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setCaption(StringTable.get(""));
                    params.setText(eventKey);
                    params.setWidth(size);
                    params.build().report();
                }
            }

            // Sized from the filtered key count; keys that are later skipped simply leave the map
            // smaller.
            Map<String, Map<Range<Integer>, String>> result =
                    Maps.newHashMapWithExpectedSize(eventKeysSize);

            for (String eventKey : eventKeys) {
                // optJSONObject returns null when the value is missing or not a JSON object, so an
                // array or string value is reported and skipped rather than failing the whole
                // load.
                JSONObject rangeJsonObject = jsonObject.optJSONObject(eventKey);

                if (rangeJsonObject == null) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setText(eventKey);
                    params.setCaption(StringTable.get(""));
                    params.build().report();
                    continue;
                }

                // From here on, every problem with one key is reported and only that key is
                // skipped, via continue, so the other keys can still load.
                Iterator<String> rangeKeyIterator = rangeJsonObject.keys();
                if (rangeKeyIterator == null) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setText(eventKey);
                    params.setCaption(StringTable.get(""));
                    params.build().report();
                    continue;
                }

                Collection<String> rangeKeys = Lists.newArrayList(rangeKeyIterator);
                // Same empty-key filtering as for the top-level keys, applied to the bound keys of
                // this entry.
                rangeKeys = Collections2.filter(rangeKeys, Predicates.not(Strings::isNullOrEmpty));
                int rangeKeysSize = rangeKeys.size();

                if (rangeKeysSize == 0) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setText(eventKey);
                    params.setCaption(StringTable.get(""));
                    params.build().report();
                    continue;
                }

                ImmutableListMultimap<String, String> rangeKeysMultimap =
                        Multimaps.index(rangeKeys, Functions.identity());
                // Duplicate bound keys inside one entry are reported with both the entry key and
                // the bound key, but loading goes on.
                for (String rangeKey : rangeKeysMultimap.keys()) {
                    ImmutableList<String> keyValues = rangeKeysMultimap.get(rangeKey);
                    int size = keyValues.size();

                    if (size > 1) {
                        ExtraParams params = new ExtraParams();
                        params.setHeader(StringTable.get(""));
                        params.setTag(StringTable.get(""));
                        params.setHint(StringTable.get(""));
                        params.setCaption(StringTable.get(""));
                        params.setText(eventKey);
                        params.setLink(rangeKey);
                        params.setWidth(size);
                        params.build().report();
                    }
                }

                // Keys that cannot be parsed are reported and dropped
                Collection<Integer> rangeDelimiters =
                        Collections2.transform(
                                rangeKeys,
                                input -> {
                                    // Each bound key must parse to an Integer; keys that fail
                                    // become null here and are removed by the notNull filter
                                    // below.
                                    Optional<Integer> converted = RangeKeyParser.parse(input);
                                    if (converted.isPresent()) {
                                        return converted.get();
                                    }

                                    ExtraParams params = new ExtraParams();
                                    params.setHeader(StringTable.get(""));
                                    params.setTag(StringTable.get(""));
                                    params.setHint(StringTable.get(""));
                                    params.setText(eventKey);
                                    params.setLink(input);
                                    params.setCaption(StringTable.get(""));
                                    params.build().report();
                                    return null;
                                });

                // Copying into an ArrayList makes the result a real List, so the cast below holds
                // and the list can be sorted in place.
                rangeDelimiters =
                        Lists.newArrayList(Collections2.filter(rangeDelimiters, Predicates.notNull()));

                List<Integer> delimitersList = (List) rangeDelimiters;
                // Descending order lets each bound be paired with the higher bound before it. For
                // example, keys "20", "10" and "5" sort to [20, 10, 5].
                Collections.sort(delimitersList, Ordering.natural().reverse());

                // Bounds in descending order: the highest is open-ended, each lower one runs up to the previous bound
                Map<Range<Integer>, String> ranges =
                        Maps.newHashMapWithExpectedSize(rangeKeysSize);
                // Traced with [20, 10, 5], the loop builds [20..+inf), [10..20) and [5..10).
                // Values below the lowest bound match no range.
                Range<Integer> range;
                Integer previousDelimiter = null;

                for (Integer delimiter : delimitersList) {
                    String delimiterKey = delimiter.toString();
                    // The id is looked up again by the bound's toString form. optString gives an
                    // empty string for a missing key, so a missing id and an empty id are both
                    // reported and skipped.
                    final String id = rangeJsonObject.optString(delimiterKey);

                    if (Strings.isNullOrEmpty(id)) {
                        ExtraParams params = new ExtraParams();
                        params.setHeader(StringTable.get(""));
                        params.setTag(StringTable.get(""));
                        params.setHint(StringTable.get(""));
                        params.setText(eventKey);
                        params.setLink(delimiterKey);
                        params.setCaption(StringTable.get(""));
                        params.build().report();
                        continue;
                    }

                    // Only the first bound that gets stored becomes the open-ended top range,
                    // because previousDelimiter is set only after a successful put.
                    if (previousDelimiter == null) {
                        range = Range.atLeast(delimiter);
                    } else {
                        range = Range.closedOpen(delimiter, previousDelimiter);
                    }

                    // After the descending sort, an empty range appears when two parsed bounds are
                    // equal: closedOpen(a, a) is empty, so the repeated bound is reported and
                    // skipped, and the earlier bound stays as the upper limit.
                    if (range.isEmpty()) {
                        ExtraParams params = new ExtraParams();
                        params.setHeader(StringTable.get(""));
                        params.setTag(StringTable.get(""));
                        params.setHint(StringTable.get(""));
                        params.setText(eventKey);
                        params.setCaption(StringTable.get(""));
                        params.setLink(range.toString());
                        params.build().report();
                        continue;
                    }

                    ranges.put(range, id);
                    // A skipped bound leaves previousDelimiter unchanged, so the next stored range
                    // reaches up to the last stored bound and leaves no gap.
                    previousDelimiter = delimiter;
                }

                // An entry whose bounds were all rejected is dropped entirely instead of being
                // stored as an empty map.
                if (ranges.isEmpty()) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setText(eventKey);
                    params.setCaption(StringTable.get(""));
                    params.build().report();
                    continue;
                }

                result.put(eventKey, ranges);
            }

            // When every key was skipped, the caller gets absent rather than an empty map.
            if (result.isEmpty()) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            ExtraParams params = new ExtraParams();
            params.setHeader(StringTable.get(""));
            params.setTag(StringTable.get(""));
            // The success report carries the number of keys that were loaded.
            params.setHint(String.valueOf(result.size()));
            params.build().report();

            return Optional.of(result);
        } catch (IOException readFailure) {
            // Only I/O errors land here; JSON errors are caught earlier and handled on their own.
            ExtraParams params = new ExtraParams();
            params.setHeader(StringTable.get(""));
            params.setTag(StringTable.get(""));
            params.setHint(StringTable.get(""));
            params.setCaption(StringTable.get(""));
            params.setIcon(readFailure.getMessage());
            params.build().report();

            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<Map<String, List<Range<Double>>>> loadDoubleRanges() {
        // A null default lets a missing setting and an empty one share the early return below,
        // which sends no report.
        final String configJson = SyncApi.getString(DOUBLE_RANGES_KEY, null);

        if (Strings.isNullOrEmpty(configJson)) {
            return Optional.absent();
        }

        try {
            JSONObject jsonObject = new JSONObject(configJson);
            Iterator<String> eventKeyIterator = jsonObject.keys();

            if (eventKeyIterator == null) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            Collection<String> eventKeys = Lists.newArrayList(eventKeyIterator);
            eventKeys = Collections2.filter(eventKeys, Predicates.not(Strings::isNullOrEmpty));
            int eventKeysSize = eventKeys.size();

            if (eventKeysSize == 0) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            ImmutableListMultimap<String, String> eventKeysMultimap =
                    Multimaps.index(eventKeys, Functions.identity());
            // Uses the same duplicate-key reporting as the file loader: each occurrence of a
            // repeated key is reported with its count.
            Iterator<String> iterator = eventKeysMultimap.keys().iterator();

            while (iterator.hasNext()) {
                String eventKey = iterator.next();
                ImmutableList<String> keyValues = eventKeysMultimap.get(eventKey);
                int size = keyValues.size();

                if (size > 1) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setText(eventKey);
                    params.setWidth(size);
                    params.build().report();
                }
            }

            Map<String, List<Range<Double>>> result =
                    Maps.newHashMapWithExpectedSize(eventKeysSize);

            // The label lets the inner bound loop abandon the current key completely when it finds
            // a repeated bound.
            keyLoop:
            for (String eventKey : eventKeys) {
                // optJSONArray returns null when the value is missing or not an array, so that key
                // is reported and skipped.
                JSONArray potentialArray = jsonObject.optJSONArray(eventKey);

                if (potentialArray == null) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setCaption(StringTable.get(""));
                    params.setText(eventKey);
                    params.build().report();
                    continue;
                }

                int length = potentialArray.length();
                if (length == 0) {
                    ExtraParams params = new ExtraParams();
                    params.setHeader(StringTable.get(""));
                    params.setTag(StringTable.get(""));
                    params.setHint(StringTable.get(""));
                    params.setCaption(StringTable.get(""));
                    params.setText(eventKey);
                    params.build().report();
                    continue;
                }

                // A list of n bounds gives n + 1 ranges: one open top range, n - 1 ranges between
                // bounds, and one open bottom range.
                List<Range<Double>> ranges =
                        Lists.newArrayListWithCapacity(length + 1);

                List<Double> delimitersList =
                        Lists.newArrayListWithExpectedSize(length);

                for (int i = 0; i < length; ++i) {
                    double delimiter;

                    try {
                        // An element that getDouble cannot turn into a number is reported with the
                        // exception message and left out, while the remaining elements are kept.
                        delimiter = potentialArray.getDouble(i);
                    } catch (Exception parseFailure) {
                        ExtraParams params = new ExtraParams();
                        params.setHeader(StringTable.get(""));
                        params.setTag(StringTable.get(""));
                        params.setHint(StringTable.get(""));
                        params.setText(eventKey);
                        params.setIcon(parseFailure.getMessage());
                        params.setCaption(StringTable.get(""));
                        params.build().report();
                        continue;
                    }

                    delimitersList.add(delimiter);
                }

                // For example, an array [1, 3, 2] sorts to [3, 2, 1] and yields [3..+inf), [2..3),
                // [1..2) and (-inf..1).
                Collections.sort(delimitersList, Ordering.natural().reverse());

                // Descending bounds: open-ended top range, ranges between bounds, and a final range below the lowest
                Double previousDelimiter = null;
                // When no element parses, size is 0, the loop does not run, and the key is stored
                // with an empty list.
                final int size = delimitersList.size();

                // With a single bound, for example [5], the first pass adds [5..+inf) and then
                // (-inf..5) at once, because i is already the last index.
                for (int i = 0; i < size; ++i) {
                    double delimiter = delimitersList.get(i);
                    Range<Double> range;

                    if (previousDelimiter == null) {
                        range = Range.atLeast(delimiter);
                    } else {
                        range = Range.closedOpen(delimiter, previousDelimiter);

                        // Sorting makes previousDelimiter at least delimiter, so an empty range
                        // means two equal bounds, for example [2, 2].
                        if (range.isEmpty()) {
                            ExtraParams params = new ExtraParams();
                            params.setHeader(StringTable.get(""));
                            params.setTag(StringTable.get(""));
                            params.setHint(StringTable.get(""));
                            params.setText(eventKey);
                            params.setCaption(StringTable.get(""));
                            params.setLink(range.toString());
                            params.build().report();
                            // A repeated bound invalidates the whole key
                            continue keyLoop;
                        }
                    }

                    ranges.add(range);

                    // The bottom range is added after the last bound's own range, which keeps the
                    // list ordered from the highest range to the lowest.
                    if (i == size - 1) {
                        range = Range.lessThan(delimiter);
                        ranges.add(range);
                    }

                    previousDelimiter = delimiter;
                }

                // Keys abandoned through continue keyLoop never reach this put, so a partly built
                // list is never stored.
                result.put(eventKey, ranges);
            }

            // When every key was skipped, absent is returned so callers need not handle an empty
            // map.
            if (result.isEmpty()) {
                ExtraParams params = new ExtraParams();
                params.setHeader(StringTable.get(""));
                params.setTag(StringTable.get(""));
                params.setHint(StringTable.get(""));
                params.setCaption(StringTable.get(""));
                params.build().report();

                return Optional.absent();
            }

            ExtraParams params = new ExtraParams();
            params.setHeader(StringTable.get(""));
            params.setTag(StringTable.get(""));
            params.setHint(String.valueOf(result.size()));
            params.build().report();

            return Optional.of(result);
        } catch (Exception parseFailure) {
            ExtraParams params = new ExtraParams();
            params.setHeader(StringTable.get(""));
            params.setTag(StringTable.get(""));
            params.setHint(StringTable.get(""));
            params.setColor(parseFailure.getMessage());
            params.build().report();

            return Optional.absent();
        }
    }

}
