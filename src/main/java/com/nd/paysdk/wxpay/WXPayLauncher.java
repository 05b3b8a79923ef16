/*
 * Starts a WeChat payment for a charge and hands the later callback to the WeChat library. launch
 * checks that WeChat is installed and the callback activity is declared, parses the charge's pay
 * parameters, then registers the app and sends the pay request; each failure is reported to
 * InnerPay at once. launch stores the parsed appId in static state, and handleResponse reuses it
 * when WXPayEntryActivity delivers WeChat's reply.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.core.r.SdkRString;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.wxapi.WXPayEntryActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 执行微信支付
 */
final class WXPayLauncher {

    /**
     * 微信支付回调Activity配置检查结果
     */
    private static int wxActivityState = -1;

    /**
     * 微信开放平台应用ID
     */
    private static String appId = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void launch(final Context context, final ChargeData data) {
        // 检查微信是否安装
        if (!isWxInstalled(context)) {
            InnerPay.onComplete(PayState.Fail,
                    -7, context.getString(SdkRString.nd_pay_not_install_wx));
            return;
        }

        // 检查支付回调处理的Activity配置是否正确
        if (!isPayActivityConfigured(context)) {
            InnerPay.onComplete(
                    PayState.Fail, -10,
                    context.getString(SdkRString.nd_error_wx_activity_config_invalid));
            return;
        }

        // 解析微信支付参数
        ChargeInfo chargeInfo = data.getChargeInfo();
        PayParams payParams = new PayParams(chargeInfo.getPayParams());
        // This is overwritten on every launch, so handleResponse uses the appId of the most recent
        // charge.
        appId = payParams.getAppId();

        // The api is created without an appId; registerApp2 then registers the parsed one.
        Object api = WXApiHelper.createApi(context, null);

        Object request = WXApiHelper.buildPayRequest(context, payParams);

        // execute payment
        boolean success = WXApiHelper.registerApp2(context, api, appId)
                && WXApiHelper.sendRequest(context, api, request);
        // sendRequest runs only if registration succeeds. Either failure reports -1; the other
        // early exits report -7 and -10. On success nothing is reported here, and the result
        // arrives through the callback activity.
        if (!success) {
            InnerPay.onComplete(PayState.Fail,
                    -1, context.getString(SdkRString.nd_error_pay_params_invalid));
        }
    }

    /**
     * 检查微信是否已经安装
     *
     * @return true=已安装, false=未安装
     */
    private static boolean isWxInstalled(final Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when WeChat's package is not installed.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return pi != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断是否正确配置了微信支付回调的Activity
     *
     * @return true=已配置
     */
    private static boolean isPayActivityConfigured(final Context context) {
        // The outcome is cached as 1 for configured and 0 for not configured. A failed check is
        // never retried while the process lives.
        switch (wxActivityState) {
            case -1:
                try {
                    // 判断微信回调的Activity类名,包名是否经过混淆
                    String wxCallbackActivity = context.getPackageName() + ".wxapi.WXPayEntryActivity";
                    // Two lookups must both succeed: an activity named after the app's package
                    // plus .wxapi.WXPayEntryActivity, and this SDK's WXPayEntryActivity class. For
                    // an app whose package is com.nd.paysdk, both name the same component.
                    ComponentName cn = new ComponentName(context, wxCallbackActivity);

                    PackageManager pm = context.getPackageManager();
                    // An undeclared component makes getActivityInfo throw NameNotFoundException,
                    // which the catch below caches as 0. A null result is treated the same way.
                    ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.MATCH_DEFAULT_ONLY);
                    if (null == ai) {
                        wxActivityState = 0;
                        return false;
                    }

                    // 同时判断原始的微信回调Activity
                    cn = new ComponentName(context, WXPayEntryActivity.class);
                    ai = pm.getActivityInfo(cn, PackageManager.MATCH_DEFAULT_ONLY);
                    if (null == ai) {
                        wxActivityState = 0;
                        return false;
                    }

                    wxActivityState = 1;
                } catch (PackageManager.NameNotFoundException e) {
                    wxActivityState = 0;
                    return false;
                }
                return true;
            case 1:
                return true;
            case 0:
            default:
                return false;
        }
    }

    /**
     * handle the response intent
     *
     * @param activity activity
     * @return true=handled
     */
    static boolean handleResponse(final Activity activity) {
        // 收到回调时,使用真实的appId
        Object api = WXApiHelper.createApi(activity, appId);
        // A new api and a new handler are made for each callback. appId is whatever the last
        // launch stored, and stays empty if no launch has run in this process.
        return WXApiHelper.handleIntent2(activity, api, WXApiHelper.createRespHandler(activity));
    }

}
