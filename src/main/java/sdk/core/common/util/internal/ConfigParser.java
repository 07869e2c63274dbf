/*
 * Turns a JSON configuration string into a map of named ResourceRecord sections. parseAll walks
 * the top-level keys and hands each object value to parseSection. parseSection fills in the
 * section fields and may stop early with an AppException stored as the section's parent; otherwise
 * it groups nested item arrays into ContentSegments. Each item goes through parseItem, which
 * builds a PaymentItem or returns null to reject it. Problems are reported by null or absent
 * results.
 */
package sdk.core.common.util.internal;

import strings.codec.table.StringTable;
import sdk.base.app.AppContext;
import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.PaymentSummary;
import app.core.common.data.record.ResourceRecord;
import sdk.core.internal.config.RemoteRuleLoader;
import sdk.ads.core.source.KeyMap;
import sdk.core.common.support.JsonFieldReader;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ConfigParser {
    static {
        StringTable.get("");
    }

    /**
     * Returns null instead of throwing for any rejected input, and parseSection drops those nulls.
     * parseSection passes a segment's minVersion as segmentIndex and its maxVersion as itemIndex.
     */
    public static PaymentItem parseItem(JSONObject obj, long createAt, int segmentIndex, int itemIndex,
                                        String sectionName) {
        if (obj == null) {
            return null;
        }
        String channelId = obj.optString(StringTable.get(""));
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        // The rule check applies only while the loader is enabled; then any channel id that
        // matchRule rejects drops the item.
        if (RemoteRuleLoader.getInstance(AppContext.getContext()).isEnabled() &&
                !RemoteRuleLoader.getInstance(AppContext.getContext()).matchRule(channelId)) {
            return null;
        }
        PaymentItem channelInfo = new PaymentItem();

        String name = obj.optString(StringTable.get(""));
        String url = obj.optString(StringTable.get(""));
        String createAtString = obj.optString(StringTable.get(""));
        String quantityString = obj.optString(StringTable.get(""));
        String retryCountString = obj.optString(StringTable.get(""));
        // Defaults to -1 when the field is missing or not an integer.
        int enabled = obj.optInt(StringTable.get(""), -1);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // url is non-empty here, so the lookup always runs, and a url with no key in KeyMap drops
        // the item.
        String groupName = !TextUtils.isEmpty(url) ? KeyMap.getKeyByValue(url) : "";
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        channelInfo.setSignature(groupName);

        int quantity = 0;
        int retryCount = 0;

        // Unparseable or empty counts fall back to 0, so 5 parses as 5 while an empty or
        // non-numeric string gives 0.
        try {
            quantity = Integer.parseInt(quantityString);
        } catch (Exception ignored) {
        }
        try {
            retryCount = Integer.parseInt(retryCountString);
        } catch (Exception ignored) {
        }
        channelInfo.setLabel(name);
        channelInfo.setTimestamp(
                obj.optLong(StringTable.get("")) * 1000);
        channelInfo.setTimestampLegacy(createAt);
        // segmentIndex is stored twice, as the status code and as the attempt.
        channelInfo.setStatusCode(segmentIndex);
        channelInfo.setPaymentType(itemIndex);
        channelInfo.setQuantity(quantity);
        channelInfo.setRetryCount(retryCount);
        channelInfo.setAttempt(segmentIndex);
        channelInfo.setUrl(url);
        channelInfo.setChannelName(sectionName);
        channelInfo.setDetails(!TextUtils.isEmpty(groupName) ? KeyMap.getGroupByKey(groupName) : "");

        // The channel id wrapped in two fixed table strings serves as the transaction id and is
        // passed with the url to parseResponse.
        String requestKey = StringTable.get("") + channelId + StringTable.get("");
        channelInfo.setTransactionId(requestKey);
        channelInfo.parseResponse(url, requestKey);
        channelInfo.setEnabledFlag(enabled);
        return channelInfo;
    }

    /**
     * Returns null only for an empty name or a null object; otherwise a record always comes back,
     * possibly holding just a parent marker.
     */
    public static ResourceRecord parseSection(String sectionName, JSONObject jsonObject, String channelName,
                                              String groupName) {
        if (TextUtils.isEmpty(sectionName) || jsonObject == null) {
            return null;
        }
        String parentName = jsonObject.optString(StringTable.get(""));
        String ifl = jsonObject.optString(StringTable.get(""));
        // One timestamp per call is shared by the section and every item it creates, so they all
        // carry the same creation time.
        long timestamp = System.currentTimeMillis();
        ResourceRecord section = new ResourceRecord(sectionName);
        section.setTimestamp(timestamp);
        section.setName(channelName);
        section.setPath(groupName);
        // ttl is given in seconds and stored in milliseconds, and a missing field gives 0.
        section.setTtl(jsonObject.optLong(StringTable.get("")) * 1000L);
        // A non-empty parent name is recorded as an AppException with ifl as its detail. Unless
        // the name equals one fixed table value, parsing stops here without segments, children,
        // token or alias.
        if (!TextUtils.isEmpty(parentName)) {
            section.parent = new AppException(parentName, ifl);
            if (!parentName.equals(StringTable.get(""))) {
                return section;
            }
        }
        JSONArray allSegments = jsonObject.optJSONArray(StringTable.get(""));
        if (allSegments == null || allSegments.length() == 0) {
            // A missing or empty segment array replaces any parent marker with a fixed code and
            // returns before children, token and alias are read.
            section.parent = new AppException(StringTable.get(""));
            return section;
        }
        for (int i = 0; i < allSegments.length(); i++) {
            // A fresh list per entry means each addSegment call receives a single segment keyed by
            // that entry's minVersion.
            List<ContentSegment> segments = new ArrayList<>();
            JSONObject adConfig = allSegments.optJSONObject(i);
            int minVersion = adConfig.optInt(StringTable.get(""));
            int maxVersion = adConfig.optInt(StringTable.get(""));
            JSONArray allItems = adConfig.optJSONArray(StringTable.get(""));
            if (allItems == null || allItems.length() == 0) {
                continue;
            }
            List<PaymentItem> items = new ArrayList<>();
            for (int j = 0; j < allItems.length(); j++) {
                JSONObject itemObj = allItems.optJSONObject(j);
                PaymentItem item = parseItem(itemObj, timestamp, minVersion, maxVersion, sectionName);
                if (item != null) {
                    items.add(item);
                }
            }
            ContentSegment segment = null;
            // A segment is built only when at least one item survived parseItem, so entries whose
            // items were all rejected add nothing.
            if (!items.isEmpty()) {
                segment = new ContentSegment(minVersion, maxVersion);
                segment.setItems(items);
            }
            if (segment != null) {
                segments.add(segment);
                section.addSegment(segments, minVersion);
            }
        }
        // When readOptional yields absent, orNull leaves children null rather than an empty list.
        // Entries that PaymentSummary.parse rejects are dropped.
        List<PaymentSummary> children = JsonFieldReader.<JSONArray>readOptional(jsonObject, StringTable.get(""))
                .transform(jsonArray -> {
                    List<PaymentSummary> items = Lists.newArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.optJSONObject(i);
                        Optional<PaymentSummary> item = PaymentSummary.parse(itemObj);
                        if (item.isPresent()) {
                            items.add(item.get());
                        }
                    }
                    return items;
                })
                .orNull();
        section.setChildren(children);
        // optString returns an empty string for a missing key, so token and alias are never null
        // here.
        String token = jsonObject.optString(StringTable.get(""));
        String code = jsonObject.optString(StringTable.get(""));
        section.setToken(token);
        section.setAlias(code);
        return section;
    }

    /**
     * Returns absent for null or empty input and when no key yields a section. A null filter
     * accepts every key. Keys the filter rejects, keys with non-object values and keys that
     * parseSection rejects are skipped.
     */
    @NonNull
    public static Optional<Map<String, ResourceRecord>> parseAll(
            @Nullable String jsonStr, @Nullable String channelName, @Nullable String groupName,
            @Nullable Predicate<String> nameFilter) {
        if (Strings.isNullOrEmpty(jsonStr)) {
            return Optional.absent();
        }
        Map<String, ResourceRecord> all = null;
        // Any exception, including malformed JSON, ends the loop quietly, and sections parsed
        // before it are kept in the result.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (nameFilter != null && !nameFilter.apply(key)) {
                    continue;
                }
                JSONObject value = jsonObject.optJSONObject(key);
                if (value == null) {
                    continue;
                }
                ResourceRecord section = parseSection(key, value, channelName, groupName);
                if (section == null) {
                    continue;
                }
                // The map is created lazily so that an input with no usable sections yields absent
                // instead of an empty map.
                if (all == null) {
                    all = Maps.newHashMap();
                }
                all.containsKey(key);
                all.put(key, section);
            }
        } catch (Exception ignored) {
        }
        return Optional.fromNullable(all);
    }
}
