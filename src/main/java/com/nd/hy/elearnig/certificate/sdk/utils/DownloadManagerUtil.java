/*
 * Wraps the Android DownloadManager. download queues a file from a URL into the app's external
 * Downloads folder, shows a start toast and returns the DownloadManager id. clearCurrentTask
 * passes such an id to remove to cancel that download.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;

public class DownloadManagerUtil {
    /**
     * @param context
     * @param url       url地址
     * @param title     标题
     * @param desc      副标题
     * @return downloadId
     */

    public static long download(Context context, String url, String title, String desc) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        // 设置下载时网络环境.NETWORK_WIFI wifi下下载
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 在通知栏显示下载进度
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the title plus .pdf in the app-specific external Downloads folder, so a
        // title of Cert gives Downloads/Cert.pdf. Because only Wi-Fi is allowed above, the
        // download waits while only mobile data is available.
        req.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
        // 设置通知标题
        req.setTitle(title);
        // 设置通知副标题
        req.setDescription(desc);
        DownloadManager dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // The toast is shown before enqueue, so it appears even if enqueue then throws.
        ToastUtil.toast(context, context.getString(R.string.ele_ctf_start_download));
        return dm.enqueue(req);
    }

    public static void clearCurrentTask(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // remove cancels the download and removes its file. An IllegalArgumentException is
            // caught and only printed, so the caller carries on.
            dm.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
