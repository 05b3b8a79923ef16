/*
 * A started service that runs a non-forced update download. onStartCommand reads the IVersionInfo
 * from the intent and registers the service as an observer, adding a notification observer too for
 * foreground runs. It then has DownloadManager register its UI event receiver and broadcasts a
 * default-update event locally. A finished full package or a successful patch merge installs the
 * package, unless the download runs in the background, and stops the service; a destroy event also
 * stops it. onDestroy removes both observers and the notification.
 */
package com.nd.android.common.update.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.utils.Constant;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.Map;

/**
 * 普通（非强制）升级的下载：请 DownloadManager 下载，前台下载时在通知栏显示进度并在完成后安装
 */
public class DownloadService extends Service implements IDownProgressObserver {
    private static final String TAG = "DownloadService";

    private IVersionInfo mVersionInfo;
    private boolean mIsBackground;
    private DownloadNotification mNotification;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IVersionInfo versionInfo = intent == null ? null
                : (IVersionInfo) intent.getSerializableExtra(DownloadActivity.EXTRA_VERSION_INFO);
        // Without version info, for example on a null intent, there is nothing to download, so the
        // service stops at once. START_NOT_STICKY keeps the system from restarting it with no
        // intent.
        if (versionInfo == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mVersionInfo = versionInfo;
        mIsBackground = intent.getBooleanExtra(".IS_BACKGROUND_DOWNLOAD", false);
        // The null check keeps a repeated start from adding a second notification observer.
        if (!mIsBackground && mNotification == null) {
            mNotification = new DownloadNotification(this, getString(R.string.common_update_download_content,
                    TextUtils.isEmpty(versionInfo.getVersionName()) ? "" : versionInfo.getVersionName()));
            // Observers are keyed by name, so the notification and the service use distinct keys
            // derived from TAG.
            DownloadObsManager.getInstance().addObserver(TAG + ".notify", mNotification);
        }
        DownloadObsManager.getInstance().addObserver(TAG, this);
        // The receiver is registered before the broadcast below is sent.
        DownloadManager.instance().rigisterUIEventBroadCast(getApplicationContext());
        Intent event = new Intent(Constant.ACTION_UPDATE_DOWNLOAD);
        event.putExtra(Constant.KEY_UI_DOWN_EVENT, Constant.DOWN_EVENT_DEFAULTUPDATE);
        event.putExtra(DownloadActivity.EXTRA_VERSION_INFO, versionInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(event);
        return START_NOT_STICKY;
    }

    @Override
    public void updateDownloadStatus(ChainState.DownStatus status, Map<String, Object> extras) {
        if (status == ChainState.DownStatus.DOWNLOAD_FINISH && mVersionInfo != null) {
            // When no complete package exists at this local path, nothing is installed here, and
            // the PATCH_SUCCESS branch finishes the work instead.
            String path = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);
            // 下载的是增量包时等待合并结果
            if (ToolsUtil.isUpdateFileExist(path, mVersionInfo, false)) {
                finishWith(path);
            }
        } else if (status == ChainState.DownStatus.PATCH_SUCCESS && extras != null
                && extras.get("newApkPath") instanceof String) {
            finishWith((String) extras.get("newApkPath"));
        } else if (status == ChainState.DownStatus.DOWNLOAD_DESTROY) {
            stopSelf();
        }
    }

    private void finishWith(String apkPath) {
        // 后台下载完成只留下安装包，下次弹窗时直接安装
        if (!mIsBackground) {
            Tools.installApk(apkPath, this);
        }
        stopSelf();
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void onDestroy() {
        // Removes by the same keys used in onStartCommand. Both removals run even if the
        // notification observer was never added.
        DownloadObsManager.getInstance().removeObserver(TAG);
        DownloadObsManager.getInstance().removeObserver(TAG + ".notify");
        if (mNotification != null) {
            // Cancelling clears any failure message still left in the status bar.
            mNotification.cancel();
            mNotification = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start the service.
        return null;
    }
}
