/*
 * Stand-in for the microblog SDK's request log: writes each request URL and how long it took.
 */
package com.nd.android.weibo.util;

import com.nd.smartcan.commons.util.logger.Logger;

public class WeiboSdkLog {
    private static final String TAG = "WeiboSdk";

    public static void writeLog(String url, long beginTime) {
        Logger.d(TAG, url + " took " + (System.currentTimeMillis() - beginTime) + " ms");
    }
}
