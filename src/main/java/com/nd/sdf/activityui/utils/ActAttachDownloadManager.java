/*
 * Downloads an attachment under a fixed file name into the directory given by
 * ActFileHelp.getParentFilePath, through the shared DownloadManager.INSTANCE, with no notification
 * bar. Opening the finished file is handled by OpnAction, which starts the Intent that
 * ActFileHelp.openFile builds for the path.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.app.factory.zjyx.R;

public class ActAttachDownloadManager {
    private final String mFileName;
    private DownloadOptions mOptions;
    private Context mContext;

    public ActAttachDownloadManager(String pFileName) {
        mFileName = pFileName;

    }
    public void startDownLoad(final Context pContext, String pUrl, DownloadObserver.OnDownloadLisener pOnDownloadLisener) {
        // An empty URL or an empty file name is reported through onCancel with the
        // act_load_exception message, and no download is started.
        if (TextUtils.isEmpty(pUrl)) {
            pOnDownloadLisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }

        if (TextUtils.isEmpty(mFileName)) {
            pOnDownloadLisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }

         mContext = pContext;
        // The options are rebuilt on each call, so the same manager can start several downloads
        // that all use its one file name.
        mOptions = new DownloadOptionsBuilder()
                .fileName(mFileName)
                .parentDirPath(ActFileHelp.getParentFilePath(pContext))
                .openAction(OpnAction.class)
                .needNotificationBar(false)
                .build();
        DownloadManager.INSTANCE.start(pContext, pUrl, mOptions);
    }
    /**
     * Given to the options builder as a class rather than an instance. It launches whatever Intent
     * ActFileHelp.openFile returns for the downloaded path.
     */
    public static class OpnAction implements OpenAction {

        @Override
        public void open(Context pContext, String filePath) {
            Intent intent = ActFileHelp.openFile(filePath);
            pContext.startActivity(intent);
        }
    }
}
