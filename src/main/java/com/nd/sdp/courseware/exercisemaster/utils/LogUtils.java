/*
 * Wraps android.util.Log with a fixed message prefix, and builds a "Class.method(L:line)" tag from
 * the call stack when the caller passes a null tag. Info messages go only to logcat. Warnings and
 * errors always go to logcat and are also appended to the main log file. Debug messages are gated
 * by isDebugLogOpen and can go to the main file, while dNet sends them to the network file. When
 * the class loads, its static block deletes either log file that has reached the size limit. Every
 * file line passes through writeToSdCard, which timestamps it, and then through writeToFile, which
 * creates missing folders and appends.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @describe 打印log
 */

public class LogUtils {
    private static final boolean willThrowRuntimeException = false;
    private static final String LOG_PREFIX = "IcrLogPrefix Write ";
    private static final boolean IS_LOG_OPEN = true;//for logcat
    /**
     * This index counts down the stack from the top, with generateTag at index 2. For example,
     * e("x") produces the frames generateTag (2), eLocal (3), e (4) and the caller (5), so it
     * names the caller. A direct call such as i(null, "x") has one wrapper fewer, so index 5 names
     * the caller's caller instead.
     */
    private static final int DEFAULT_TRACE_LEVEL = 5;       //for generate default tag used
    private static boolean isDebugLogOpen = LogUtils.IS_LOG_OPEN;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final long MAX_LOG_FILE_SIZE = 50 * 1024L * 1024L;
    private static final String LOG_FILE_NAME = new File("/sdcard/com.nd.sdp.courseware/log/exercise_master.txt").getAbsolutePath();
    private static final String LOG_FILE_NAME_NETWORK = new File("/sdcard", "com.nd.sdp.courseware/log/network.txt").getAbsolutePath();

