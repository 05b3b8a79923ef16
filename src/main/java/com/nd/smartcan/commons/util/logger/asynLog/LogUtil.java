/*
 * Formats log lines and archives the log directory. getFormatLog builds one line that starts with
 * epoch milliseconds and TIME_GAP, and getAfterFormatTime later rewrites that prefix as a readable
 * date. moveBackupLogs picks an unused zip name under the given directory and zips every entry of
 * the directory that SDCardUtils.getLogDirPath returns. It deletes those entries only when the zip
 * was written without an exception. Zipping and deleting both walk subdirectories recursively.
 */
package com.nd.smartcan.commons.util.logger.asynLog;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 【Log相关工具箱】
 */
public final class LogUtil {

    public static final String TAG = "LogUtil";
    /**
     * 时间和日志分隔符号
     */
    public static final String TIME_GAP = "##";

    /**
     * Priority constant for the println method; use Log.V.
     */
    public static final int V = 0x2;

    /**
     * Priority constant for the println method; use Log.D.
     */
    public static final int D = 0x3;

    /**
     * Priority constant for the println method; use Log.I.
     */
    public static final int I = 0x4;

    /**
     * Priority constant for the println method; use Log.W.
     */
    public static final int W = 0x5;

    /**
     * Priority constant for the println method; use Log.E.
     */
    public static final int E = 0x6;

    /**
     * Assert level. Together with V to E it forms the range 2..7 that getFormatLog accepts, and
     * these numbers match the android.util.Log priority values.
     */
    public static final int A = 0x7;

    /**
     * Level letters, indexed by level minus 2: V (2) maps to T[0] and A (7) maps to T[5].
     */
    private static final char[] T = new char[]{'V', 'D', 'I', 'W', 'E', 'A'};

    private static final String ZIP_EXT = ".zip";
    private static final String FILE_SEP = java.lang.System.getProperty("file.separator");
    private static final String LINE_SEP = java.lang.System.getProperty("line.separator");

    private static final int BUFFER = 1024;

