package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Records what went wrong while a microblog was being sent.
 */
public final class ErrorLogUtils {

    private ErrorLogUtils() {
    }

    public static void record(String message) {
        Logger.e("WeiboError", message);
    }
}
