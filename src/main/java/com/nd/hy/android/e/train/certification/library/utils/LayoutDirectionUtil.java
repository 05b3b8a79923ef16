package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;

public class LayoutDirectionUtil {

    /** Whether the context's configuration lays out right to left (Arabic, Hebrew...). */
    public static boolean isLayoutDirectionRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
