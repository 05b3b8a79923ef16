/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager system service; both
 * calls do nothing for a null context, a null view or a missing service.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on a field or hides it.
 */
public final class InputMethodManageUtil {

    private InputMethodManageUtil() {
    }

    public static void openSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because the keyboard is shown for the focused view; SHOW_IMPLICIT asks
        // for it without forcing it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Hiding needs only the view's window token, so the view itself need not hold focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
