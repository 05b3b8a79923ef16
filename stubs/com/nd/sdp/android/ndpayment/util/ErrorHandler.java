// Stand-in for the payment module's error display: a failed payment server request is shown as a
// toast with its message.
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Context context, Exception e) {
        String message = e == null || e.getMessage() == null ? "" : e.getMessage();
        Toast.makeText(context, context.getString(R.string.module_ndpayment_request_failed, message),
                Toast.LENGTH_SHORT).show();
    }
}
