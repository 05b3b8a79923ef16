// Stand-in for the official-account toast helper of the IM module (absent from the sources): shows the text an
// official account's server gave for a refused message.
package com.nd.module_im.psp.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public final class PspToastHelper {
    private PspToastHelper() {
    }

    /** Shows the text; nothing for an empty text or a finished page. */
    public static void showToast(Activity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
