// Stand-in for the wallet module's wallet-server API ("wallet_host" of the wallet component): the user's
// virtual-currency balances, the charge goods, the dynamic key that signs an order, charge orders and their
// pay state, the bills, and the wallet's bound mobile number and pay password. Jackson bodies; answers come back on the main thread; an
// error answer fails with the server's message.
package com.nd.sdp.star.wallet.module.payment;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.sdp.star.wallet.base.UserSession;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PaymentApi {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final MediaType JSON = MediaType.parse("application/json");

    private PaymentApi() {
    }

    private static String user() {
        return WalletEnv.getInstance().getmWalletHost() + "/v1/wallet/users/" + UserSession.getUserId();
    }

    public static void queryEmoneyBalance(WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callback,
                                          String code) {
        HttpUrl url = HttpUrl.parse(user() + "/emoney_balances").newBuilder()
                .addQueryParameter("code", code).build();
        call(new Request.Builder().url(url).get().build(), ModuleWalletQueryEmoneyBalanceResultInfo.class, callback);
    }

    /** The charge goods of a money type, a page of them (page 0 or size 0: all). */
    public static void queryGoods(int page, int size, String moneyType,
                                  WalletPaymentHttpCallback<ModuleWalletAllGoodsInfo> callback) {
        HttpUrl url = HttpUrl.parse(WalletEnv.getInstance().getmWalletHost() + "/v1/wallet/goods").newBuilder()
                .addQueryParameter("type", moneyType)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("size", String.valueOf(size)).build();
        call(new Request.Builder().url(url).get().build(), ModuleWalletAllGoodsInfo.class, callback);
    }

    public static void getDynamicKey(WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callback) {
        call(new Request.Builder().url(user() + "/dynamic_key").get().build(),
                ModuleWalletGetDynamicKeyResultInfo.class, callback);
    }

    public static void createChargeOrder(CreateOrderRequestBean param,
                                         WalletPaymentHttpCallback<WalletChargeOrderResultInfo> callback) {
        call(new Request.Builder().url(WalletEnv.getInstance().getmWalletHost() + "/v1/wallet/charge_orders")
                .post(body(param)).build(), WalletChargeOrderResultInfo.class, callback);
    }

    /** {"result": true} once the charge order is paid. */
    public static void queryOrderStatus(String orderId, WalletPaymentHttpCallback<HashMap> callback) {
        call(new Request.Builder().url(WalletEnv.getInstance().getmWalletHost() + "/v1/wallet/charge_orders/"
                + orderId + "/status").get().build(), HashMap.class, callback);
    }

    /** {"status": "true"} when a code may be sent to the number, else {"status": "false", "message": why}. */
    public static void checkMobile(String areaCode, String mobile, WalletPaymentHttpCallback<HashMap> callback) {
        HttpUrl url = HttpUrl.parse(WalletEnv.getInstance().getmWalletHost() + "/v1/wallet/mobiles/actions/check")
                .newBuilder().addQueryParameter("area_code", areaCode).addQueryParameter("mobile", mobile).build();
        call(new Request.Builder().url(url).get().build(), HashMap.class, callback);
    }

    /** Checks the SMS code of a first binding of the wallet's mobile number. */
    public static void checkSmsCode(ModuleWalletCheckSmsCodeParam param, WalletPaymentHttpCallback<Void> callback) {
        call(new Request.Builder().url(user() + "/mobile/actions/check").post(body(param)).build(), Void.class, callback);
    }

    /** Binds the wallet to a new mobile number, its SMS code checked. */
    public static void updateMobile(ModuleWalletCheckSmsCodeParam param, WalletPaymentHttpCallback<Void> callback) {
        call(new Request.Builder().url(user() + "/mobile").put(body(param)).build(), Void.class, callback);
    }

    /** The user's bill rows, newest first. */
    public static void queryBills(WalletPaymentHttpCallback<BIllNoDetailNoRowsItem[]> callback) {
        call(new Request.Builder().url(user() + "/bills").get().build(), BIllNoDetailNoRowsItem[].class, callback);
    }

    /** Sets the wallet's pay password (its MD5) after the mobile number is bound. */
    public static void setPayPassword(String passwordMd5, WalletPaymentHttpCallback<Void> callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("password", passwordMd5);
        call(new Request.Builder().url(user() + "/password").put(body(param)).build(), Void.class, callback);
    }

    private static RequestBody body(Object value) {
        try {
            return RequestBody.create(JSON, MAPPER.writeValueAsString(value));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T> void call(final Request request, final Class<T> type,
                                 final WalletPaymentHttpCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try (Response response = CLIENT.newCall(request).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        String message = "HTTP " + response.code();
                        try {
                            message = new JSONObject(body).optString("message", message);
                        } catch (Exception notJson) {
                            // the status line is the message
                        }
                        throw new IOException(message);
                    }
                    if (type != Void.class) {
                        JavaType javaType = MAPPER.getTypeFactory().constructType(type);
                        result = MAPPER.readValue(body, javaType);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final T answer = result;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onHttpFail(failure);
                        } else {
                            callback.onHttpSuccess(answer);
                        }
                    }
                });
            }
        }, "wallet-api").start();
    }
}
