/*
 * Registers DownloadManager for the dialog's broadcast events, starts DownloadActivity in a new
 * task with the version info and the multi-check flag, then continues the chain at once without
 * waiting for the user.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.content.Intent;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;

/**
 * 弹出升级框，并让 DownloadManager 接收弹窗发出的下载事件
 */
public class ShowUIInterceptor implements UpdateInterceptor {

    @Override
    public void intercept(Chain chain) {
        UpdateRequest request = chain.request();
        Context context = request.context();
        // Registered before startActivity, so the receiver is in place by the time the dialog can
        // first send events.
        DownloadManager.instance().rigisterUIEventBroadCast(context);
        Intent intent = new Intent(context, DownloadActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DownloadActivity.EXTRA_VERSION_INFO, request.versionInfo());
        intent.putExtra(DownloadActivity.IS_MULTI_CHECK, request.isMultiCheck());
        context.startActivity(intent);
        chain.execute(request);
    }
}
