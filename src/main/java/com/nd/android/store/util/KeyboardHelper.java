package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper
{

    /**
     *
     * 根据Activity当前焦点隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Needs a focused view with a window token; with no focus nothing is hidden, so call this
        // while the input still has focus.
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboardFromView(Context context, View view) {
        if (context != null && view != null) {
            // A view not attached to a window has no token, and hiding is then skipped.
            if (view.getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
