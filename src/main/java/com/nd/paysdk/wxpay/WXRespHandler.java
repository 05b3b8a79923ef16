/*
 * Receives WeChat responses through the older com.tencent.mm.sdk event interface.
 * WXApiHelper.createRespHandler picks this handler when that library is detected.
 */
package com.nd.paysdk.wxpay;

import android.app.Activity;

import com.nd.paysdk.core.log.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 处理微信支付结果
 */
final class WXRespHandler implements IWXAPIEventHandler {
    final Activity activity;

    WXRespHandler(final Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onReq(final BaseReq req) {
        // do nothing
    }

    @Override
    public final void onResp(final BaseResp resp) {
        Logger.d("onPayFinish,errCode=%d,errMsg:%s", resp.errCode, resp.errStr);

        // 5 = 微信支付的响应类型
        if (resp.getType() == 5) {
            // Any other response type is only logged. The activity is finished in every case, so
            // the callback activity does not stay open.
            WXApiHelper.handlePayResult(activity, resp.errCode, resp.errStr);
        }

        this.activity.finish();
    }

}
