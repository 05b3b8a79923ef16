package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Debug log of the microblog's posting service.
 */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