    /**
     * One formatter is shared by all threads, and SimpleDateFormat keeps mutable state, so
     * writeToSdCard locks on it while formatting.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static {
        // This check runs only once, at class load. A file at or over the limit is deleted whole
        // rather than trimmed, and smaller files keep growing until a later load.
        deleteFileIfExceedSize(LOG_FILE_NAME, MAX_LOG_FILE_SIZE);
        deleteFileIfExceedSize(LOG_FILE_NAME_NETWORK, MAX_LOG_FILE_SIZE);
    }

    private static void deleteFileIfExceedSize(String filePath, long size) {
        File file = new File(filePath);
        if (file.exists() && file.isFile() && file.length() >= size) {
            file.delete();
        }
    }

    /**
     * generate a default log tag
     *
     * @param level stack trace depth
     * @return tag
     */
    private static String generateTag(int level) {

        StackTraceElement caller = Thread.currentThread()
                .getStackTrace()[level];

        String callerClazzName = caller.getClassName();
        // Drops the package part of the class name, so com.a.Foo becomes Foo, while a nested class
        // keeps its $ suffix, as in Outer$Inner.
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s.%s(L:%d)", callerClazzName,
                caller.getMethodName(), caller.getLineNumber());
    }

    /**
     * Info is never written to a file and is not gated by isDebugLogOpen.
     */
    public static void i(String tag, String infoStr) {
        if (tag == null)
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        Log.i(tag, LOG_PREFIX + infoStr);
    }

    public static void i(String infoStr) {
        i(null, infoStr);
    }

    public static void d(String tag, String infoStr, boolean toSd) {
        // The gate covers only d and dNet; w, e and logOrThrowException always log and write to
        // the file.
        if (isDebugLogOpen) { //add gate here to conf whether write log to local logcat/sdcard file system
            if (tag == null)
                tag = generateTag(DEFAULT_TRACE_LEVEL);
            Log.d(tag, LOG_PREFIX + infoStr);
            if (toSd) {
                writeToSdCard(LOG_FILE_NAME, "D ", tag, infoStr);
            }
        }
    }

    public static void d(String tag, String infoStr) {
        d(tag, infoStr, true);
    }

    public static void d(String infoStr) {
        d(null, infoStr, true);
    }

    public static void d(String infoStr, boolean saveLog) {
        d(null, infoStr, saveLog);
    }

    public static void dNet(String tag, String infoStr, boolean toSd) {
        if (isDebugLogOpen) { //add gate here to conf whether write log to local logcat/sdcard file system
            if (tag == null)
                tag = generateTag(4);
            Log.d(tag, LOG_PREFIX + infoStr);
            if (toSd) {
                writeToSdCard(LOG_FILE_NAME_NETWORK, "D ", tag, infoStr);
            }
        }
    }

    private static void wLocal(String tag, String warnStr) {
        if (tag == null)
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        Log.w(tag, LOG_PREFIX + warnStr);
        writeToSdCard(LOG_FILE_NAME, "W ", tag, warnStr);
    }

    public static void w(String tag, String warnStr) {
        wLocal(tag, warnStr);
    }

    public static void w(String infoStr) {
        wLocal(null, infoStr);
    }

    private static void eLocal(String tag, String errorStr) {
        if (tag == null)
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        Log.e(tag, LOG_PREFIX + errorStr);
        writeToSdCard(LOG_FILE_NAME, "E ", tag, errorStr);
    }

    /**
     * print error message directly
     *
     * @param tag
     * @param errorStr
     */
    public static void e(String tag, String errorStr) {
        eLocal(tag, errorStr);
    }

    public static void e(String errorStr) {
        eLocal(null, errorStr);
    }

    /**
     * 打印log到SD卡
     *
     * @param msg
     */
    private static void writeToSdCard(String filePath, String level, String tag, String msg) {
        long time = System.currentTimeMillis();
        Date curDate = new Date(time);
        String dateFormatted;
        synchronized (sFormat) {
            dateFormatted = sFormat.format(curDate);
        }
        // Each line holds the level, the formatted time, the raw milliseconds, the tag and the
        // message, separated by spaces.
        String str = level + dateFormatted + " timeInMill=" + time + " TAG=" + tag + " " + msg;
        // The boolean result is ignored, so a failed write is seen only as a printed stack trace.
        writeToFile(filePath, str);
    }

    /**
     * Log the message as an error
     *
     * @param message
     */
    public static void logOrThrowException(String message) {
        // Despite the name, this only logs the message as an error with a generated tag; it never
        // throws.
        eLocal(null, message);
    }

    /**
     * Unlike FileUtils.writeToFile, an existing file is kept and the line is appended to it. The
     * file is opened and closed again for every line.
     */
    public static boolean writeToFile(String filename, String dataStr) {

        File verFile = new File(filename);
        BufferedWriter out = null;

        try {

            if (!verFile.exists()) {
                createFile(verFile);
            }

            out = new BufferedWriter(new FileWriter(verFile, true));

            out.append(dataStr).append("\n");
            out.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // 执行finally块一定执行，除非JVM非正常退出
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 文件不存在时，创建该文件
     *
     * @param f 文件
     * @throws IOException 如果新创建文件失败，将抛出异常
     */
    public static void createFile(File f) throws IOException {
        if (!f.exists()) {
            createDir(f.getParentFile());
            if (!f.createNewFile()) {
                throw new IOException("fail to loadQuestion file:" + f.getAbsolutePath());
            }
        } else if (f.isDirectory()) {
            throw new IOException("cannot loadQuestion file, the file to loadQuestion is a directory:" + f.getAbsolutePath());
        }
    }

    /**
     * 文件夹不存在时，创建该文件夹
     *
     * @param f 文件夹
     * @throws IOException 如果创建的不是文件夹，将抛出异常
     */
    public static void createDir(File f) throws IOException {
        if (f.exists() && !f.isDirectory()) {
            throw new IOException("the dir:" + f.getAbsolutePath() + " to loadQuestion is an existing file");
        }
        if (!f.exists() && !f.mkdirs() && !f.isDirectory()) {
            throw new IOException("cannot loadQuestion dir:" + f.getAbsolutePath());
        }
    }

    /**
     * Logs msg as debug output in 2000-character pieces. Each full piece gets the prefix "n:::",
     * and the last piece has no prefix. For example, 4500 characters give "0:::" for 0–2000,
     * "1:::" for 2000–4000, then 4000–4500 unprefixed. At most 100 prefixed pieces are logged, so
     * characters past 200,000 are dropped. Each piece goes through d(tag, str), so it is also
     * written to the main log file.
     */
    public static void LogLongString(String type, String msg) {
        //分段打印出来
        int strLength = msg.length();
        int num = 0;
        int start = 0, end = 2000;
        while (num < 100) {
            if (end >= strLength) {
                LogUtils.d(type, msg.substring(start, strLength));
                break;
            }
            LogUtils.d(type, num + ":::" + msg.substring(start, end));
            start = end;
            end += 2000;
            num++;

        }
    }
}
