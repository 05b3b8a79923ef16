// Stand-in for the common UI SDK's NdToast (package not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一样式的 Toast
 */
public final class NdToast {

    private NdToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
