/*
 * Client for the VIP service. Each request method signs its parameters with ApiSigner, then calls
 * ApiClient.request with a VIP-host URL, a filler that writes the request fields and a singleton
 * parser; it returns what that call yields. The parsers call back into the static bridge methods
 * here. These check the signature carried in each JSON response over a sorted map of selected
 * fields, and give null when it does not match or the response is not the expected JSON type.
 * Goods groups are cached in the static goodsGroups map: parseGroupMap refills it, and
 * requestGoodsGroups reads it under the name getString returns.
 */
package app.core.pay.vip;

import com.brilaria.lazyprofit.bean.VipOrder;

import app.core.account.UserManager;
import com.app.config.host.AppConfig;
import app.network.request.upload.ApiClient;
import app.network.request.upload.ApiResult;
import sdk.storage.prefs.PrefsHelper;

import android.os.Build;

import sdk.base.app.AppContext;
import app.cloud.config.SyncApi;

import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;
import com.brilaria.lazyprofit.bean.VipGoodsGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestInput {

    /**
     * Shared instance through which the parser singletons reach the parsing methods.
     */
    public static final RequestInput INSTANCE = new RequestInput();

    // Goods groups keyed by equity name
    public static HashMap<String, List<VipGoodsGroup>> goodsGroups = new HashMap<>();

    public static final HashMap fetchGoodsGroups() {
        return goodsGroups;
    }

    /**
     * Replaces the cache reference. GroupListParser passes back the same map parseGroupMap
     * returned, so on that path the reference does not change.
     */
    public static final void setGoodsList(HashMap map) {
        goodsGroups = map;
    }

    public static final VipStatus vipStatusOf(RequestInput input, Object response) {
        return input.parseVipStatus(response);
    }

    public static final ApiResult orderPageOf(RequestInput input, Object response) {
        return input.parseOrderPage(response);
    }

    public static final String prepayIdOf(RequestInput input, Object response) {
        return input.parsePrepayId(response);
    }

    public static final HashMap groupMapOf(RequestInput input, Object response) {
        return input.parseGroupMap(response);
    }

    /**
     * Clears the cache before parsing, so a response that is not a JSONArray leaves it empty and
     * the next requestGoodsGroups call goes to the network. Each JSON object in the array becomes
     * a one-element list keyed by its equityName. When two items share a name, the later one
     * replaces the earlier. Entries that are not objects are skipped.
     */
    public final HashMap<String, List<VipGoodsGroup>> parseGroupMap(Object response) {
        goodsGroups.clear();
        if (response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            int length = array.length();

            for (int index = 0; index < length; ++index) {
                JSONObject item = array.optJSONObject(index);
                if (item != null) {
                    String equityName = item.optString("equityName");
                    ArrayList groups = new ArrayList();
                    groups.add(parseGoodsGroup(item));
                    Map map = goodsGroups;
                    Intrinsics.checkNotNullExpressionValue(equityName, "equityName");
                    map.put(equityName, groups);
                }
            }
        }

        return goodsGroups;
    }

    /**
     * A null array yields an immutable empty list. Otherwise the result is a new list with one
     * VipGoods per JSON object, and other entries are skipped.
     */
    public final List<VipGoods> parseGoodsList(JSONArray array) {
        if (array == null) {
            return CollectionsKt.emptyList();
        } else {
            ArrayList<VipGoods> goodsList = new ArrayList<>();
            int length = array.length();

            for (int index = 0; index < length; ++index) {
                JSONObject item = array.optJSONObject(index);
                if (item != null) {
                    goodsList.add(parseGoods(item));
                }
            }

            return goodsList;
        }
    }

    /**
     * Unlike parseGoodsList, a null array yields a new, mutable empty list. optString turns each
     * element into text, so non-string entries are kept in string form.
     */
    public final List<String> parseStringList(JSONArray array) {
        ArrayList<String> strings = new ArrayList<>();

        if (array != null) {
            int length = array.length();

            for (int index = 0; index < length; ++index) {
                String value = array.optString(index);
                if (value != null) {
                    strings.add(value);
                }
            }
        }

        return strings;
    }

    /**
     * Same shape as parseGoodsList: an immutable empty list for null, otherwise one VipOrder per
     * JSON object.
     */
    public final List<VipOrder> parseOrderList(JSONArray array) {
        if (array == null) {
            return CollectionsKt.emptyList();
        } else {
            ArrayList<VipOrder> orders = new ArrayList<>();
            int length = array.length();

            for (int index = 0; index < length; ++index) {
                JSONObject item = array.optJSONObject(index);
                if (item != null) {
                    orders.add(parseOrder(item));
                }
            }

            return orders;
        }
    }

    /**
     * Builds and signs the purchase parameters, then calls ApiClient.request with device details
     * and PrepayIdParser as the response parser. Any exception, including a JSONException from
     * put, is rethrown unchanged.
     */
    public final String requestBuy(String goodsId, String channelId, boolean isCycle, String cycleGoodsId) {
        try {
            Intrinsics.checkNotNullParameter(goodsId, "goodsId");
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            Intrinsics.checkNotNullParameter(cycleGoodsId, "cycleGoodsId");

            // A missing user id is sent and signed as an empty string instead of failing.
            String userId = UserManager.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }

            // These four entries, plus the cycle entries below, form the map that is both signed
            // and copied into the request by BuyParamFiller. The timestamp is a string here.
            Pair[] pairs = new Pair[4];
            pairs[0] = TuplesKt.to("appId", "");
            pairs[1] = TuplesKt.to("userId", userId);
            pairs[2] = TuplesKt.to("goodsId", goodsId);
            pairs[3] = TuplesKt.to("timestamp", String.valueOf(System.currentTimeMillis()));
            Map params = MapsKt.mutableMapOf(pairs);
            // Cycle purchases add cycleGoodsId and channelId. With a non-empty cycleGoodsId, that
            // id is used and channelId is set to "53". With an empty one, goodsId doubles as
            // cycleGoodsId and the caller's channelId is kept. Non-cycle purchases sign neither
            // key.
            if (isCycle) {
                if (cycleGoodsId.length() > 0) {
                    params.put("cycleGoodsId", cycleGoodsId);
                    params.put("channelId", "53");
                } else {
                    params.put("cycleGoodsId", goodsId);
                    params.put("channelId", channelId);
                }
            }

            MapsKt.toSortedMap(params);
            // Device and app details go into a separate baseParam object, outside the signed map.
            JSONObject baseParam = new JSONObject();

            String clientId = AppContext.getDeviceId();
            baseParam.put("clientId", clientId == null ? "" : clientId);

            String appChannelId = AppContext.getChannel();
            baseParam.put("channelId", appChannelId == null ? "" : appChannelId);

            baseParam.put("versionCode", 1);
            baseParam.put("versionName", "1.0.0.101");
            baseParam.put("model", Build.MODEL);
            baseParam.put("packageName", "com.example.app");
            // sign returns null if ApiSigner throws, and that value is passed on to the filler as
            // it is.
            String signature = sign(params);

            String url;
            // Reduces to: isCycle and not (channelId is "43" with an empty cycleGoodsId). For
            // example, a cycle purchase on channel "43" with cycleGoodsId "" goes to
            // stream/v2/buy. The same purchase with cycleGoodsId "g1" goes to stream/cycle/buy.
            // Every non-cycle purchase goes to stream/v2/buy.
            if (((!Intrinsics.areEqual(channelId, "43")) || !isCycle || cycleGoodsId.length() != 0) && isCycle) {
                url = Intrinsics.stringPlus(AppConfig.getVipHost(), "stream/cycle/buy");
            } else {
                url = Intrinsics.stringPlus(AppConfig.getVipHost(), "stream/v2/buy");
            }
            return ApiClient.request(url,
                new BuyParamFiller(
                    "",
                    signature,
                    userId,
                    channelId,
                    goodsId,
                    baseParam,
                    params
                ),
                PrepayIdParser.INSTANCE
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The check covers a sorted map of timestamp and prepayid. A missing timestamp is read as 0
     * and checked as "0". A response that is not a JSONObject, or that fails the check, gives
     * null.
     */
    public final String parsePrepayId(Object response) {
        String prepayId = null;
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            long timestamp = json.optLong("timestamp");
            String signature = json.optString("signature");
            String receivedPrepayId = json.optString("prepayid");
            // The prepay id is accepted only if the signature matches
            if (ApiSigner.verify(MapsKt.toSortedMap(MapsKt.mapOf(
                    TuplesKt.to("timestamp", String.valueOf(timestamp)),
                    TuplesKt.to("prepayid", receivedPrepayId.toString()))), "temp", signature)) {
                prepayId = receivedPrepayId;
            }
        }

        return prepayId;
    }

    /**
     * Absent fields become empty strings, except isHidden and payMode, which default to "0". The
     * constructor order differs from the read order: newUnitPrice is passed before underline,
     * leftPrice and rightPrice.
     */
    public final GoodsExtra parseGoodsExtra(JSONObject json) {
        String position = json.optString("position");
        String tag = json.optString("tag");
        String bottom = json.optString("bottom");
        String unitPrice = json.optString("unitPrice");
        String underline = json.optString("underline");
        String leftPrice = json.optString("leftPrice");
        String rightPrice = json.optString("rightPrice");
        String newUnitPrice = json.optString("newUnitPrice");
        String unitSuffix = json.optString("unitSuffix");
        String isHidden = json.optString("isHidden", "0");
        String payMode = json.optString("payMode", "0");
        String bindGoodsId = json.optString("bindGoodsId");
        String everyPrice = json.optString("everyPrice");
        Intrinsics.checkNotNullExpressionValue(position, "position");
        return new GoodsExtra(position, tag, bottom, unitPrice, newUnitPrice, underline, leftPrice, rightPrice, unitSuffix, isHidden, payMode, bindGoodsId, everyPrice, json.optString("discountTag"));
    }

    /**
     * Returns the cached list when one exists for the current equity name. If the cache is empty
     * or has no entry for that name, it fetches stream/v2/goods; GroupListParser then rebuilds the
     * whole cache and picks the list for that name.
     */
    public final List<VipGoodsGroup> requestGoodsGroups() {
        try {
            // Serve the cached groups when present
            if (!goodsGroups.isEmpty()) {
                // The key is read afresh from getString, so a changed name misses the cache even
                // when other groups are stored.
                List<VipGoodsGroup> cached = goodsGroups.get(getString());
                if (cached != null) {
                    return cached;
                }
            }
            return ApiClient.request(Intrinsics.stringPlus(AppConfig.getVipHost(), "stream/v2/goods"),
                AppIdFiller.INSTANCE, GroupListParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The signature is checked over timestamp and isEnd, with isEnd as "true" or "false". Only
     * then is an ApiResult built with the end flag and the orders parsed from items. Otherwise, or
     * for a response that is not a JSONObject, the result is null.
     */
    public final ApiResult<VipOrder> parseOrderPage(Object response) {
        ApiResult<VipOrder> result = null;
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            long timestamp = json.optLong("timestamp");
            boolean isEnd = json.optBoolean("isEnd");
            String signature = json.optString("signature");
            if (ApiSigner.verify(MapsKt.toSortedMap(MapsKt.mapOf(
                    TuplesKt.to("timestamp", String.valueOf(timestamp)),
                    TuplesKt.to("isEnd", String.valueOf(isEnd)))), "temp", signature)) {
                result = new ApiResult<>();
                result.setEnd(isEnd);
                result.setItems(INSTANCE.parseOrderList(json.optJSONArray("items")));
            }
        }

        return result;
    }

    /**
     * Logged-out users get null and no request is made. Otherwise appId and the timestamp are
     * signed and the user id is appended to the stream/v3/has/ path. TimestampParamFiller sends
     * that same timestamp and signature, so the request matches what was signed.
     */
    public final VipStatus requestVipStatus() {
        try {
            if (!UserManager.INSTANCE.isLoggedIn()) {
                return null;
            }
            long timestamp = System.currentTimeMillis();
            String userId = UserManager.INSTANCE.getUserId();
            String safeUserId = userId == null ? "" : userId;
            String signature = sign(MapsKt.toSortedMap(MapsKt.mapOf(
                TuplesKt.to("appId", ""),
                TuplesKt.to("timestamp", String.valueOf(timestamp)))));
            return ApiClient.request(AppConfig.getVipHost() + "stream/v3/has/" + safeUserId,
                new TimestampParamFiller(timestamp, signature, ""), VipStatusParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Signs all six paging fields with one timestamp and user id, then hands those exact values to
     * EquityParamFiller. page and pageSize are signed as decimal strings; for example, page 3 and
     * pageSize 20 become "3" and "20". A null user id is signed and sent as an empty string.
     */
    public final ApiResult<VipOrder> requestOrderList(int page, int pageSize) {
        try {
            long timestamp = System.currentTimeMillis();
            String userId = UserManager.INSTANCE.getUserId();
            String safeUserId = userId == null ? "" : userId;
            String signature = sign(MapsKt.toSortedMap(MapsKt.mapOf(
                TuplesKt.to("equityId", ""),
                TuplesKt.to("timestamp", String.valueOf(timestamp)),
                TuplesKt.to("appId", ""),
                TuplesKt.to("userId", safeUserId),
                TuplesKt.to("page", String.valueOf(page)),
                TuplesKt.to("pageSize", String.valueOf(pageSize)))));
            return ApiClient.request(Intrinsics.stringPlus(AppConfig.getVipHost(), "stream/v1/orderList"),
                new EquityParamFiller(
                    "",
                    timestamp,
                    signature,
                    "",
                    safeUserId,
                    page,
                    pageSize
                ), OrderPageParser.INSTANCE
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only Exception is caught, so an Error thrown by ApiSigner still propagates.
     */
    public final String sign(Map<String, String> params) {
        String signature = null;
        try {
            signature = ApiSigner.sign(params, "temp");
        } catch (Exception e) {
            // A failed signing leaves the signature null
        }
        return signature;
    }

    /**
     * Missing string fields become empty strings and missing numbers become 0, so a sparse order
     * object still yields a VipOrder.
     */
    public final VipOrder parseOrder(JSONObject json) {
        String userId = json.optString("userId");
        Intrinsics.checkNotNullExpressionValue(userId, "json.optString(\"userId\")");
        String orderId = json.optString("orderId");
        Intrinsics.checkNotNullExpressionValue(orderId, "json.optString(\"orderId\")");
        int orderStatus = json.optInt("orderStatus");
        long payTime = json.optLong("payTime");
        long startTime = json.optLong("startTime");
        long endTime = json.optLong("endTime");
        String goodsName = json.optString("goodsName");
        Intrinsics.checkNotNullExpressionValue(goodsName, "json.optString(\"goodsName\")");
        String channelId = json.optString("channelId");
        Intrinsics.checkNotNullExpressionValue(channelId, "json.optString(\"channelId\")");
        String price = json.optString("price");
        Intrinsics.checkNotNullExpressionValue(price, "json.optString(\"price\")");
        return new VipOrder(userId, orderId, orderStatus, payTime, startTime, endTime, goodsName, channelId, price, json.optInt("periodType"), json.optInt("times"));
    }

    public final VipGoods parseGoods(JSONObject json) {
        List<String> flags = parseStringList(json.optJSONArray("flags"));
        List<String> images = parseStringList(json.optJSONArray("images"));
        // extra must be a JSON object. optJSONObject gives null when it is absent or of another
        // type, and the null check below then throws, which aborts parseGoodsList and the whole
        // parseGroupMap call.
        JSONObject extraJson = json.optJSONObject("extra");
        Intrinsics.checkNotNullExpressionValue(extraJson, "json.optJSONObject(\"extra\")");
        GoodsExtra extra = parseGoodsExtra(extraJson);
        String equityId = json.optString("equityId");
        Intrinsics.checkNotNullExpressionValue(equityId, "json.optString(\"equityId\")");
        String goodsId = json.optString("goodsId");
        Intrinsics.checkNotNullExpressionValue(goodsId, "json.optString(\"goodsId\")");
        String goodsName = json.optString("goodsName");
        Intrinsics.checkNotNullExpressionValue(goodsName, "json.optString(\"goodsName\")");
        String price = json.optString("price");
        Intrinsics.checkNotNullExpressionValue(price, "json.optString(\"price\")");
        String oriPrice = json.optString("oriPrice");
        Intrinsics.checkNotNullExpressionValue(oriPrice, "json.optString(\"oriPrice\")");
        String disPrice = json.optString("disPrice");
        Intrinsics.checkNotNullExpressionValue(disPrice, "json.optString(\"disPrice\")");
        int days = json.optInt("days");
        return new VipGoods(json.optInt("equityVersion"), equityId, json.optString("equityName"), goodsId, goodsName, json.optInt("trialPayType"), json.optInt("isTrial"), json.optInt("sortNumber"), price, oriPrice, disPrice, days, json.optInt("equityDurationType"), flags, images, extra);
    }

    /**
     * A missing goods array gives a group with an empty goods list.
     */
    public final VipGoodsGroup parseGoodsGroup(JSONObject json) {
        String equityId = json.optString("equityId");
        String equityName = json.optString("equityName");
        List<VipGoods> goods = parseGoodsList(json.optJSONArray("goods"));
        Intrinsics.checkNotNullExpressionValue(equityId, "equityId");
        Intrinsics.checkNotNullExpressionValue(equityName, "equityName");
        return new VipGoodsGroup(equityId, equityName, json.optInt("equityVersion"), goods);
    }

    /**
     * Checks the signature over timestamp, has and endTime, each as a decimal string. On success
     * it stores has and endTime in the vip_status_sp preferences, clears the user's VIP-status
     * dirty flag and returns a new VipStatus. A failed check, or a response that is not a
     * JSONObject, stores nothing and gives null.
     */
    public final VipStatus parseVipStatus(Object response) {
        VipStatus status = null;
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            long timestamp = json.optLong("timestamp");
            String signature = json.optString("signature");
            int has = json.optInt("has");
            long endTime = json.optLong("endTime");

            boolean verified = ApiSigner.verify(
                MapsKt.toSortedMap(
                    MapsKt.mapOf(
                        TuplesKt.to("timestamp", String.valueOf(timestamp)),
                        TuplesKt.to("has", String.valueOf(has)),
                        TuplesKt.to("endTime", String.valueOf(endTime))
                    )
                ),
                "temp", signature
            );

            if (verified) {
                PrefsHelper.putInt("vip_status_sp", AppContext.getContext(), "key_vip_status", has);
                PrefsHelper.putLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", endTime);
                UserManager.INSTANCE.setVipStatusDirty(false);
                status = new VipStatus(has, endTime);
            }
        }

        return status;
    }

    /**
     * Read again on each call instead of being kept, so the cache key and the equityName request
     * field follow whatever SyncApi returns at that moment.
     */
    public final String getString() {
        return SyncApi.INSTANCE.getString("lpHcgg", "嗨炫VIP");
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The method never returns; its return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
