/*
 * Stand-in for the e-learning common UI library's WindowUtil: sets up and shows the full-screen popup of a
 * sort/filter bar.
 */
package com.nd.sdp.android.ele.common.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class WindowUtil {

    private WindowUtil() {
    }

    /** A transparent popup that closes on a touch outside it. */
    public static void initPopupWindow(Context context, PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** Whether the window of the context's activity shows the status bar (is not full screen). */
    public static boolean hasStatusBar(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** Shows the popup over the anchor's window, from its top left corner. */
    public static void showPopupWindow(PopupWindow popupWindow, View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
    }
}
