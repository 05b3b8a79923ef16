/*
 * Mirrors download progress in one status-bar notification. As a progress observer, it turns
 * status changes and percent updates into posts under a fixed id, so each post replaces the last.
 * Begin and progress posts are ongoing. A failure or pause posts a dismissable message with no
 * bar, and a finish or destroy removes the notification.
 */
package com.nd.android.common.update.download;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.app.factory.zjyx.R;

import java.util.Map;

/**
 * 通知栏中的下载进度
 */
public class DownloadNotification implements IDownProgressObserver {
    public static final String CHANNEL_ID = "common_update_download_channel";
    private static final int NOTIFY_ID = 0x7e0d;

    private final Context mContext;
    private final NotificationManager mManager;
    private final String mTitle;

    public DownloadNotification(Context context, String title) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mTitle = title;
    }

    private void show(String text, int progress, boolean ongoing) {
        // setOnlyAlertOnce stops repeated progress posts from sounding or vibrating again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(mTitle)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true);
        // A negative progress, which the failure and pause case passes, leaves out the bar.
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        }
        mManager.notify(NOTIFY_ID, builder.build());
    }

    public void cancel() {
        mManager.cancel(NOTIFY_ID);
    }

    @Override
    public void updateDownloadStatus(ChainState.DownStatus status, Map<String, Object> extras) {
        switch (status) {
            case DOWNLOAD_BEGIN:
                show(mContext.getString(R.string.common_update_download_notify), 0, true);
                break;
            case DOWNLOAD_FAILED:
            case DOWNLOAD_PAUSE:
                show(mContext.getString(R.string.common_update_download_file_failed), -1, false);
                break;
            case DOWNLOAD_FINISH:
            case DOWNLOAD_DESTROY:
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Only the bar is clamped to 100, while the text shows the raw number: 120 reads "120%"
        // with a full bar.
        show(progress + "%", Math.min(progress, 100), true);
    }
}
