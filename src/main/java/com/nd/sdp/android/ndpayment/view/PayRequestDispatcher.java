/*
 * Each public start method only names a default channel for startPay. startPay reads the order id
 * and channel from the paycert params, records the source component, builds the charge JSON and
 * hands it to the pay SDK. The SDK's callback dismisses any progress, reports the outcome and
 * finishes the activity.
 */
package com.nd.sdp.android.ndpayment.view;

import android.app.Activity;

import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.android.ndpayment.PaymentManager;
import com.nd.sdp.android.ndpayment.callback.ProgressDismisser;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the payment of the order page in the channel the user picked: the charge (order and
 * channel) goes to the pay SDK, and its answer is reported to the source component as paid,
 * cancelled or failed; the order page then closes.
 */
public class PayRequestDispatcher {

    private final Activity activity;

    public PayRequestDispatcher(Activity activity) {
        this.activity = activity;
    }

    public void startEmoneyPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_EMONEY");
    }

    public void startAlipayPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_ALIPAY");
    }

    public void startWechatPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_WECHAT");
    }

    public void startPaypalPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_PAYPAL");
    }

    public void startAdyenWebPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_ADYEN_WEB");
    }

    public void startAdyenSdkPay(MapScriptable<String, Object> param) {
        startPay(param, "CHANNEL_ADYEN_SDK");
    }

    /**
     * The paycert's channel wins, and the default applies only when it is null or empty. For
     * example, startWechatPay with a paycert naming no channel pays through "CHANNEL_WECHAT".
     */
    private void startPay(MapScriptable<String, Object> param, String defaultChannel) {
        final String orderId = PaymentManager.getOrderIdFromPaycert(param);
        String channel = PaymentManager.getPaymentChannelFromPaycert(param);
        if (channel == null || channel.isEmpty()) {
            channel = defaultChannel;
        }
        // This is set before the SDK is called, so it is in place when the callback sends its
        // notification; being static, a later payment overwrites it.
        PayResultNotification.sourceComponentId = (String) param.get("source_component_id");
        String charge;
        try {
            // The charge has the shape
            // {"Code":0,"Data":{"OrderNo":orderId,"Channel":channel,"Amount":payment_amount}}. If
            // building it throws, charge is null and is still passed to doPay.
            charge = new JSONObject().put("Code", 0).put("Data", new JSONObject()
                    .put("OrderNo", orderId).put("Channel", channel)
                    .put("Amount", param.get("payment_amount"))).toString();
        } catch (JSONException e) {
            charge = null;
        }
        Pay.doPay(activity, charge, new PayCallBack() {
            @Override
            public void onComplete(ChargeInfo info, PayState payState, int code, String msg) {
                // The progress is dismissed only when the activity implements ProgressDismisser.
                if (activity instanceof ProgressDismisser) {
                    ((ProgressDismisser) activity).dismissProgress();
                }
                if (payState == PayState.Success) {
                    PayResultNotification.notifyPaySuccess(activity, orderId);
                } else if (payState == PayState.Cancel) {
                    PayResultNotification.notifyPayCancel(activity, orderId);
                } else {
                    // Any state other than Success or Cancel is reported as a failure, with the
                    // SDK's numeric code as text.
                    PayResultNotification.notifyPayFailSimple(activity, String.valueOf(code), msg, orderId);
                }
                // The order page closes after every outcome, including a cancel.
                activity.finish();
            }
        });
    }
}
