/*
 * Gates a check for updates. An active download fails the request with HAVE_DOWNING. An automatic
 * check made while AppUpdate.isExpire() is false stops the chain silently, with no callback.
 * Otherwise the check time is stamped and the request continues.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 是否需要检查：正在下载时不再检查；非用户触发的检查在间隔未到时跳过
 */
public class ShouldCheckInterceptor implements UpdateInterceptor {
    private static final String TAG = "ShouldCheckInterceptor";

    @Override
    public void intercept(Chain chain) {
        UpdateRequest request = chain.request();
        if (!DownloadEntityMgr.instance().isEmpty()) {
            Logger.d(TAG, "正在下载，不再检查");
            fail(request, IAppUpdateListener.HAVE_DOWNING);
            return;
        }
        if (!request.isUserTriggerd() && !AppUpdate.instance().isExpire()) {
            Logger.d(TAG, "检查间隔未到");
            return;
        }
        // The stamp is written before execute, so the interval restarts even if a later step
        // fails.
        AppUpdate.instance().setmLastTick(System.currentTimeMillis());
        chain.execute(request);
    }

    /**
     * Reports errorType through the request's listener, if there is one, as both the message and
     * the type.
     */
    static void fail(UpdateRequest request, String errorType) {
        IAppUpdateListener listener = request.appUpdateListener();
        if (listener != null) {
            listener.onAppUpdateFailed(errorType, errorType);
        }
    }
}
