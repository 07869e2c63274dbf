/*
 * Stand-in for the app's VIP service (goods, purchase, rights and orders at the vip host): answers
 * the requests app.core.pay.vip.RequestInput builds, signed the way the app checks them
 * (app.core.pay.vip.ApiSigner, key "temp"). It sells three goods of the equity the app asks for by
 * default; nobody owns rights until a test's own grant(...) records a purchase. The refund page
 * (refund/h5) and the refund of the user's own order (stream/v1/refund) end those rights.
 */
package stubs.server;

import app.core.pay.vip.ApiSigner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VipRoutes implements LocalServer.Routes {
    static final String EQUITY_NAME = "嗨炫VIP";
    private static final Map<String, Long> RIGHTS = new ConcurrentHashMap<>();

    /** Tests only: the user owns VIP until endTime (epoch ms). */
    public static void grant(String userId, long endTime) {
        RIGHTS.put(userId, endTime);
    }

    public static void clear() {
        RIGHTS.clear();
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        try {
            JSONObject body = call.body.length == 0 ? new JSONObject() : new JSONObject(call.text());
            if (call.path.endsWith("/stream/v2/goods")) {
                return ok(goods());
            }
            if (call.path.endsWith("/stream/v2/buy") || call.path.endsWith("/stream/cycle/buy")) {
                String prepayId = "prepay-" + body.optString("goodsId") + "-" + body.optString("userId");
                return ok(signed("prepayid", prepayId));
            }
            if (call.path.contains("/stream/v3/has/")) {
                String userId = call.path.substring(call.path.lastIndexOf('/') + 1);
                Long end = RIGHTS.get(userId);
                boolean has = end != null && end > System.currentTimeMillis();
                JSONObject answer = signed("has", has ? "1" : (end == null ? "0" : "2"), "endTime", String.valueOf(end == null ? 0L : end));
                answer.put("has", Integer.parseInt(answer.getString("has")));
                answer.put("endTime", Long.parseLong(answer.getString("endTime")));
                return ok(answer);
            }
            if (call.path.endsWith("/refund/h5")) {
                return new LocalServer.Reply(200, "text/html; charset=utf-8", REFUND_PAGE.getBytes(StandardCharsets.UTF_8));
            }
            if (call.path.endsWith("/stream/v1/refund")) {
                // the user's own paid order is refunded (the rights end); anything else is refused
                String userId = body.optString("userId");
                if (RIGHTS.containsKey(userId) && ("order-" + userId).equals(body.optString("orderId"))) {
                    RIGHTS.remove(userId);
                    return ok(new JSONObject().put("orderId", body.optString("orderId")));
                }
                return LocalServer.Reply.json(new JSONObject().put("code", 1).put("msg", "no such order").toString());
            }
            if (call.path.endsWith("/stream/v1/orderList")) {
                JSONArray items = new JSONArray();
                String userId = body.optString("userId");
                Long end = RIGHTS.get(userId);
                if (end != null && body.optInt("page") <= 1) {
                    items.put(new JSONObject().put("userId", userId).put("orderId", "order-" + userId)
                            .put("orderStatus", 1).put("goodsName", "VIP").put("channelId", "43")
                            .put("price", "18.00").put("startTime", 0L).put("endTime", end));
                }
                JSONObject answer = signed("isEnd", "true");
                answer.put("isEnd", true);
                return ok(answer.put("items", items));
            }
            return null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The refund page (RefundH5Activity): asks the app for the orders through its JS bridge and lists what comes back. */
    static final String REFUND_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Refund</title></head><body>"
            + "<ul id=\"orders\"></ul><script>"
            + "window.onChaosCustomAction=function(action,data){var list=document.getElementById('orders');"
            + "(JSON.parse(data[Object.keys(data)[0]]||'[]')).forEach(function(o){var li=document.createElement('li');"
            + "li.textContent=o.goodsName+' '+o.price;list.appendChild(li);});};"
            + "window.onload=function(){ChaosBridge.customAction('','{}','page-1');};"
            + "</script></body></html>";

    private static JSONArray goods() throws JSONException {
        JSONArray list = new JSONArray();
        list.put(item("vip_month", "Monthly", "18.00", 31, "", "", "recommend"));
        list.put(item("vip_year", "Yearly", "98.00", 365, "", "", ""));
        list.put(item("vip_forever", "Lifetime", "198.00", 36500, "", "", ""));
        return new JSONArray().put(new JSONObject().put("equityId", "1").put("equityName", EQUITY_NAME)
                .put("equityVersion", 1).put("goods", list));
    }

    private static JSONObject item(String id, String name, String price, int days, String position, String bind, String flag) throws JSONException {
        // position/isHidden: the strip's shown-goods markers, which the app compares with hidden strings (""),
        // so they are the same empty text here
        JSONObject extra = new JSONObject().put("position", position).put("isHidden", "").put("payMode", "0")
                .put("bindGoodsId", bind).put("unitSuffix", "month").put("bottom", "").put("tag", "");
        return new JSONObject().put("equityId", "1").put("goodsId", id).put("goodsName", name).put("price", price)
                .put("oriPrice", price).put("disPrice", price).put("days", days)
                .put("flags", flag.isEmpty() ? new JSONArray() : new JSONArray().put(flag))
                .put("images", new JSONArray()).put("extra", extra);
    }

    /** An answer carrying a timestamp and the given fields, signed over all of them. */
    private static JSONObject signed(String... pairs) throws JSONException {
        Map<String, String> params = new TreeMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        JSONObject answer = new JSONObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            answer.put(e.getKey(), e.getValue());
        }
        answer.put("timestamp", Long.parseLong(params.get("timestamp")));
        try {
            answer.put("signature", ApiSigner.sign(params, "temp"));
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        return answer;
    }

    private static LocalServer.Reply ok(Object data) throws JSONException {
        return LocalServer.Reply.json(new JSONObject().put("code", 0).put("msg", "").put("data", data).toString());
    }
}
