// Stand-in for the maker's payment server API: the dynamic key and the friend-pay message are
// asked of the payment server ("wallet_host" of the payment component) with Gson bodies; answers
// come back on the main thread.
package com.nd.sdp.android.ndpayment.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentFriendPayMsg;
import com.nd.sdp.android.ndpayment.entity.PaymentSendFriendPayResult;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PaymentApi {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();
    private static final Gson GSON = new Gson();

    private PaymentApi() {
    }

    public static String host() {
        String host = "https://payment.example";
        if (AppFactory.instance().getConfigManager() != null) {
            IConfigBean bean = AppFactory.instance().getConfigManager()
                    .getServiceBean("com.nd.sdp.component.payment");
            if (bean != null) {
                host = bean.getProperty("wallet_host", host);
            }
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static void requestDynamicKey(WalletPaymentHttpCallback<GetDynamicKeyResultInfo> callback) {
        Request request = new Request.Builder()
                .url(host() + "/v1/users/" + UCManager.getInstance().getCurrentUserId() + "/dynamic_key")
                .get().build();
        call(request, GetDynamicKeyResultInfo.class, callback);
    }

    public static void sendFriendPay(PaymentFriendPayMsg msg,
                                     WalletPaymentHttpCallback<PaymentSendFriendPayResult> callback) {
        Request request = new Request.Builder().url(host() + "/v1/friend_pay")
                .post(RequestBody.create(MediaType.parse("application/json"), GSON.toJson(msg))).build();
        call(request, PaymentSendFriendPayResult.class, callback);
    }

    public static <T> void call(final Request request, final Class<T> type,
                                 final WalletPaymentHttpCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    result = type == String.class ? type.cast(body) : GSON.fromJson(body, type);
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
        }, "payment-api").start();
    }
}
