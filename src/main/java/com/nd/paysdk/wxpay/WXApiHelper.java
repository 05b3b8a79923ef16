/*
 * Bridges the two WeChat SDK libraries an app may bundle, the older com.tencent.mm.sdk and the
 * newer com.tencent.mm.opensdk. Every method asks isLegacySdkPresent and then casts its Object
 * arguments to that library's types. The api, request and handler objects must therefore come from
 * this class, where the detection result is cached in apiVersion. handlePayResult turns WeChat pay
 * error codes into InnerPay results.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.core.log.Logger;
import com.nd.paysdk.core.r.SdkRString;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信SDK的兼容封装类
 */

final class WXApiHelper {

    /**
     * api 版本, -1= 未检测, 1= 低版本api(com.tencent.mm.sdk),  0=新版api(com.tencent.mm.opensdk)
     */
    private static int apiVersion = -1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * handle pay result
     *
     * @param errCode error code
     * @param errMsg  error message
     */
    static void handlePayResult(final Context context, final int errCode, final String errMsg) {
        // Code 0 reports Success and -2 reports Cancel, each with the SDK's own message and
        // ignoring errMsg. Any other code reports Fail and keeps errMsg when it is non-empty.
        switch (errCode) {
            case 0:
                InnerPay.onComplete(
                        PayState.Success, 0,
                        context.getResources().getString(SdkRString.nd_pay_result_success));
                break;
            case -2:
                InnerPay.onComplete(
                        PayState.Cancel, -2,
                        context.getResources().getString(SdkRString.nd_pay_result_cancel));
                break;
            default:
                String message = errMsg;
                // An empty errMsg is replaced by a string for -1, -3, -4 or -5. For example,
                // errCode -3 with errStr null reports Fail, -3 and the sent_failed string. Other
                // codes get an empty message.
                if (TextUtils.isEmpty(errMsg)) {
                    switch (errCode) {
                        case -1:
                            message = context.getResources().getString(SdkRString.nd_pay_wxpay_comm_error);
                            break;
                        case -3:
                            message = context.getResources().getString(SdkRString.nd_pay_wxpay_sent_failed);
                            break;
                        case -4:
                            message = context.getResources().getString(SdkRString.nd_pay_wxpay_auth_denied);
                            break;
                        case -5:
                            message = context.getResources().getString(SdkRString.nd_pay_wxpay_unsupport);
                            break;
                        default:
                            message = "";
                            break;
                    }
                }
                InnerPay.onComplete(PayState.Fail, errCode, message);
                break;
        }
    }

    /**
     * 检测是否存在低版本的sdk(com.tencent.mm.sdk)
     *
     * @param ctx context
     * @return true=低版本sdk, false=新版本的sdk
     */
    private static boolean isLegacySdkPresent(final Context ctx) {
        // Detection loads the legacy IWXAPI interface through the application class loader.
        // Success caches 1 and ClassNotFoundException caches 0; later calls answer from the cache.
        // For example, with only opensdk bundled, the first call logs the miss, stores 0 and
        // returns false.
        switch (apiVersion) {
            case -1:
                try {
                    ClassLoader loader = ctx.getApplicationContext().getClassLoader();
                    loader.loadClass("com.tencent.mm.sdk.openapi.IWXAPI");
                    Logger.d("检测到低版本微信sdk");

                    apiVersion = 1;
                    return true;
                } catch (ClassNotFoundException e) {
                    Logger.d("未检测到低版本微信sdk");
                }
                apiVersion = 0;
                break;
            case 1:
                return true;
            case 0:
            default:
        }
        return false;
    }

    /**
     * 创建IWXAPI对象
     *
     * @param ctx   context
     * @param appId 微信开放平台appId
     * @return 微信SDK的IWXAPI接口
     */
    static Object createApi(final Context ctx, final String appId) {
        if (isLegacySdkPresent(ctx)) {
            // The result is returned as Object. registerApp2, sendRequest and handleIntent2 cast
            // it back using the same cached detection.
            return WXAPIFactory.createWXAPI(ctx, appId);
        } else {
            return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(ctx, appId);
        }
    }

    /**
     * 注册应用
     *
     * @param ctx   context
     * @param api   api
     * @param appId 微信开放平台应用ID
     * @return 是否注册成功
     */
    static boolean registerApp2(final Context ctx, final Object api, final String appId) {
        if (isLegacySdkPresent(ctx)) {
            return ((IWXAPI) api).registerApp(appId);
        } else {
            return ((com.tencent.mm.opensdk.openapi.IWXAPI) api).registerApp(appId);
        }
    }

    /**
     * 发送请求
     *
     * @param ctx context
     * @param api api
     * @param req request
     * @return 是否发送成功
     */
    static boolean sendRequest(final Context ctx, final Object api, final Object req) {
        if (isLegacySdkPresent(ctx)) {
            // req must come from buildPayRequest, so that it matches the library the cast expects.
            return ((IWXAPI) api).sendReq((BaseReq) req);
        } else {
            return ((com.tencent.mm.opensdk.openapi.IWXAPI) api).sendReq((com.tencent.mm.opensdk.modelbase.BaseReq)
                    req);
        }
    }

    static Object createRespHandler(final Activity activity) {
        if (isLegacySdkPresent(activity)) {
            // With the legacy library, the handler is WXRespHandler, which implements the
            // com.tencent.mm.sdk interface. Otherwise it is LegacyWXRespHandler, which implements
            // the opensdk interface. Either way the handler matches the api type that
            // handleIntent2 casts to.
            return new WXRespHandler(activity);
        } else {
            return new LegacyWXRespHandler(activity);
        }
    }

    /**
     * handle the response intent
     *
     * @param activity   activity
     * @param api        api
     * @param respHandle response handler
     * @return true=handled
     */
    static boolean handleIntent2(final Activity activity, final Object api, final Object respHandle) {
        if (isLegacySdkPresent(activity)) {
            // The activity's current intent is passed to the library, which calls the handler's
            // onResp for a response.
            return ((IWXAPI) api).
                    handleIntent(activity.getIntent(), (IWXAPIEventHandler) respHandle);
        } else {
            return ((com.tencent.mm.opensdk.openapi.IWXAPI) api).
                    handleIntent(activity.getIntent(), (com.tencent.mm.opensdk.openapi.IWXAPIEventHandler) respHandle);
        }
    }

    /**
     * build pay request
     *
     * @param ctx       context
     * @param payParams 微信支付参数
     * @return wxpay request
     */
    static Object buildPayRequest(final Context ctx, final PayParams payParams) {
        if (isLegacySdkPresent(ctx)) {
            // Both branches copy the same seven PayParams values, null or not, into that library's
            // PayReq.
            PayReq request = new PayReq();
            request.appId = payParams.getAppId();
            request.partnerId = payParams.getPartnerId();
            request.prepayId = payParams.getPrepayId();
            request.packageValue = payParams.getPackageValue();
            request.nonceStr = payParams.getNonceStr();
            request.timeStamp = payParams.getTimeStamp();
            request.sign = payParams.getSign();
            return request;
        } else {
            com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
            request.appId = payParams.getAppId();
            request.partnerId = payParams.getPartnerId();
            request.prepayId = payParams.getPrepayId();
            request.packageValue = payParams.getPackageValue();
            request.nonceStr = payParams.getNonceStr();
            request.timeStamp = payParams.getTimeStamp();
            request.sign = payParams.getSign();
            return request;
        }
    }

}
