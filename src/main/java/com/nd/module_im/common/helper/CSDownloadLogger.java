package com.nd.module_im.common.helper;

import android.content.Context;

import com.nd.android.sdp.dm.options.IDownloadLogger;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Writes the events of the IM module's downloads from the content service (files, pictures,
 * videos of chats) to the app's log.
 */
public enum CSDownloadLogger implements IDownloadLogger {
    INSTANCE;

    private static final String TAG = "CSDownload";
    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void log(String url, String event, String detail) {
        Logger.d(TAG, event + " " + url + (detail == null ? "" : " " + detail)
                + (mContext == null ? " (before init)" : ""));
    }
}
