// Stand-in for the popup library's toast manager (com.nd.module_popup.widget.toast), absent from the sources: shows
// a system toast.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class NDToastManager {

    private NDToastManager() {
    }

    public static void showToast(Context context, @StringRes int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A gravity of -1 keeps the toast where the system puts it. */
    public static void showToast(Context context, CharSequence text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
