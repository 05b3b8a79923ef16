// Stand-in for the QR component's scan-result callbacks (absent from the sources).
package com.nd.qrcode.resolve;

import android.content.Context;

public interface ScanResultCallback {

    /** Told what a dynamic code stands for, or why it could not be restored. */
    interface DynamicCodeListener {
        void onSuccess(Context resolvedContext, String resolvedContent);

        void onFailure(Throwable error);
    }
}
