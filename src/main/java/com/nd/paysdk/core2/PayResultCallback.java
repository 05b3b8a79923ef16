/*
 * Wraps the caller's PayCallBack so that each final payment result is passed through unchanged and
 * then uploaded as log step "52" together with the original charge JSON.
 */
package com.nd.paysdk.core2;

import android.content.Context;

import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.paysdk.log.LogUploader;

final class PayResultCallback implements PayCallBack {


    final NdPaySdk outer;
    final PayCallBack userCallback;
    final Context context;
    final String chargeJson;

    PayResultCallback(NdPaySdk sdk, PayCallBack user, Context context, String json) {
        outer = sdk;
        userCallback = user;
        this.context = context;
        this.chargeJson = json;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onComplete(ChargeInfo info, PayState payState, int code, String msg) {
        // The user is told first, so a failing upload can't hold up or suppress the result.
        userCallback.onComplete(info, payState, code, msg);
        // Mapping: Success gives "1" and 成功, Cancel gives "0" and 取消, and any other state gives
        // "0" and 失败.
        String result = "0";
        String operateResult = "失败";
        if (payState == PayState.Success) {
            result = "1";
            operateResult = "成功";
        } else if (payState == PayState.Cancel) {
            operateResult = "取消";
        }
        // Without charge info, the order number and channel fields get the same "empty charge
        // info" placeholder that doPayWithCharge writes for invalid charges.
        if (null == info) {

            LogUploader.upload(context.getApplicationContext(), "52", "empty charge info",
                    "empty charge info", chargeJson, result, msg, operateResult);

        } else {

            LogUploader.upload(context.getApplicationContext(), "52", info.getOrderNo(),
                    info.getChannel(), chargeJson, result, msg, operateResult);
        }
    }
}
