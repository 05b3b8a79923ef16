/*
 * Both overloads end in the CharSequence one. It skips a null context or empty text and shows the
 * toast with the application context rather than the passed one.
 */
package com.nd.im.friend.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the friend pages; an empty message shows nothing.
 */
public final class FriendToaster {
    private FriendToaster() {
    }

    public static void showToast(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A resource whose text is empty shows nothing either.
        showToast(context, context.getString(resId));
    }
}
