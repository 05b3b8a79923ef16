/*
 * Reports whether a view is attached to a window. It returns false for a null view, and below
 * KitKat it returns false without asking the view.
 */
package com.nd.sdp.ele.android.video.tools;

import android.os.Build;
import android.view.View;

public class ViewCompatUtil {
    public static boolean isAttachToWindow(View view){
        return view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.isAttachedToWindow();
    }
}
