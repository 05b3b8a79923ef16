/*
 * Shows short toasts on the main thread and keeps at most one on screen, because each new toast
 * cancels the previous one. That previous toast is held only weakly.
 */
package com.nd.sdp.ele.android.video.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

public class ToastUtil {
    private static WeakReference<Toast> sWeakToast;

    public static void cancel() {
        if (sWeakToast != null) {
            Toast toast = sWeakToast.get();
            if (toast != null) {
                toast.cancel();
                // The reference is cleared only when the toast was still alive; a collected
                // reference stays set until the next toast overwrites it.
                sWeakToast = null;
            }
        }
    }

    public static void showShort(int strId) {
        // The string resource is resolved through the application context, so an unknown id throws
        // before anything is posted.
        showShort(AppContextUtils.getContext().getString(strId));
    }

    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posting to the main-looper handler lets callers on any thread show a toast; null or
        // empty text is dropped before posting.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                cancel();

                Toast toast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
                sWeakToast = new WeakReference(toast);
                toast.show();
            }
        });
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public ToastUtil() {
    }
}
