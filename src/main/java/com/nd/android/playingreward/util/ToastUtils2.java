/*
 * Shows short messages through one shared Toast built from the application context. Reusing it
 * means new text replaces a message still on screen instead of queuing a new toast. All show
 * methods end in showTextAt, which sets text, duration and gravity, centers horizontally, and
 * converts the vertical offset from dp to pixels.
 */
package com.nd.android.playingreward.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils2 {

    private volatile static Toast toast = null;

    public ToastUtils2() {
    }

    private static Toast getToast() {
        // Double-checked locking on the volatile field, so the toast is created once even when
        // several threads call at the same time.
        if (toast == null) {
            synchronized (ToastUtils2.class) {
                if (toast == null) {
                    Context ctx = AppFactory.instance().getIApfApplication()
                            .getApplicationContext();
                    // With no application context no toast is created, and later show calls do
                    // nothing.
                    if (ctx != null) {
                        toast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
                    }
                }
            }
        }
        return toast;
    }

    public static void showResId(int id) {
        showResIdAt(id, Toast.LENGTH_SHORT, Gravity.BOTTOM,10);
    }

    public static void showResIdAt(int id, int duration, int gravity, int toastYOffset) {
        Context ctx = AppFactory.instance().getIApfApplication()
                .getApplicationContext();
        if (ctx != null) {
            showTextAt(ctx.getString(id), duration, gravity, toastYOffset);
        }
    }

    public static void showText(CharSequence text) {
        showTextAt(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void showTextAt(CharSequence text, int duration, int gravity, int toastYOffsetDp) {
        // Null or empty text shows nothing.
        if (text != null && text.length() > 0) {
            Toast toast = getToast();
            if (toast != null) {
                toast.setText(text);
                toast.setDuration(duration);

                // An offset of 0 uses no vertical offset. Other values are dp, so the default of
                // 10 becomes 10 × density pixels.
                if (0 == toastYOffsetDp) {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                            DisplayUtils.dpToPx(AppFactory.instance().getIApfApplication().getApplicationContext(), toastYOffsetDp));
                }

                toast.show();
            }
        }
    }

    public static void showError(Exception ex, Integer resId) {
        // A message that is blank after trimming counts as missing and falls back to the resource.
        // With neither, nothing is shown.
        if (ex != null && ex.getMessage() != null
                && ex.getMessage().trim().length() > 0) {
            showText(ex.getMessage());
        } else if (resId != null) {
            showResId(resId);
        }
    }
}