    /**
     * Shared by every getAfterFormatTime call. The pattern ends with a space.
     */
    private static final Format FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());

    private LogUtil() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param packageName package name written into the log line.
     * @param level       see {@link #V} {@link #D} etc.
     * @param tag         tag
     * @param msg         log message.
     */
    public static String getFormatLog(String packageName, int level, String tag, String msg) {
        StringBuilder sb = new StringBuilder();
        // For level 4 this yields "<millis>##<pid>-<tid>/<packageName> I/<tag>: <msg>" followed by
        // the platform line separator. level must lie in 2..7; any other value makes T[level - 2]
        // throw ArrayIndexOutOfBoundsException.
        sb.append(System.currentTimeMillis() + TIME_GAP)
                .append(Process.myPid())
                .append("-")
                .append(Process.myTid())
                .append("/")
                .append(packageName + " ")
                .append(T[level - 2])
                .append("/")
                .append(tag + ": ")
                .append(msg)
                .append(LINE_SEP);
        String value = sb.toString();

        sb.delete(0, sb.length());
        return value;
    }

    /**
     * Keeps the "##" and everything after it, and replaces only the millisecond prefix with
     * FORMAT's date text. For example, "<millis>##rest" becomes the date text, two spaces, then
     * "##rest". Text without "##" comes back unchanged. A non-numeric prefix is logged and also
     * comes back unchanged, and null returns null.
     */
    public static String getAfterFormatTime(String value) {
        if (null != value) {
            try {
                int timeGap = value.indexOf(LogUtil.TIME_GAP);
                if (timeGap >= 0) {
                    String timeString = value.substring(0, timeGap);
                    long time = Long.parseLong(timeString);
                    Date date = new Date(time);
                    timeString = FORMAT.format(date);
                    value = timeString + " " + value.substring(timeGap);
                }
            } catch (NumberFormatException e) {
                Log.w("LogBuffer", "日期转换失败，影响日期格式化" + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.w("LogBuffer", "FORMAT.format 失败，影响日期格式化" + e.getMessage());
            } catch (IndexOutOfBoundsException e) {
                Log.w("LogBuffer", "取日志异常，影响日期格式化" + e.getMessage());
            }
        }
        return value;
    }

    /**
     * 将日志文件打包，然后删除临时目录里的文件。
     * @param dir 存放 Zip 包的目录。
     * @throws IOException if can not create the zip file.
     */
    public static boolean moveBackupLogs(String dir, Context context) throws IOException {
        // The zip is named after the current time, formatted with DateUtil.STR_TIME's pattern.
        // Starting the counter at 0 tries the plain name first.
        String zipFilePath = getNotExistsFileName(dir, DateUtil.getDateFormatString(System.currentTimeMillis(), DateUtil.STR_TIME.toPattern()), 0, ZIP_EXT);
        return moveBackupLogsToZipFile(zipFilePath, context);
    }

    private static boolean moveBackupLogsToZipFile(String zipFilePath, Context context) {
        Log.d(TAG, "moveBackupLogsToZipFile start");
        String dirPath = SDCardUtils.getLogDirPath(context);
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File tmpDir = new File(dirPath);
        File[] tmpFiles = tmpDir.listFiles();
        // listFiles returns null when the path is not a readable directory. zipFile then returns
        // false and nothing is deleted.
        boolean succ = zipFile(tmpFiles, zipFilePath);
        if (succ) {
            // Deletion runs only after a successful zip, so on failure the logs stay in place and
            // the result is false.
            succ = deleteFiles(tmpFiles);
        }
        Log.d(TAG, "moveBackupLogsToZipFile end");
        return succ;
    }

    /**
     * 获取一个不存在的文件名,防止出现重名覆盖的情况
     *
     * @param path     目录
     * @param fileName (不包含后缀)
     * @param prefix   序号，大于等于 1 时追加到文件名后
     * @param suffix   后缀
     * @return 不存在的完整文件路径
     */
    synchronized private static String getNotExistsFileName(String path, String fileName, int prefix, String suffix) {
        // Recurses with a growing counter until the path is free. If dir/name.zip exists it tries
        // dir/name_1.zip, then dir/name_2.zip, and so on.
        String entireFileName = path + File.separator + fileName;
        if (prefix >= 1) {
            entireFileName = entireFileName + "_" + prefix;
        }
        entireFileName = entireFileName + suffix;
        Log.d(TAG, "getNotExistsFileName, fileName=" + entireFileName);

        File file = new File(entireFileName);
        if (file.exists()) {
            return getNotExistsFileName(path, fileName, prefix + 1, suffix);
        } else {
            return entireFileName;
        }
    }

    /**
     * Returns false for a null or empty array, so an empty subdirectory also counts as a failure.
     * Once a directory's contents are handled, the result of deleting the directory itself is
     * ignored.
     */
    private static boolean deleteFiles(File[] file) {
        Log.d(TAG, "deleteFiles start");
        if (file == null || file.length == 0) {
            return false;
        }
        boolean ret = true;
        for (File delFile : file) {
            if (delFile.isFile()) {
                if (!delFile.delete()) {
                    ret = false;
                }
            } else if (delFile.isDirectory()) {
                if (!deleteFiles(delFile.listFiles())) {
                    ret = false;
                }
                delFile.delete();
            }
        }

        return ret;
    }

    /**
     * Returns false when there are no files or no name. Any exception during writing is logged and
     * also yields false, and whatever was already written stays at zipFileName.
     */
    private static boolean zipFile(File[] file, String zipFileName) {
        Log.d(TAG, "zipFile start");
        boolean ret = true;
        if (file == null || file.length == 0 || TextUtils.isEmpty(zipFileName)) {
            return false;
        }

        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFileName));
            // An empty base path makes entry names relative to the listed directory, so each
            // top-level entry is just its file name.
            zipFiles(out, file, "");
            out.close();

        } catch (Exception e) {
            ret = false;
            Log.w(TAG, "APF" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "APF" + e.getMessage());
                }
            }
        }

        return ret;
    }

    /**
     * Each directory becomes an entry ending in File.separator, and the method then recurses with
     * that name as the new prefix. Each file becomes an entry under the current prefix, and one
     * buffer is reused for every copy. If a directory's listing is null the loop throws, and
     * zipFile reports that as failure.
     */
    private static void zipFiles(ZipOutputStream out, File[] files, String basePath) throws IOException {
        byte[] buffer = new byte[BUFFER];
        ZipEntry entry = null;
        BufferedInputStream is = null;
        for (File file : files) {
            if (file.isDirectory()) {
                entry = new ZipEntry(basePath + file.getName() + File.separator);
                entry.setTime(file.lastModified());
                out.putNextEntry(entry);
                zipFiles(out, file.listFiles(), basePath + file.getName() + File.separator);
            } else if (file.isFile()) {
                entry = new ZipEntry(basePath + file.getName());
                entry.setSize(file.length());
                entry.setTime(file.lastModified());
                out.putNextEntry(entry);
                is = new BufferedInputStream(new FileInputStream(file));
                try {
                    int len = -1;
                    while ((len = is.read(buffer, 0, BUFFER)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closing in finally releases each input file even when a read or write
                    // throws.
                    is.close();
                }
            }
        }
    }
}
