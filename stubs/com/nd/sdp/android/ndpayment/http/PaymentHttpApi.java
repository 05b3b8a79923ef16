// Stand-in for the maker's payment server API of the payment SDK: balances, supported channels,
// coin units and exchange rates, asked of the payment server ("wallet_host") through PaymentApi.
package com.nd.sdp.android.ndpayment.http;

import com.nd.sdp.android.ndpayment.api.PaymentApi;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.sdk.Currencies;
import com.nd.sdp.walletpaycommon.sdk.CurrenciesBalanceInfo;
import com.nd.sdp.walletpaycommon.sdk.PaymentExchangeResultInfo;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class PaymentHttpApi {

    private PaymentHttpApi() {
    }

    private static Request get(String path, String... query) {
        HttpUrl.Builder url = HttpUrl.parse(PaymentApi.host() + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.addQueryParameter(query[i], query[i + 1]);
            }
        }
        return new Request.Builder().url(url.build()).get().build();
    }

    public static void queryBalance(String currency, WalletPaymentHttpCallback<CurrenciesBalanceInfo> callback) {
        PaymentApi.call(get("/v1/balances", "currency", currency), CurrenciesBalanceInfo.class, callback);
    }

    public static void querySupportChannels(String componentId, String orderId, String appProductId,
                                            WalletPaymentHttpCallback<HashMap> callback) {
        PaymentApi.call(get("/v1/channels", "component_id", componentId, "order_id", orderId,
                "app_product_id", appProductId), HashMap.class, callback);
    }

    public static void queryCoinUnit(String componentId, String appProductId,
                                     WalletPaymentHttpCallback<Currencies> callback) {
        PaymentApi.call(get("/v1/currencies", "component_id", componentId, "app_product_id", appProductId),
                Currencies.class, callback);
    }

    public static void queryCoinExchange(String currencyNum, String currencyNumUnit, String exchangeUnit,
                                         WalletPaymentHttpCallback<PaymentExchangeResultInfo> callback) {
        PaymentApi.call(get("/v1/exchanges", "amount", currencyNum, "currency", currencyNumUnit,
                "to_currency", exchangeUnit), PaymentExchangeResultInfo.class, callback);
    }
}
