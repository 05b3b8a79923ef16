/*
 * A resource id is first resolved to text through the application context. Empty text, or no
 * application context, is dropped without a toast. The showing always runs on the main thread,
 * which is the only place the shared toast is read or replaced.
 */
package com.nd.hy.ele.common.widget.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Short toasts of the e-learning modules, shown on the main thread from any thread; a new toast replaces
 * the one still showing.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtil() {
    }

    public static void showShort(int resId) {
        Context context = AppContextUtil.getContext();
        if (context != null) {
            showShort(context.getString(resId));
        }
    }

    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text) || AppContextUtil.getContext() == null) {
            return;
        }
        // Off the main thread the text is posted to the main-looper handler, so worker calls never
        // touch the toast directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(CharSequence text) {
        // Cancelling first keeps at most one of these toasts on screen.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppContextUtil.getContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
