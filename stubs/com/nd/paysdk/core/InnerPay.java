// Stand-in for the pay SDK's payment engine (com.nd.paysdk.core.InnerPay, loaded by name by
// PayBootstrap; not in this repository). It hands a charge to the pay channel that the charge names;
// the only channel here is WeChat pay (WXPayment), whose SDK is a stand-in that reaches no WeChat app,
// so no payment is ever made: every charge ends as failed or unsupported (unpaid). The channel's
// outcome comes back through onComplete.
package com.nd.paysdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.paysdk.IPay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.wxpay.WXPayment;

import java.util.HashMap;
import java.util.Map;

public class InnerPay implements IPay {

    private static PayCallBack pendingCallback;
    private static ChargeInfo pendingCharge;

    private final Map<String, IPayment> payments = new HashMap<>();

    public InnerPay() {
        payments.put("CHANNEL_WECHAT", new WXPayment());
    }

    /**
     * The outcome of the charge being paid, told once to the caller of doPay.
     */
    public static synchronized void onComplete(PayState payState, int code, String msg) {
        PayCallBack callback = pendingCallback;
        ChargeInfo charge = pendingCharge;
        pendingCallback = null;
        pendingCharge = null;
        if (callback != null) {
            callback.onComplete(charge, payState, code, msg);
        }
    }

    @Override
    public void setPayEnvironment(Context context, String channel, int environment) {
        IPayment payment = payments.get(channel);
        if (payment != null) {
            payment.setPayEnvironment(environment);
        }
    }

    @Override
    public void doPay(Context context, ChargeData payData, PayCallBack callBack) {
        synchronized (InnerPay.class) {
            pendingCallback = callBack;
            pendingCharge = payData.getChargeInfo();
        }
        IPayment payment = payments.get(payData.getChargeInfo().getChannel());
        if (payment == null) {
            onComplete(PayState.Fail, -8, context.getString(R.string.nd_pay_not_support_payment));
        } else {
            payment.doPay(context, payData);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IPayment payment : payments.values()) {
            payment.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isSupported(Context context, String key) {
        IPayment payment = payments.get(key);
        return payment != null && payment.isSupported(context, key);
    }

    @Override
    public boolean checkSign(String sign, String wxResult, boolean debug) {
        return false;
    }

    @Override
    public boolean handleWxResponseIntent(Activity activity) {
        return WXPayment.handleResponseIntent(activity);
    }

    @Override
    public ChargeInfo getChargeInfo() {
        return pendingCharge;
    }

    @Override
    public void onDestroy() {
        for (IPayment payment : payments.values()) {
            payment.onDestroy();
        }
    }
}
