/*
 * Static helpers that forward start/end padding calls straight to the View methods, which exist
 * from API level 17.
 */
package com.nd.sdp.userinfoview.single.internal.widget;

import android.view.View;

/**
 * 按布局方向的内边距（start / end）
 */
public final class SingleTextViewCompat {

    private SingleTextViewCompat() {
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        // Start and end follow layout direction: in right-to-left layouts start is the right edge.
        view.setPaddingRelative(start, top, end, bottom);
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }
}
