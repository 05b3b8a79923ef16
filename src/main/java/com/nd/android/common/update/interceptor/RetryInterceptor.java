/*
 * Sends a local broadcast on ACTION_UPDATE_DOWNLOAD carrying the retry download event and the
 * request's version info, for whichever receiver is registered on that action. It never calls
 * execute, so the chain ends here.
 */
package com.nd.android.common.update.interceptor;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.Constant;

/**
 * 增量包合并失败后，改为下载完整包
 */
public class RetryInterceptor implements UpdateInterceptor {

    @Override
    public void intercept(Chain chain) {
        UpdateRequest request = chain.request();
        Intent intent = new Intent(Constant.ACTION_UPDATE_DOWNLOAD);
        intent.putExtra(Constant.KEY_UI_DOWN_EVENT, Constant.DOWNLOAD_EVENT_RETRY);
        intent.putExtra(DownloadActivity.EXTRA_VERSION_INFO, request.versionInfo());
        LocalBroadcastManager.getInstance(request.context()).sendBroadcast(intent);
    }
}
