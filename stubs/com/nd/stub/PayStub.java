// Stand-in for the e-learning pay servers of the ele-pay-component (G_app_service ele-pay-component:
// elepaycomponent_egoods_gateway_host e-goods-gateway.apps.example, _ecart_gateway_host e-cart-gateway.apps.example,
// _service_host auxo-pay-service.edu.web.apps.example, _gateway_host auxo-pay-gateway.edu.web.apps.example).
// Keeps skus (a test puts them), one shopping cart and the orders in memory:
//   goods:   GET /v1/units/{unit_id}/sku; GET /v1/skus/{sku_id}/cmp (the page a test set);
//            GET /v1/skus/{sku_id}/actions/check_available_to_buy (code 1 in the
//            cart, code 2 an unpaid order of it exists, with its id; a paid or unknown sku cannot be bought)
//   cart:    GET /v1/carts/mine; POST /v1/carts/mine/goods [{sku_id, quantity}]; POST /v1/carts/mine/goods/actions/delete
//            [sku_id...]; POST /v1/carts/mine/actions/calculate [sku_id...] -> what the cart's skus of the list come to
//   service: POST /v2/multi_orders {cart_id, cart_goods_id_list} (the lines leave the cart for a new unpaid order);
//            GET /v1/accounts/mine; PUT /v1/orders/{id}/actions/cancel; DELETE /v1/orders/{id};
//            GET /v2/multi_orders/{id}/latest_status
//   gateway: GET /v2/multi_orders/{order_no}; GET /v2/orders/{order_id};
//            POST /v2/order/actions/query_current_user_orders {type (null: all), offset, limit} -> {total, items}
// Payment is a billing service: nothing here pays an order; an order is paid only when a test calls setPaid.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps skus, one cart and the orders in concurrent maps shared by the four host handlers that
 * register installs, with one counter giving both cart line ids and order numbers ("PAY" followed
 * by the number). A test puts skus and cmp links, reads the orders and the cart, and marks an
 * order paid with setPaid, since no handler sets an order paid. Adding goods makes at most one
 * cart line per sku, and an unknown sku gives 400. Creating an order from cart line ids snapshots
 * their skus, sums their prices, removes the lines from the cart and stores an unpaid order, and
 * cancelling closes only an unpaid order. The availability check looks at orders before the cart:
 * a paid order makes the sku not buyable, an unpaid one gives code 2 with its id, a cart line
 * gives code 1, and an unknown sku is not buyable. The gateway lists orders filtered by status
 * type and pages them by offset and limit, with a limit of 20 when none is given.
 */
public final class PayStub {

    public static final String GOODS_HOST = "e-goods-gateway.apps.example";
    public static final String CART_HOST = "e-cart-gateway.apps.example";
    public static final String SERVICE_HOST = "auxo-pay-service.edu.web.apps.example";
    public static final String GATEWAY_HOST = "auxo-pay-gateway.edu.web.apps.example";

    private static final String CART_ID = "cart-mine";
    private static final String ACCOUNT_ID = "pay-account-mine";
    private static final int STATUS_CLOSED = -1;
    private static final int STATUS_UNPAID = 0;
    private static final int STATUS_PAID = 1;

    private static final Map<String, JSONObject> SKUS = new ConcurrentHashMap<>();
    private static final Map<Long, JSONObject> CART = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong(1);

    private PayStub() {
    }

