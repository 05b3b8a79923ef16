// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: shows and hides the soft keyboard.
package com.torsavio.smartbaseutils.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Hides the keyboard of the activity's focused view (of any view when the context is no activity). */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else if (context instanceof Activity) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the view's window is smaller than its root by more than a quarter (the keyboard covers it). */
    public static boolean isKeyboardShown(View rootView) {
        android.graphics.Rect rect = new android.graphics.Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int heightDiff = rootView.getBottom() - rect.bottom;
        return heightDiff > rootView.getResources().getDisplayMetrics().heightPixels / 4;
    }
}
