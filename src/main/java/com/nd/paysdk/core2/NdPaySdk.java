/*
 * A process-wide payment entry point that starts platform setup on a background thread and hands
 * each charge to the IPay implementation it obtains. pay either uses an existing implementation or
 * first calls init, whose chain runs SdkInitTask, then PayBootstrap.init, then SdkInitCallback,
 * then PayInitCallback, and ends in doPayWithCharge or reportFailure. Every other public call
 * forwards to payImpl only when the bootstrap is initialized and payImpl is set; otherwise it logs
 * an error and returns false or null. Each pay attempt is uploaded as log step "51" on acceptance
 * and "52" on failure or completion.
 */
package com.nd.paysdk.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.paysdk.CallBack;
import com.nd.paysdk.IPay;
import com.nd.paysdk.PayBootstrap;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.core.r.SdkR;
import com.nd.paysdk.core.r.StringIds;
import com.nd.paysdk.utils.ThreadUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Type;

public class NdPaySdk {
    /**
     * Cleared by release, so the next getInstance call builds a fresh object with no payImpl.
     */
    private static NdPaySdk instance;

    public static NdPaySdk getInstance() {
        if (instance == null) {
            synchronized (NdPaySdk.class) {
                if (instance == null) {
                    instance = new NdPaySdk();
                }
            }
        }
        return instance;
    }

    /**
     * Null until created by pay's lazy path or by SdkInitCallback after setup; all forwarding
     * methods test it before use.
     */
    IPay payImpl;

    public NdPaySdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * SdkR.init runs on the caller's thread before the remaining setup moves to a sub-thread; the
     * callback gets true only if setup succeeded and payImpl was created.
     */
    public final void init(Context context, final CallBack callback) {
        SdkR.init(context);

        ThreadUtils.runOnSubThread(new SdkInitTask(this, context, callback));
    }

    public final void pay(final Context context, final String chargeJson, final PayCallBack callback) {

        if(callback == null){
            throw new RuntimeException("pay callback should not be null!");
        }

        if (PayBootstrap.isInitialized()) {

            // The bootstrap can already be initialized while payImpl is null, for example after
            // release, so the implementation is created here without rerunning setup.
            if (payImpl == null) {
                payImpl = PayBootstrap.createPay(context);
            }

            if (payImpl == null) {
                // The implementation could not be created, so the caller gets the -9 setup-failure
                // result rather than a pay attempt.
                reportFailure(context, chargeJson, callback);
            } else {
                doPayWithCharge(context, chargeJson, callback);
            }

        } else {
            // The charge is held in PayInitCallback and resumed once asynchronous setup reports
            // back.
            init(context, new PayInitCallback(this, context, chargeJson, callback));
        }
    }

    public final boolean isAvailable() {
        return PayBootstrap.isInitialized() && payImpl != null;
    }

    /**
     * Unlike destroy, this also drops payImpl and the singleton, so a later pay must create the
     * implementation again.
     */
    public final void release() {
        if (isAvailable()) {
            payImpl.onDestroy();
            LogUploader.debug("onDestroy sdk 资源释放");
        }
        payImpl = null;
        instance = null;
    }

    /**
     * Keeps payImpl and the singleton, so the same implementation is reused after its onDestroy.
     */
    public final void destroy() {
        if (isAvailable()) {
            payImpl.onDestroy();
            LogUploader.debug("onDestroy sdk 资源释放");
        }
    }

    public final boolean isSupported(Context context, String channel) {
        boolean result = false;

        if (isAvailable()) {
            result = payImpl.isSupported(context, channel);
        } else {
            LogUploader.error("sdk init failed");
        }

        return result;
    }

    public final void setPayEnvironment(Context context, String channel, int env) {
        if (isAvailable()) {
            payImpl.setPayEnvironment(context, channel, env);
        } else {
            LogUploader.error("sdk init failed");
        }
    }

    public final ChargeInfo getChargeInfo() {
        ChargeInfo result = null;

        if (isAvailable()) {
            result = payImpl.getChargeInfo();
        } else {
            LogUploader.error("sdk init failed");
        }

        return result;
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isAvailable()) {
            payImpl.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            LogUploader.error("sdk init failed");
        }
    }

    public final boolean checkSign(String data, String signData, boolean isRsaVerify) {
        boolean result = false;

        // Same condition as isAvailable, written out.
        if (PayBootstrap.isInitialized() && payImpl != null) {
            result = payImpl.checkSign(data, signData, isRsaVerify);
        } else {
            LogUploader.error("sdk init failed");
        }

        return result;
    }

    public final boolean handleWxResponseIntent(Activity activity) {
        // Short-circuits to false without touching payImpl when the SDK is not ready.
        return PayBootstrap.isInitialized() && payImpl!=null && payImpl.handleWxResponseIntent(activity);
    }


    /**
     * Expects payImpl to be set; both callers reach it only after pay or SdkInitCallback ensured
     * that. Malformed JSON makes fromJson throw, which is caught and treated like an invalid
     * charge.
     */
    final void doPayWithCharge(Context context, String chargeJson, final PayCallBack callback) {
        ChargeData data =null;
        Gson gson = new Gson();
        Type type = new ChargeDataTypeToken(this).getType();

        try {
            data = gson.fromJson(chargeJson, type);
        } catch (Exception e) {
            data = null;
        }

        String errorMsg = null;
        // Example: for chargeJson "abc" parsing throws, data is null, and the message falls back
        // to the localized invalid-charge string; a parsed but invalid charge uses its own getMsg
        // first.
        if (data == null || !data.valid()) {
            errorMsg = data != null ? data.getMsg() : null;
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = context.getString(StringIds.chargeDataInvalidId);
            }

            // The user hears of the failure with code -1 before the step "52" log is uploaded.
            callback.onComplete(null, PayState.Fail, -1, errorMsg);

            LogUploader.upload(context.getApplicationContext(), "52", "empty charge info",
                    "empty charge info", chargeJson, "0", errorMsg, "失败");

        }
        else {
            LogUploader.upload(context.getApplicationContext(), "51", data.getChargeInfo().getOrderNo(),
                    data.getChargeInfo().getChannel(), chargeJson, "1", "", "成功");

            // The user callback is wrapped so each final pay result is also uploaded as step "52".
            payImpl.doPay(context, data,
                    new PayResultCallback(this, callback, context, chargeJson));
        }
    }

    /**
     * Parses the charge only to fill the log record; order number and channel stay empty when the
     * JSON is unreadable or lacks charge info.
     */
    final void reportFailure(Context context, String chargeJson, PayCallBack callback) {
        String errMsg = context.getString(StringIds.sdkInitFailedId);

        LogUploader.error(errMsg);

        ChargeData data = null;
        Gson gson = new Gson();
        Type type = new ChargeDataFailTypeToken(this).getType();

        try {
            data = gson.fromJson(chargeJson, type);
        } catch (Exception e) {
            data = null;
        }

        ChargeInfo chargeInfo = data == null ? null : data.getChargeInfo();
        String orderNo = "";
        String channel = "";

        if (chargeInfo != null) {
            orderNo = chargeInfo.getOrderNo();
            channel = chargeInfo.getChannel();
        }

        LogUploader.upload(context.getApplicationContext(), "52", orderNo, channel,
                chargeJson, "0", errMsg, "失败");

        // Code -9 marks setup failure, as distinct from -1 for an invalid charge in
        // doPayWithCharge.
        callback.onComplete(null, PayState.Fail, -9, errMsg);
    }

}
