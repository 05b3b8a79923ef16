/*
 * WeChat Pay channel. doPay delegates to WXPayLauncher, and the static handleResponseIntent
 * forwards the callback activity to it. The channel reports itself as supported for any channel
 * name and ignores environment, activity results and destroy. The result reaches InnerPay either
 * directly from launch or through the callback activity.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.core.IPayment;
import com.nd.paysdk.model.ChargeData;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微信支付实现
 */
public class WXPayment implements IPayment {

    public WXPayment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isSupported(final Context ctx, final String channel) {
        // Returns true for any context and channel. Whether WeChat is installed is checked only
        // later, inside launch.
        return true;
    }

    @Override
    public void setPayEnvironment(final int environment) {
        // do nothing
    }

    @Override
    public void doPay(final Context context, final ChargeData data) {
        WXPayLauncher.launch(context, data);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent
            data) {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    /**
     * 接收微信支付回调
     *
     * @param activity activity
     * @return 是否有效的接收了支付回调
     */
    public static boolean handleResponseIntent(final Activity activity) {
        return WXPayLauncher.handleResponse(activity);
    }

}
