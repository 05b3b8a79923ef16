package com.nd.module_im.chatfilelist.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths and times of chat files. A content-service path looks like "/service/dir/name"; its
 * directory part is what the download URL is built from.
 */
public final class ChatFileUtils {

    private ChatFileUtils() {
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    /**
     * The directory of a content-service path, without the trailing separator.
     */
    public static String getCsDirectory(String csPath) {
        if (TextUtils.isEmpty(csPath)) {
            return "";
        }
        int index = csPath.lastIndexOf('/');
        return index <= 0 ? csPath : csPath.substring(0, index);
    }

    public static String parseCsPath(String csPath) {
        return getCsDirectory(csPath);
    }

    /**
     * The local name a downloaded content-service file is kept under.
     */
    public static String toLocalPath(String csPath) {
        return getCsDirectory(csPath).replace('/', '_');
    }

    public static IDownloadInfo findDownloadInfo(Context context, String url) {
        return getDownloadInfo(context, url);
    }

    public static IDownloadInfo getDownloadInfo(Context context, String url) {
        try {
            return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
