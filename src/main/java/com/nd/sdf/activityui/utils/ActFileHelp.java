/*
 * Maps attachment download keys to local file names and paths, and builds an intent to open a
 * downloaded file. Keys are parsed as URIs whose query carries dentryId and name. Paths sit in one
 * attachment directory that getParentFilePath creates when it is missing.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 活动附件的本地文件：下载目录、打开文件的 Intent
 */
public final class ActFileHelp {

    private static final String DIR_NAME = "activity_attachments";

    private ActFileHelp() {
    }

    /**
     * 附件下载到的目录（应用外部文件目录下，无外部存储时用内部目录）
     */
    public static String getParentFilePath(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, so the internal
        // files directory is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 下载任务的 key（附件的下载地址）里的 dentryId
     */
    public static String getDownloadAttachDentryIdName(String downloadKey) {
        return TextUtils.isEmpty(downloadKey) ? null : Uri.parse(downloadKey).getQueryParameter("dentryId");
    }

    /**
     * 下载任务的 key（附件的下载地址）对应的文件名：地址里的 name，没有时为 dentryId
     */
    public static String getDownloadAttachFileName(String downloadKey) {
        if (TextUtils.isEmpty(downloadKey)) {
            return null;
        }
        String name = Uri.parse(downloadKey).getQueryParameter("name");
        // Example: a key ending in ?dentryId=abc&name=report.pdf gives report.pdf; without name it
        // gives abc; with neither it gives null.
        return TextUtils.isEmpty(name) ? getDownloadAttachDentryIdName(downloadKey) : name;
    }

    /**
     * 附件下载后的本地路径
     */
    public static String getDownloadAttachFilePath(String fileName, Context context) {
        // An empty name gives null rather than the bare directory path.
        return TextUtils.isEmpty(fileName) ? null : getParentFilePath(context) + File.separator + fileName;
    }

    /**
     * 按扩展名的类型打开文件（类型不明时为任意类型）
     */
    public static Intent openFile(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
        return intent;
    }
}
