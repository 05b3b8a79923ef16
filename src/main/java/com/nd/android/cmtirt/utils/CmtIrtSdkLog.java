package com.nd.android.cmtirt.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Request log of the comment and interaction SDK: each request URL and how long it took.
 */
public class CmtIrtSdkLog {
    private static final String TAG = "CmtIrtSdk";

    public static void writeLog(String url, long beginTime) {
        Logger.d(TAG, url + " took " + (System.currentTimeMillis() - beginTime) + " ms");
    }
}
