// Stand-in for the payment module's error display of order requests: shown like ErrorHandler.
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;

public final class PaymentErrorHandler {

    private PaymentErrorHandler() {
    }

    public static void handleError(Context context, Exception e) {
        ErrorHandler.handle(context, e);
    }
}
