// Stand-in for the wallet SDK's payment event dispatcher. Pay results of the payment SDK for the wallet's own
// orders (source_component_id the wallet) go to the wallet pages on EventBus as WalletAliPayEvent (success 0,
// waiting 1, cancel 2, anything else 3). A payment from the wallet balance (payOrderByPayment) is billing and is
// not rebuilt: it is answered to the payment SDK as not paid.
package com.nd.sdp.star.wallet.sdk.payment;

import android.content.Context;

import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

public final class PaymentEventDispatcher {

    private static final PaymentEventDispatcher INSTANCE = new PaymentEventDispatcher();

    private PaymentEventDispatcher() {
    }

    public static PaymentEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void payOrderByPayment(Context context, MapScriptable orderParam) {
        MapScriptable<String, Object> result = new MapScriptable<>();
        result.put("result", false);
        result.put("code", "PAYMENT/PAY_FAIL");
        result.put("source_component_id", orderParam == null ? null : orderParam.get("source_component_id"));
        result.put("order_id", orderParam == null ? null : orderParam.get("order_id"));
        NdWalletSDK.getInstance().triggerEventToPayment(context, "onPaymentResult", result);
    }

    public void onPaymentResult(MapScriptable result) {
        if (result == null || !WalletEnv.getInstance().getmComponentId().equals(result.get("source_component_id"))) {
            return;
        }
        String code = String.valueOf(result.get("code"));
        int walletCode;
        if ("PAYMENT/PAY_SUCCESS".equals(code)) {
            walletCode = WalletAliPayEvent.CODE_SUCCESS;
        } else if ("PAYMENT/PAY_WAITING".equals(code)) {
            walletCode = WalletAliPayEvent.CODE_WAITING;
        } else if ("PAYMENT/PAY_CANCEL".equals(code)) {
            walletCode = WalletAliPayEvent.CODE_CANCEL;
        } else {
            walletCode = WalletAliPayEvent.CODE_FAIL;
        }
        Object orderId = result.get("order_id");
        EventBus.getDefault().post(new WalletAliPayEvent(walletCode, orderId == null ? null : orderId.toString()));
    }
}
