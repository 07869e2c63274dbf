/*
 * Stand-in for the app's VIP service (goods, purchase, rights and orders at the vip host): answers
 * the requests app.core.pay.vip.RequestInput builds, signed the way the app checks them
 * (app.core.pay.vip.ApiSigner, key "temp"). It sells three goods of the equity the app asks for by
 * default. A buy records an order with the goods, its price and the pay channel of the request; the
 * order's id is the prepay id the app pays. As the payment service tells the real service, the
 * billing SDK (com.pay.api.PayApi.isPaid) tells this one whether an order was paid: only paid
 * orders are listed and give VIP rights, from the purchase for the goods' days. The refund page
 * (refund/h5) and the refund of the user's own paid order (stream/v1/refund) end those rights.
 */
package stubs.server;

import app.core.pay.vip.ApiSigner;
import com.pay.api.PayApi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VipRoutes implements LocalServer.Routes {
    static final String EQUITY_NAME = "嗨炫VIP";
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger();

    public static void clear() {
        ORDERS.clear();
    }

    /** The user's orders that the billing SDK says were paid. */
    private static List<JSONObject> paidOrders(String userId) {
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject order : ORDERS.values()) {
            if (order.optString("userId").equals(userId) && PayApi.isPaid(order.optString("orderId"))) {
                paid.add(order);
            }
        }
        return paid;
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        try {
            JSONObject body = call.body.length == 0 ? new JSONObject() : new JSONObject(call.text());
            if (call.path.endsWith("/stream/v2/goods")) {
                return ok(goods());
            }
            if (call.path.endsWith("/stream/v2/buy") || call.path.endsWith("/stream/cycle/buy")) {
                JSONObject goods = null;
                JSONArray list = goods().getJSONObject(0).getJSONArray("goods");
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getString("goodsId").equals(body.optString("goodsId"))) {
                        goods = list.getJSONObject(i);
                    }
                }
                if (goods == null) {
                    return LocalServer.Reply.json(new JSONObject().put("code", 1).put("msg", "no such goods").toString());
                }
                String orderId = "order-" + NEXT_ORDER.incrementAndGet();
                long now = System.currentTimeMillis();
                ORDERS.put(orderId, new JSONObject().put("userId", body.optString("userId")).put("orderId", orderId)
                        .put("orderStatus", 1).put("goodsName", goods.getString("goodsName")).put("channelId", body.optString("channelId"))
                        .put("price", goods.getString("price")).put("payTime", now).put("startTime", now)
                        .put("endTime", now + goods.getInt("days") * 86_400_000L));
                return ok(signed("prepayid", orderId));
            }
            if (call.path.contains("/stream/v3/has/")) {
                long end = -1;
                for (JSONObject order : paidOrders(call.path.substring(call.path.lastIndexOf('/') + 1))) {
                    end = Math.max(end, order.getLong("endTime"));
                }
                boolean has = end > System.currentTimeMillis();
                JSONObject answer = signed("has", has ? "1" : (end < 0 ? "0" : "2"), "endTime", String.valueOf(Math.max(end, 0L)));
                answer.put("has", Integer.parseInt(answer.getString("has")));
                answer.put("endTime", Long.parseLong(answer.getString("endTime")));
                return ok(answer);
            }
            if (call.path.endsWith("/refund/h5")) {
                return new LocalServer.Reply(200, "text/html; charset=utf-8", REFUND_PAGE.getBytes(StandardCharsets.UTF_8));
            }
            if (call.path.endsWith("/stream/v1/refund")) {
                // the user's own paid order is refunded (the rights end); anything else is refused
                JSONObject order = ORDERS.get(body.optString("orderId"));
                if (order != null && paidOrders(body.optString("userId")).contains(order)) {
                    ORDERS.remove(order.getString("orderId"));
                    return ok(new JSONObject().put("orderId", body.optString("orderId")));
                }
                return LocalServer.Reply.json(new JSONObject().put("code", 1).put("msg", "no such order").toString());
            }
            if (call.path.endsWith("/stream/v1/orderList")) {
                JSONArray items = new JSONArray();
                if (body.optInt("page") <= 1) {
                    paidOrders(body.optString("userId")).forEach(items::put);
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
