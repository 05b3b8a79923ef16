/*
 * Hides or shows the soft keyboard through InputMethodManager, and does nothing when given null.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 对话框中的软键盘
 */
public class DialogUtils2 {

    private DialogUtils2() {
    }

    /**
     * 收起页面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 为输入框弹出软键盘
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method shows the keyboard for the focused
        // view. SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
