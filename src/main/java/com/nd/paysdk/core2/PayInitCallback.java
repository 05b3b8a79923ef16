/*
 * Holds a pay request while setup runs asynchronously, then resumes it on NdPaySdk with the saved
 * context, charge JSON and user callback.
 */
package com.nd.paysdk.core2;

import android.content.Context;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayCallBack;
import com.nd.sdp.imapp.fix.Hack;

final class PayInitCallback implements CallBack {

    final NdPaySdk outer;
    final Context context;
    final String chargeJson;
    final PayCallBack payCallBack;

    PayInitCallback(NdPaySdk context, Context context1, String chargeJson, PayCallBack payCallBack) {
        this.outer = context;
        this.context = context1;
        this.chargeJson = chargeJson;
        this.payCallBack = payCallBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True arrives only after SdkInitCallback has created payImpl, so doPayWithCharge can use it;
     * false ends in the -9 failure report.
     */
    @Override
    public final void callback(boolean success) {
        if (success) {
            outer.doPayWithCharge(context, chargeJson, payCallBack);
        } else {
            outer.reportFailure(context, chargeJson, payCallBack);
        }
    }
}
