/*
 * Runnable that NdPaySdk.init hands to ThreadUtils.runOnSubThread; it carries the sdk, context and
 * caller callback that SdkInitCallback reads afterwards.
 */
package com.nd.paysdk.core2;

import android.content.Context;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayBootstrap;
import com.nd.sdp.imapp.fix.Hack;

final class SdkInitTask implements Runnable {

    final NdPaySdk outer;
    final Context context;
    final CallBack callback;

    SdkInitTask(NdPaySdk outer, Context context, CallBack callback) {
        this.outer = outer;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        // PayBootstrap.init runs on whatever thread runOnSubThread provides, not on the caller's.
        PayBootstrap.init(context, new SdkInitCallback(this));
    }

}
