// Stand-in for the wallet server (the wallet component's "wallet_host", zhifu.portal.example), on loopback:
// the users' virtual-currency balances, the charge goods, dynamic keys that sign charge orders, charge orders and
// their pay state, bills, the wallet's bound mobile number (its SMS code checked against the codes UcStub sent)
// and pay password. It never takes a payment: a charge order stays unpaid until a test's own call
// markChargePaid, which also adds the goods' amount to the balance and writes the bill.
// Other paths of the host (the payment component's payment server API) are not served (404).
package com.nd.stub;

import com.nd.smartcan.commons.util.security.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletStub {

    public static final String WALLET_HOST = "zhifu.portal.example";
    /** The app's virtual currency, as the wallet's settings and the payment channels name it. */
    public static final String EMONEY_CODE = "CHANNEL_EMONEY";

    private static final Pattern USER_PATH = Pattern.compile("/v1/wallet/users/(\\d+)(/.*)");
    private static final Pattern ORDER_STATUS = Pattern.compile("/v1/wallet/charge_orders/([^/]+)/status");

    /** uid -> balance of the virtual currency. */
    private static final Map<Long, Long> BALANCES = new ConcurrentHashMap<>();
    private static final Map<Long, String> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final Map<Long, List<JSONObject>> BILLS = new ConcurrentHashMap<>();
    /** uid -> bound mobile ("area code mobile"). */
    private static final Map<Long, String> MOBILES = new ConcurrentHashMap<>();
    private static final Map<Long, String> PASSWORDS = new ConcurrentHashMap<>();
    private static volatile String lastOrderId;

    private WalletStub() {
    }

    /** The charge goods: amount of currency, price in CNY; NDGoldAny lets the user type the amount. */
    private static JSONArray goods() throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("id", "g10").put("good_code", "NDGold10").put("num", 10).put("price_real", 1.0))
                .put(new JSONObject().put("id", "g60").put("good_code", "NDGold60").put("num", 60).put("price_real", 6.0))
                .put(new JSONObject().put("id", "g300").put("good_code", "NDGold300").put("num", 300).put("price_real", 30.0))
                .put(new JSONObject().put("id", "gany").put("good_code", "NDGoldAny").put("num", 0).put("price_real", 0.0));
    }

    /** A test's own call: the charge order is paid; its amount goes to the balance and a bill is written. */
    public static synchronized void markChargePaid(String orderId) throws Exception {
        JSONObject order = ORDERS.get(orderId);
        if (order == null || order.optBoolean("paid")) {
            return;
        }
        order.put("paid", true);
        long uid = order.getLong("uid");
        long num = order.getLong("num");
        Long balance = BALANCES.get(uid);
        BALANCES.put(uid, (balance == null ? 0 : balance) + num);
        bills(uid).add(0, new JSONObject().put("id", orderId).put("channel", order.getString("channel"))
                .put("amount", String.valueOf(num)).put("currency", EMONEY_CODE).put("body", "charge")
                .put("is_income", true).put("time_stamp", String.valueOf(System.currentTimeMillis()))
                .put("date_str", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT)
                        .format(new java.util.Date())));
    }

    /** A test's own data: the user's e-money balance. */
    public static void putBalance(long uid, long balance) {
        BALANCES.put(uid, balance);
    }

    /** The id of the charge order made last, or null. */
    public static String lastOrderId() {
        return lastOrderId;
    }

    public static long balance(long uid) {
        Long balance = BALANCES.get(uid);
        return balance == null ? 0 : balance;
    }

    public static synchronized void reset() {
        BALANCES.clear();
        KEYS.clear();
        ORDERS.clear();
        BILLS.clear();
        MOBILES.clear();
        PASSWORDS.clear();
        lastOrderId = null;
    }

    static void register() {
        StubServer.route(WALLET_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return wallet(request);
            }
        });
    }

    private static StubServer.Response wallet(StubServer.Request request) throws Exception {
        String method = request.method;
        String path = request.path;
        Map<String, String> query = parse(request.query);
        if ("GET".equals(method) && "/v1/wallet/goods".equals(path)) {
            return ok(new JSONObject().put("rows", goods()).put("obj", "${nd_emoney_name}"));
        }
        if ("POST".equals(method) && "/v1/wallet/charge_orders".equals(path)) {
            return createOrder(new JSONObject(request.body));
        }
        Matcher status = ORDER_STATUS.matcher(path);
        if ("GET".equals(method) && status.matches()) {
            JSONObject order = ORDERS.get(status.group(1));
            if (order == null) {
                return new StubServer.Response(404, StubServer.error("WALLET/ORDER_NOT_FOUND", status.group(1)));
            }
            return ok(new JSONObject().put("result", order.optBoolean("paid")));
        }
        if ("GET".equals(method) && "/v1/wallet/mobiles/actions/check".equals(path)) {
            String mobile = query.get("area_code") + " " + query.get("mobile");
            boolean taken = MOBILES.containsValue(mobile);
            return ok(new JSONObject().put("status", String.valueOf(!taken))
                    .put("message", taken ? "The mobile number is bound to another wallet." : ""));
        }
        Matcher user = USER_PATH.matcher(path);
        if (!user.matches()) {
            return new StubServer.Response(404, StubServer.error("WALLET/NOT_FOUND", path));
        }
        long uid = Long.parseLong(user.group(1));
        String api = user.group(2);
        if ("GET".equals(method) && "/emoney_balances".equals(api)) {
            JSONObject coin = new JSONObject().put("name", "Coins").put("code", EMONEY_CODE).put("type", "emoney")
                    .put("balance", String.valueOf(balance(uid))).put("cash", "CHANNEL_CASH").put("cash_prefix", "¥")
                    .put("exchange_rate", 10).put("recharge_info", "1 CNY = 10 coins").put("charge_able", true)
                    .put("display_able", true).put("double_able", false);
            return ok(new JSONObject().put("items", new JSONArray().put(coin)));
        }
        if ("GET".equals(method) && "/dynamic_key".equals(api)) {
            String key = UUID.randomUUID().toString().replace("-", "");
            KEYS.put(uid, key);
            return ok(new JSONObject().put("key", key));
        }
        if ("GET".equals(method) && "/bills".equals(api)) {
            return new StubServer.Response(200, new JSONArray(bills(uid)).toString());
        }
        if (("POST".equals(method) && "/mobile/actions/check".equals(api)) || ("PUT".equals(method) && "/mobile".equals(api))) {
            JSONObject body = new JSONObject(request.body);
            String mobile = body.optString("mobile");
            String code = UcStub.smsCode(mobile);
            if (code == null || !code.equals(body.optString("sms_code"))) {
                return new StubServer.Response(400, StubServer.error("WALLET/SMS_CODE_INVALID", "The SMS code is wrong."));
            }
            MOBILES.put(uid, body.optString("area_code") + " " + mobile);
            return ok(new JSONObject());
        }
        if ("PUT".equals(method) && "/password".equals(api)) {
            if (!MOBILES.containsKey(uid)) {
                return new StubServer.Response(403, StubServer.error("WALLET/MOBILE_NOT_BOUND", "Bind a mobile number first."));
            }
            PASSWORDS.put(uid, new JSONObject(request.body).getString("password"));
            return ok(new JSONObject());
        }
        return new StubServer.Response(404, StubServer.error("WALLET/NOT_FOUND", path));
    }

    /**
     * A charge order: signed with the user's last dynamic key (MD5 of the fields in name order, amount first
     * only for the custom-amount goods), of a known goods and a channel; the custom amount must be above 0.
     */
    private static synchronized StubServer.Response createOrder(JSONObject body) throws Exception {
        long uid = body.optLong("uid");
        String key = KEYS.remove(uid);
        JSONObject good = null;
        JSONArray goods = goods();
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("id").equals(body.optString("good_id"))) {
                good = goods.getJSONObject(i);
            }
        }
        if (good == null) {
            return new StubServer.Response(400, StubServer.error("WALLET/GOODS_NOT_FOUND", body.optString("good_id")));
        }
        boolean any = "NDGoldAny".equals(good.getString("good_code"));
        String fields = body.optString("channel") + body.optString("client_ip") + body.optString("good_id")
                + body.optInt("pay_source") + body.optString("uid");
        String expected = key == null ? null : MD5.getMD5((any ? body.optString("amount") : "") + fields + key);
        if (expected == null || !expected.equals(body.optString("sign"))) {
            return new StubServer.Response(400, StubServer.error("WALLET/INVALID_SIGN", "The order's signature is wrong."));
        }
        if (body.optString("channel").isEmpty()) {
            return new StubServer.Response(400, StubServer.error("WALLET/INVALID_CHANNEL", "No pay channel."));
        }
        long num = good.getLong("num");
        if (any) {
            try {
                num = Math.round(Double.parseDouble(body.optString("amount")) * 10);
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num <= 0) {
                return new StubServer.Response(400, StubServer.error("WALLET/INVALID_AMOUNT", "The amount must be above 0."));
            }
        }
        String orderId = UUID.randomUUID().toString();
        lastOrderId = orderId;
        ORDERS.put(orderId, new JSONObject().put("order_id", orderId).put("uid", uid).put("num", num)
                .put("channel", body.optString("channel")).put("paid", false));
        return ok(new JSONObject().put("order_id", orderId).put("payment_channel", body.optString("channel")));
    }

    private static List<JSONObject> bills(long uid) {
        List<JSONObject> list = BILLS.get(uid);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            BILLS.put(uid, list);
        }
        return list;
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static Map<String, String> parse(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
