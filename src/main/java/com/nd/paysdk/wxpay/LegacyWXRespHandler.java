/*
 * Receives WeChat responses through the com.tencent.mm.opensdk event interface.
 * WXApiHelper.createRespHandler picks this handler when the older com.tencent.mm.sdk library is
 * not detected.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;

import com.nd.paysdk.core.log.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 处理微信支付结果
 */
final class LegacyWXRespHandler implements IWXAPIEventHandler {

    final Activity activity;

    LegacyWXRespHandler(final Activity activity1) {
        this.activity = activity1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onReq(final BaseReq baseReq) {
        // do nothing
    }

    @Override
    public final void onResp(final BaseResp baseResp) {
        Logger.d("onPayFinish,errCode=%d,errMsg:%s", baseResp.errCode, baseResp.errStr);
        // 5 = 微信支付的响应类型
        if (baseResp.getType() == 5) {
            // Only pay responses reach InnerPay through handlePayResult. The activity is finished
            // after any response, whether it is a pay response or not.
            WXApiHelper.handlePayResult(activity, baseResp.errCode, baseResp.errStr);
        }
        activity.finish();
    }
}
