/*
 * Reads the screen width in pixels from the display metrics of the app context's resources.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The screen's size.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return AppContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
