/*
 * Static helpers for URL encoding, writing a string to a file, zipping one file, finding the app's
 * cache directory, and holding a shared set of service names. getCacheDir tries getSDCardCacheDir
 * first and falls back to the internal cache directory when that returns an empty string; both
 * paths pass through makesureFileSepInTheEnd so callers can append file names directly.
 * compressFile relies on closeQuietly to release its four streams whatever happens.
 */
package com.nd.smartcan.content.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Utils {

    public static final String CHAR_SET_NAME = "UTF-8";
    public static final String TAG = Utils.class.getSimpleName();

    private Utils() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对 encoded 字符串编码
     * 
     * @param encoded
     * @return 对 encoded 编码后的字符串
     * @throws DaoException
     */
    public static String urlEncode(String encoded) throws DaoException {
        String ret = null;
        try {
            ret = Uri.encode(encoded, CHAR_SET_NAME);
        } catch (Exception e) {
            // Any failure from Uri.encode is rethrown as a DaoException with code 1000 and the
            // original message.
            throw new DaoException(1000, "Uri.encode, " + e.getMessage());
        }
        return ret;
    }

    /**
     * 将字符串写入本地文件
     * 
     * @param str
     *            待写入字符串
     * @param filePath
     *            文件目标路径
     */
    public static File writeStringToFile(String str, String filePath) {
        File file = null;
        FileWriter fw = null;
        BufferedWriter out = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // The result of createNewFile is ignored; a missing parent directory throws
                // IOException here, which makes the method return null.
                file.createNewFile();
            }
            // FileWriter truncates an existing file, so earlier content is replaced rather than
            // appended.
            fw = new FileWriter(file);
            out = new BufferedWriter(fw);
            // A null str throws here and is logged; the method then returns null, so a returned
            // File means the write succeeded.
            out.write(str, 0, str.length());
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller that the file was not fully written.
            file = null;
        } finally {
            try {
                // Closing the BufferedWriter flushes its buffer and closes the wrapped FileWriter;
                // skipping it would lose buffered characters.
                if (out != null) {
                    out.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } 
        }
        return file;

    }

    /**
     * 将文件压缩为ZIP文件
     * 
     * @param filePath
     *            待压缩的文件
     * @param newFilePath
     *            ZIP文件保存路径
     */
    public static void compressFile(String filePath, String newFilePath) {
        // Empty or null paths are only logged; the method returns without throwing, and so does a
        // missing source file.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(newFilePath)) {
            Logger.e(TAG, "文件路径为空！");
        } else {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            ZipOutputStream zos = null;
            BufferedInputStream bis = null;
            ZipEntry zip = null;
            File f = new File(filePath);
            File nf = new File(newFilePath);
            if (!f.exists()) {
                Logger.e(TAG, "源文件不存在！");
            } else {
                if (!nf.exists()) {
                    try {
                        // A failure here is only printed; the FileOutputStream below still tries
                        // to create the file.
                        nf.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    fis = new FileInputStream(f);
                    fos = new FileOutputStream(nf);
                    bis = new BufferedInputStream(fis);
                    zos = new ZipOutputStream(fos);
                    // The archive holds a single entry named after the source's last path segment,
                    // e.g. "/sdcard/a/log.txt" gives "log.txt".
                    zip = new ZipEntry(f.getName());
                    zos.putNextEntry(zip);
                    byte[] buf = new byte[1024];
                    int temp = 0;
                    // Only the count actually read is written, so a final 300-byte chunk is not
                    // padded to 1024.
                    while ((temp = bis.read(buf, 0, 1024)) != -1) {
                        zos.write(buf, 0, temp);
                    }
                    // The streams are closed here on success; if an exception is thrown first the
                    // finally block closes them and the error is only printed.
                    bis.close();
                    zos.close();
                    fis.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // These run after the explicit closes on success as well; closing an already
                    // closed stream has no effect here.
                    closeQuietly(bis);
                    closeQuietly(zos);
                    closeQuietly(fis);
                    closeQuietly(fos);
                }
            }
        }
    }

    /**
     * 根据当前应用程序环境，获取应用程序Cache目录
     * 
     * @return Cache目录
     */
    public static String getCacheDir(Context context) {
        // An empty string means no external cache was found, e.g. when storage is unmounted, so
        // the internal cache path is used instead.
        String sDir = getSDCardCacheDir(context);
        if (TextUtils.isEmpty(sDir)) {
            sDir = makesureFileSepInTheEnd(context.getCacheDir().getPath());
        }
        return sDir;
    }

    /**
     * 根据当前应用程序环境，获取应用程序SD卡Cache目录
     * 
     * @return SD卡Cache目录
     */
    @SuppressLint("NewApi")
    public static String getSDCardCacheDir(Context context) {
        StringBuilder sDir = new StringBuilder();
        // From API level 8 the framework supplies the external cache path; older builds assemble
        // it by hand. In every branch the result is a string, empty when nothing is available,
        // never null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (context.getExternalCacheDir() == null) {
                Logger.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                sDir.append(makesureFileSepInTheEnd(context.getExternalCacheDir().getPath()));
            }
        } else {
            if (isSdCardExist()) {
                // The storage path is joined into the format string and %s is replaced by the
                // package name, giving ".../Android/data/<package>/cache/".
                sDir.append(String.format(Locale.getDefault(), Environment.getExternalStorageDirectory()
                        + "/Android/data/%s/cache/", context.getPackageName()));
            } else {
                Logger.i(TAG, "!isSdCardExist()");
            }
        }
        return sDir.toString();
    }


    /**
     * 确保在 strDir 末尾是"/"，strDir为目录时才用此方法。
     * 
     * @param strDir
     * @return handled 在末尾是"/"的目录
     */
    public static String makesureFileSepInTheEnd(String strDir) {
        // Null or empty input comes back unchanged; "a/b" becomes "a/b/" while "a/b/" stays as it
        // is.
        String handled = strDir;
        if (!TextUtils.isEmpty(strDir)) {
            if (!strDir.endsWith(File.separator))
                handled += File.separator;
        }
        return handled;
    }

    /**
     * 判断当前是否安装了SDCard
     * 
     * @return true:SDCard已安装，false:SDCard未安装
     */
    public static boolean isSdCardExist() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * One process-wide set; adding a name twice keeps a single copy.
     */
    public static Set<String> serviceNameSet = new HashSet<String>();
    /**
     * 
     * @param serviceName 如：icourse-cs-service
     */
    public static void addServiceNameSet(String serviceName) {
        serviceNameSet.add(serviceName);
    }

    /**
     * Null is skipped and close failures are printed, not thrown, so every later close in
     * compressFile's finally block still runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
