// Stand-in for the payment module's toast widget: shows a message of the payment server.
package com.nd.sdp.android.ndpayment.widget;

import android.content.Context;
import android.widget.Toast;

public final class MessageToast {

    private MessageToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