    /** A sku the unit is sold as, at a price (in yuan). */
    public static void putSku(String unitId, String skuId, String name, double price) {
        try {
            SKUS.put(skuId, new JSONObject().put("sku_id", skuId).put("unit_id", unitId).put("name", name)
                    .put("price", price).put("display_price", money(price)).put("display_vip_price", money(price * 0.8))
                    .put("remain_count", 100));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The page of what the sku sells (answered by GET /v1/skus/{sku_id}/cmp). */
    public static void setCmpLink(String skuId, String cmpLink) throws Exception {
        SKUS.get(skuId).put("cmp_link", cmpLink);
    }

    /** The orders made, by number. */
    public static Map<String, JSONObject> orders() {
        return ORDERS;
    }

    /** The cart's lines, by cart line id. */
    public static Map<Long, JSONObject> cart() {
        return CART;
    }

    /** A test's own call: the order is paid. */
    public static void setPaid(String orderNo) throws Exception {
        ORDERS.get(orderNo).put("status", STATUS_PAID);
    }

    public static void clear() {
        SKUS.clear();
        CART.clear();
        ORDERS.clear();
    }

    static void register() {
        StubServer.route(GOODS_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] s = request.path.split("/");
                if ("GET".equals(request.method) && s.length == 5 && "units".equals(s[2]) && "sku".equals(s[4])) {
                    for (JSONObject sku : SKUS.values()) {
                        if (sku.getString("unit_id").equals(s[3])) {
                            return ok(sku);
                        }
                    }
                    return notFound("EGOODS/SKU_NOT_FOUND", s[3]);
                }
                if ("GET".equals(request.method) && s.length == 5 && "skus".equals(s[2]) && "cmp".equals(s[4])) {
                    JSONObject sku = SKUS.get(s[3]);
                    if (sku == null || !sku.has("cmp_link")) {
                        return notFound("EGOODS/CMP_NOT_FOUND", s[3]);
                    }
                    return ok(new JSONObject().put("cmp_link", sku.getString("cmp_link")));
                }
                if ("GET".equals(request.method) && s.length == 6 && "skus".equals(s[2])
                        && "check_available_to_buy".equals(s[5])) {
                    return ok(availability(s[3]));
                }
                return notFound("STUB/NOT_FOUND", request.path);
            }
        });
        StubServer.route(CART_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v1/carts/mine".equals(request.path)) {
                    return ok(cartJson());
                }
                if ("POST".equals(request.method) && "/v1/carts/mine/goods".equals(request.path)) {
                    JSONArray params = new JSONArray(request.body);
                    for (int i = 0; i < params.length(); i++) {
                        String skuId = params.getJSONObject(i).optString("sku_id");
                        if (!SKUS.containsKey(skuId)) {
                            return new StubServer.Response(400, StubServer.error("ECART/SKU_NOT_FOUND", skuId));
                        }
                        if (cartLineOf(skuId) == null) {
                            long id = SEQUENCE.getAndIncrement();
                            JSONObject sku = SKUS.get(skuId);
                            CART.put(id, new JSONObject().put("cart_goods_id", id).put("sku_id", skuId).put("status", 1)
                                    .put("name", sku.getString("name")).put("display_price", sku.getString("display_price"))
                                    .put("single_promotion_amount", 0));
                        }
                    }
                    return ok(cartJson());
                }
                if ("POST".equals(request.method) && "/v1/carts/mine/goods/actions/delete".equals(request.path)) {
                    JSONArray skuIds = new JSONArray(request.body);
                    for (int i = 0; i < skuIds.length(); i++) {
                        JSONObject line = cartLineOf(skuIds.getString(i));
                        if (line != null) {
                            CART.remove(line.getLong("cart_goods_id"));
                        }
                    }
                    return ok(cartJson());
                }
                if ("POST".equals(request.method) && "/v1/carts/mine/actions/calculate".equals(request.path)) {
                    JSONArray skuIds = new JSONArray(request.body);
                    double amount = 0;
                    for (int i = 0; i < skuIds.length(); i++) {
                        JSONObject sku = SKUS.get(skuIds.getString(i));
                        if (sku != null && cartLineOf(skuIds.getString(i)) != null) {
                            amount += sku.getDouble("price");
                        }
                    }
                    return ok(new JSONObject().put("settlement_amount", amount).put("display_settlement_amount", money(amount)));
                }
                return notFound("STUB/NOT_FOUND", request.path);
            }
        });
        StubServer.route(SERVICE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] s = request.path.split("/");
                if ("POST".equals(request.method) && "/v2/multi_orders".equals(request.path)) {
                    return createOrder(new JSONObject(request.body));
                }
                if ("GET".equals(request.method) && "/v1/accounts/mine".equals(request.path)) {
                    return ok(new JSONObject().put("account_id", ACCOUNT_ID));
                }
                JSONObject order = s.length >= 4 ? ORDERS.get(s[3]) : null;
                if (order == null) {
                    return notFound("EPAY/ORDER_NOT_FOUND", request.path);
                }
                if ("PUT".equals(request.method) && s.length == 6 && "cancel".equals(s[5])) {
                    if (order.getInt("status") != STATUS_UNPAID) {
                        return new StubServer.Response(400, StubServer.error("EPAY/ORDER_NOT_UNPAID", s[3]));
                    }
                    order.put("status", STATUS_CLOSED);
                    return ok(new JSONObject().put("id", s[3]).put("status", STATUS_CLOSED));
                }
                if ("DELETE".equals(request.method) && s.length == 4) {
                    ORDERS.remove(s[3]);
                    return new StubServer.Response(204, "");
                }
                if ("GET".equals(request.method) && s.length == 5 && "latest_status".equals(s[4])) {
                    return ok(new JSONObject().put("order_no", s[3]).put("status", order.getInt("status"))
                            .put("paid", order.getInt("status") == STATUS_PAID));
                }
                return notFound("STUB/NOT_FOUND", request.path);
            }
        });
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("POST".equals(request.method) && "/v2/order/actions/query_current_user_orders".equals(request.path)) {
                    JSONObject filter = new JSONObject(request.body);
                    JSONArray items = new JSONArray();
                    for (JSONObject order : ORDERS.values()) {
                        if (filter.isNull("type") || filter.getInt("type") == order.getInt("status")) {
                            items.put(order);
                        }
                    }
                    JSONArray page = new JSONArray();
                    int offset = filter.optInt("offset");
                    for (int i = offset; i < items.length() && i < offset + filter.optInt("limit", 20); i++) {
                        page.put(items.get(i));
                    }
                    return ok(new JSONObject().put("total", items.length()).put("items", page));
                }
                String[] s = request.path.split("/");
                JSONObject order = s.length == 4 ? ORDERS.get(s[3]) : null;
                if (!"GET".equals(request.method) || order == null) {
                    return notFound("EPAY/ORDER_NOT_FOUND", request.path);
                }
                if ("multi_orders".equals(s[2])) {
                    return ok(new JSONObject().put("order_no", s[3]).put("order_detail_list", new JSONArray().put(order))
                            .put("display_amount", order.getString("display_amount"))
                            .put("display_promotion_amount", money(0))
                            .put("display_settlement_amount", order.getString("display_settlement_amount")));
                }
                return ok(order);
            }
        });
    }

    private static JSONObject availability(String skuId) throws Exception {
        JSONObject result = new JSONObject().put("available_to_buy", false).put("code", 0);
        if (!SKUS.containsKey(skuId)) {
            return result.put("fail_reason", "This item is not for sale");
        }
        for (JSONObject order : ORDERS.values()) {
            if (skuId.equals(order.getJSONArray("goods_snapshot_list").getJSONObject(0).getString("sku_id"))) {
                if (order.getInt("status") == STATUS_PAID) {
                    return result.put("fail_reason", "You have bought this item");
                }
                if (order.getInt("status") == STATUS_UNPAID) {
                    return result.put("code", 2).put("order_id", order.getString("id"));
                }
            }
        }
        if (cartLineOf(skuId) != null) {
            return result.put("code", 1);
        }
        return result.put("available_to_buy", true);
    }

    private static StubServer.Response createOrder(JSONObject params) throws Exception {
        JSONArray lines = params.optJSONArray("cart_goods_id_list");
        if (!CART_ID.equals(params.optString("cart_id")) || lines == null || lines.length() == 0) {
            return new StubServer.Response(400, StubServer.error("EPAY/INVALID_ARGUMENT", "cart_id, cart_goods_id_list"));
        }
        JSONArray snapshots = new JSONArray();
        double amount = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = CART.get(lines.getLong(i));
            if (line == null) {
                return new StubServer.Response(400, StubServer.error("EPAY/CART_GOODS_NOT_FOUND", lines.getString(i)));
            }
            JSONObject sku = SKUS.get(line.getString("sku_id"));
            amount += sku.getDouble("price");
            snapshots.put(new JSONObject().put("sku_id", sku.getString("sku_id")).put("name", sku.getString("name"))
                    .put("amount", sku.getDouble("price")).put("display_amount", sku.getString("display_price"))
                    .put("settlement_amount", sku.getDouble("price")).put("single_promotion", 0));
        }
        for (int i = 0; i < lines.length(); i++) {
            CART.remove(lines.getLong(i));
        }
        String orderNo = "PAY" + SEQUENCE.getAndIncrement();
        ORDERS.put(orderNo, new JSONObject().put("id", orderNo).put("order_no", orderNo).put("status", STATUS_UNPAID)
                .put("create_time", "2026-12-14T10:00:00.000+0000").put("pay_channel", "")
                .put("display_amount", money(amount)).put("display_settlement_amount", money(amount))
                .put("display_promotion_amount", money(0)).put("goods_snapshot_list", snapshots)
                .put("voucher", new JSONObject().put("order_no", orderNo).put("amount", amount)));
        return ok(new JSONObject().put("order_id", orderNo));
    }

    private static JSONObject cartJson() throws Exception {
        JSONArray goods = new JSONArray();
        for (Iterator<JSONObject> it = CART.values().iterator(); it.hasNext(); ) {
            goods.put(it.next());
        }
        return new JSONObject().put("cart_id", CART_ID).put("goods", goods);
    }

    private static JSONObject cartLineOf(String skuId) throws Exception {
        for (JSONObject line : CART.values()) {
            if (skuId.equals(line.getString("sku_id"))) {
                return line;
            }
        }
        return null;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static StubServer.Response notFound(String code, String message) {
        return new StubServer.Response(404, StubServer.error(code, message));
    }
}
