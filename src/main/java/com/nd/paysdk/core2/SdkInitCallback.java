/*
 * Receives the result of PayBootstrap.init, creates the pay implementation on success, and reports
 * overall success to the callback stored in SdkInitTask.
 */
package com.nd.paysdk.core2;

import com.nd.paysdk.CallBack;
import com.nd.paysdk.PayBootstrap;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.paysdk.log.LogUploader;

final class SdkInitCallback implements CallBack {

    final SdkInitTask task;


    SdkInitCallback(SdkInitTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void callback(boolean success) {
        LogUploader.debug("nd pay sdk init %s", success ? "success" : "failed");
        if(success){
            // Writes straight into the shared NdPaySdk field, replacing any implementation already
            // stored there.
            task.outer.payImpl = PayBootstrap.createPay(task.context);
            if (task.outer.payImpl != null) {
                task.callback.callback(true);
                return;
            }
        }
        // Reached both when setup failed and when setup succeeded but createPay returned null.
        task.callback.callback(false);
    }

}
