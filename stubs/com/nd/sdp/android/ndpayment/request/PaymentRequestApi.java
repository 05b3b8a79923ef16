// Stand-in for the maker's payment server API (order requests): the order's details and the
// currencies of the payment server ("wallet_host" of the payment component), through PaymentApi.
package com.nd.sdp.android.ndpayment.request;

import com.nd.sdp.android.ndpayment.api.PaymentApi;
import com.nd.sdp.android.ndpayment.entity.PaymentOrderDetail;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class PaymentRequestApi {

    private PaymentRequestApi() {
    }

    public static void getOrderDetail(String orderId, WalletPaymentHttpCallback<PaymentOrderDetail> callback) {
        HttpUrl url = HttpUrl.parse(PaymentApi.host() + "/v1/orders").newBuilder()
                .addPathSegment(orderId == null ? "" : orderId).build();
        PaymentApi.call(new Request.Builder().url(url).get().build(), PaymentOrderDetail.class, callback);
    }

    public static void getCurrencies(String componentId, String appProductId,
                                     WalletPaymentHttpCallback<String> callback) {
        HttpUrl url = HttpUrl.parse(PaymentApi.host() + "/v1/currencies").newBuilder()
                .addQueryParameter("component_id", componentId)
                .addQueryParameter("app_product_id", appProductId).build();
        PaymentApi.call(new Request.Builder().url(url).get().build(), String.class, callback);
    }
}
