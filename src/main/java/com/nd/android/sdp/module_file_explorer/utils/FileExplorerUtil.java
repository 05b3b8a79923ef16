/*
 * Static helpers for the file explorer with no shared mutable state. They build FileExplorerInfo
 * records from the file system and split names on the last '.' or '/'. Others format sizes,
 * numbers and dates for display, look up MediaStore ids, pick a file category from a MIME type or
 * path, and match Uris against a string-array resource of http prefixes. writeUri2File copies a
 * content Uri into the external cache directory and returns the cached path, or null on failure.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

public class FileExplorerUtil {

    public final static String ROOT_PATH = "/";
    private static String ANDROID_SECURE = ".android_secure";

    public FileExplorerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only a read-write mount counts as ready; a read-only or unmounted card returns false.
     */
    public static boolean isSDCardReady() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isNormalFile(String fullName) {
        // Substring match anywhere in the path, so any path containing ".android_secure" is
        // treated as not normal.
        return !fullName.contains(ANDROID_SECURE);
    }

    @Nullable
    public static FileExplorerInfo getFileInfo(String filePath) {
        FileExplorerInfo lFileInfo = null;
        File lFile = new File(filePath);

        if (!lFile.exists())
            return lFileInfo;

        lFileInfo = new FileExplorerInfo();
        lFileInfo.fileName = FileExplorerUtil.getNameFromFilepath(filePath);
        lFileInfo.ModifiedDate = lFile.lastModified();
        lFileInfo.IsDir = lFile.isDirectory();
        lFileInfo.filePath = filePath;
        lFileInfo.fileSize = lFile.length();

        return lFileInfo;
    }

    @Nullable
    public static FileExplorerInfo getFileInfo(File f) {
        if (f == null || !f.exists()) {
            return null;
        }

        FileExplorerInfo lFileInfo = new FileExplorerInfo();

        String filePath = f.getPath();
        if (!TextUtils.isEmpty(filePath)) {
            File lFile = new File(filePath);
            lFileInfo.fileName = f.getName();
            lFileInfo.ModifiedDate = lFile.lastModified();
            lFileInfo.IsDir = lFile.isDirectory();
            lFileInfo.filePath = filePath;
            if (lFileInfo.IsDir) {
                int lCount = 0;
                File[] files = lFile.listFiles();

                // listFiles returns null when the directory cannot be listed, and the whole result
                // is then null.
                if (files == null) {
                    return null;
                }

                for (File child : files) {
                    if (isValidFile(child) && isNormalFile(child.getAbsolutePath())) {
                        lCount++;
                    }
                }
                lFileInfo.Count = lCount;

            } else {
                lFileInfo.fileSize = lFile.length();
            }
        } else {
            lFileInfo = null;
        }

        return lFileInfo;
    }

    /**
     * 获取apk 图标
     */
    @Nullable
    public static Drawable getApkIcon(Context context, String apkPath) {
        // Returns null when the archive cannot be parsed, when the icon is wider or taller than
        // 300 px, or when loading runs out of memory.
        PackageManager pm = context.getPackageManager();
        Drawable draw = null;
        //获取packageinfo
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            //这两步是关键
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                Drawable applicationIcon = appInfo.loadIcon(pm);
                if (applicationIcon != null && applicationIcon.getIntrinsicWidth() <= 300 && applicationIcon.getIntrinsicHeight() <= 300) {
                    draw = appInfo.loadIcon(pm);
                }
            } catch (OutOfMemoryError ex) {
                System.gc();
            }
        }

        return draw;
    }

    /**
     * Uses the last dot: "a.tar.gz" gives "gz", and a name without a dot gives "". A dot in a
     * directory part also counts, so "dir.v1/file" gives "v1/file".
     */
    public static String getExtFromFilename(String filename) {
        int dotPosition = filename.lastIndexOf(".");
        String s = "";
        if (dotPosition != -1) {

            s = filename.substring(dotPosition + 1, filename.length());
        }
        return s;
    }

    /**
     * Everything before the last dot: "a.tar.gz" gives "a.tar". With no dot the result is "", not
     * the whole name.
     */
    public static String getNameFromFilename(String filename) {
        int dotPosition = filename.lastIndexOf(".");
        String s = "";
        if (dotPosition != -1) {
            s = filename.substring(0, dotPosition);
        }
        return s;
    }

    /**
     * "/sdcard/a.txt" gives "/sdcard"; "a.txt" gives "" and "/a" also gives "".
     */
    public static String getPathFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            return filepath.substring(0, pos);
        }
        return "";
    }

    /**
     * "/sdcard/a.txt" gives "a.txt"; a path without '/' gives "", and a path ending in '/' gives
     * "".
     */
    public static String getNameFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            return filepath.substring(pos + 1);
        }
        return "";
    }

    public static String convertNumber(long number) {
        // Groups digits with the default locale's separator, for example 1234567 becomes
        // "1,234,567" in an English locale.
        return String.format("%,d", number);
    }

    /**
     * Uses 1024-based units and drops the decimal once the value exceeds 100. For example, 1536
     * gives "1.5 K", 102400 gives "100.0 K", 153600 gives "150 K" and 1023 gives "1023 B". The
     * decimal separator follows the default locale.
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        if (size >= gb) {
            return String.format("%.1f G", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        } else
            return String.format("%d B", size);
    }

    /**
     * 格式化时间信息
     *
     * @param lastModifyTime 文件最后修改时间
     * @return 按系统格式显示的日期与时间
     */
    public static String formatDateString(Context context, long lastModifyTime) {
        // Both formats come from the user's system date and time settings, joined by a single
        // space.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(lastModifyTime);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * Queries the external Video or Images table for a row whose DATA column equals path exactly.
     * It returns that row's _ID, or 0 when nothing matches or the query returns null.
     */
    public static long getDbId(Context ctx, String path, boolean isVideo) {
        Uri tableUri;
        String volumeName = "external";
        if (isVideo) {
            tableUri = android.provider.MediaStore.Video.Media.getContentUri(volumeName);
        } else {
            tableUri = android.provider.MediaStore.Images.Media.getContentUri(volumeName);
        }

        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[]{
                path
        };

        String[] projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};

        long id = 0;
        // projection puts _ID first, which is why column 0 is read below.
        Cursor cur = ctx.getContentResolver().query(tableUri, projection, where, selectionArgs, null);
        if (cur != null) {
            if (cur.moveToNext()) {
                id = cur.getLong(0);
            }
            cur.close();
        }
        return id;

    }

    @Nullable
    public static FileCategoryHelper.FileCategory getFileCategory(String uri, String mime) {

        // A non-empty MIME type wins and the path is only used without one. When both are empty
        // the result is null.
        FileCategoryHelper.FileCategory fileCategory = null;
        if (TextUtils.isEmpty(mime)) {
            if (!TextUtils.isEmpty(uri)) {
                fileCategory = FileCategoryHelper.getCategoryFromPath(uri);
            }
        } else {
            fileCategory = FileCategoryHelper.getCategoryFromMime(mime);
        }

        return fileCategory;
    }

    /**
     * True when pUri starts with any prefix from the file_explorer_http_list array; a null context
     * or an empty Uri gives false.
     */
    public static boolean isHtthUri(Context pContext, String pUri) {
        if (pContext == null || TextUtils.isEmpty(pUri)) {
            return false;
        }

        String[] httpList = pContext.getResources().getStringArray(R.array.file_explorer_http_list);
        if (httpList.length > 0) {
            for (String http : httpList) {
                if (pUri.startsWith(http)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isValidFile(File file) {
        // Readable and not a zero-length regular file; directories pass whatever they contain.
        return file.canRead() && !(file.isFile() && file.length() == 0);
    }

    /**
     * 判断子组件是否存在
     *
     * @param componentKey 子组件的唯一key
     */
    public static boolean isComponentAvailable(String componentKey) {

        // An empty or null key returns false without querying AppFactory.
        if (!TextUtils.isEmpty(componentKey)) {
            return AppFactory.instance().getIApfComponent().componentExist(componentKey, false);
        } else {
            return false;
        }
    }

    /**
     * 将uri的内容写入外部缓存目录，并返回缓存文件路径
     *
     * @param context Context
     * @param uri     要读取的uri
     * @return 缓存文件路径，null则代表获取失败
     */
    public static String writeUri2File(Context context, Uri uri) {
        // Reads DISPLAY_NAME and SIZE from the provider's first row. It then copies the stream
        // into the external cache under that name, unless a file of the same size already exists
        // there.
        String path = null;
        if (context == null || uri == null) {
            return path;
        }

        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        String filename = "";

        long len = 0;
        try {
            returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            filename = returnCursor.getString(nameIndex);
            len = returnCursor.getLong(sizeIndex);
        } finally {
            returnCursor.close();
        }

        InputStream input = null;


        try {
            // 只取文件名部分，防止显示名中的路径跳出缓存目录
            String safeName = new File(filename).getName();
            File file = new File(context.getExternalCacheDir(), safeName);
            path = file.getPath();
            // 已存在同样大小的文件时直接复用
            if (!file.exists() || file.length() != len) {
                // Registers the cached file for deletion when the VM terminates normally, so it
                // does not persist across process restarts.
                file.deleteOnExit();
                input = context.getContentResolver().openInputStream(uri);

                // Writes to a ".tmp" sibling first and renames it afterwards, so the final name
                // only appears once the whole stream has been written.
                File tempOut = new File(context.getExternalCacheDir(), safeName + ".tmp");
                OutputStream output = new FileOutputStream(tempOut);
                try {
                    byte[] buffer = new byte[4 * 1024]; // or other buffer size
                    int read;

                    // Copies in 4 KB chunks until read returns -1 at end of stream, writing only
                    // the bytes actually read.
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }

                    output.flush();

                } finally {
                    output.close();
                }
                tempOut.renameTo(file);
            }

        } catch (Exception e) {
            // Any exception, including an unopenable stream or a write error, turns the result
            // into null, which the caller treats as failure.
            path = null;
            e.printStackTrace();
        } finally {
            // The input is closed here on every path, while the output stream is closed in the
            // inner finally above.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

}
