/*
 * Receives the HTTP outcome of each log upload and only writes it to the Android log, so upload
 * results never reach the payment flow.
 */
package com.nd.paysdk.log;

import android.util.Log;

import com.nd.paysdk.utils.HttpRequest;
import com.nd.sdp.imapp.fix.Hack;

final class LogUploadCallback implements HttpRequest.RequestCallback {

    private static final String TAG = "ndpaysdk";

    LogUploadCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onSuccess(byte[] result) {
        // Decodes the response with the platform default charset.
        Log.i(TAG, "uploadLog result:" + new String(result));
    }

    @Override
    public final void onFailed(String error) {
        Log.i(TAG, "uploadLog failed:" + error);
    }
    
}
