/*
 * Logging front end over android.util.Log. Every logcat message gets LOG_PREFIX and, when no tag
 * is given, a tag built from the calling frame. Debug, warning and error messages can also be
 * appended as timestamped lines to one of two text files. Debug messages go to the write-presenter
 * file unless sent through dNet, which uses the network file, while warnings and errors always go
 * to the write-presenter file. Info messages reach logcat only. The 50 MB cap is applied only at
 * class load, by deleting a file already that large, so a file can grow past it during a run.
 */
package com.nd.pad.iclassroom.write.support.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

    private static final String LOG_FILE_NAME = new File("/sdcard/com.nd.pad.smartclass/log/log_file_write_presenter.txt").getAbsolutePath();
    private static final String LOG_FILE_NAME_NETWORK = new File("/sdcard", "com.nd.pad.smartclass/log/log_file_network.txt").getAbsolutePath();
    private static final long MAX_LOG_FILE_SIZE = 50 * 1024 * 1024;  //50M

    //日志固定前缀
    private static final String LOG_PREFIX = "IcrLogPrefix Write ";

    static {
        // Static initializers run in textual order, so the two path fields above are already set
        // here; moving this block above them would pass null paths.
        deleteFileIfExceedSize(LOG_FILE_NAME, MAX_LOG_FILE_SIZE);
        deleteFileIfExceedSize(LOG_FILE_NAME_NETWORK, MAX_LOG_FILE_SIZE);
    }

    private static final boolean IS_LOG_OPEN = true;
    //为true时，警告和错误日志记录后抛出异常
    private static final boolean willThrowRuntimeException =
            false;

    private static void deleteFileIfExceedSize(String filePath, long size) {
        File file = new File(filePath);
        // The file is deleted outright, not truncated; the next saved log line recreates it
        // through writeToFile.
        if (file.exists() && file.isFile() && file.length() >= size) {
            file.delete();
        }
    }

    /**
     * Index into the current thread's stack trace used by generateTag. Its value fits calls that
     * pass through one public overload before reaching the method that calls generateTag, such as
     * d(String) into d(String, String, boolean).
     */
    private static final int DEFAULT_TRACE_LEVEL = 5;
    private static boolean isDebugLogOpen = true;
    /**
     * A single shared formatter. SimpleDateFormat is not thread-safe, which is why writeToSdCard
     * locks it around format.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 根据调用者 生成 tag 根据调用者生成 Tag方法
     *
     * @param level 系统堆栈层数(系统会影响TRACE LEVEL层数)
     * @return 字符串
     */
    private static String generateTag(int level) {

        StackTraceElement caller = Thread.currentThread().getStackTrace()[level];
        String callerClazzName = caller.getClassName(); // 获取到类名
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
    }

    /**
     * 日志--信息（Info） 信息Log
     *
     * @param tag     标签
     * @param infoStr 信息
     */
    public static void i(String tag, String infoStr) {
        if (tag == null) {
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        }
        Log.i(tag, LOG_PREFIX + infoStr);
    }

    /**
     * 日志--信息（Info） 信息Log
     *
     * @param infoStr 信息
     */
    public static void i(String infoStr) {
        i(null, infoStr);
    }

    /**
     * 普通 调试用Log
     *
     * @param tag     标签
     * @param infoStr 信息内容
     */
    public static void d(String tag, String infoStr, boolean isSave) {
        // When isDebugLogOpen is false nothing is printed or saved, even with isSave true.
        if (isDebugLogOpen) {
            if (tag == null) {
                tag = generateTag(DEFAULT_TRACE_LEVEL);
            }
            Log.d(tag, LOG_PREFIX + infoStr);

            if (isSave) {  //  写入本地
                writeToSdCard(LOG_FILE_NAME, "D ", tag, infoStr);
            }
        }
    }

    /**
     * 普通 调试用Log
     *
     * @param tag     标签
     * @param infoStr 信息内容
     */
    public static void d(String tag, String infoStr) {
        // This overload and d(String) pass isSave as true. To keep a message in logcat only, call
        // d(String, boolean) with false.
        d(tag, infoStr, true);
    }

    /**
     * 普通 调试用Log
     *
     * @param infoStr 信息内容
     */
    public static void d(String infoStr) {
        d(null, infoStr, true);
    }

    /**
     * 普通 调试用Log
     *
     * @param infoStr 信息内容
     */
    public static void d(String infoStr, boolean isSave) {
        d(null, infoStr, isSave);
    }

    /**
     * 网络 调试用Log
     *
     * @param tag     标签
     * @param infoStr 信息内容
     */
    public static void dNet(String tag, String infoStr, boolean isSave) {
        if (isDebugLogOpen) {
            if (tag == null) {
                // One level less than the default, because callers reach dNet directly with no
                // overload frame in between.
                tag = generateTag(DEFAULT_TRACE_LEVEL - 1);
            }
            Log.d(tag, LOG_PREFIX + infoStr);

            if (isSave) {
                writeToSdCard(LOG_FILE_NAME_NETWORK, "D ", tag, infoStr);
            }
        }
    }

    /**
     * 警告 -- Log
     *
     * @param tag     标签
     * @param warnStr 内容
     */
    private static void wLocal(String tag, String warnStr) {
        if (tag == null) {
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        }
        Log.w(tag, LOG_PREFIX + warnStr);
        writeToSdCard(LOG_FILE_NAME, "W ", tag, warnStr);

        if (IS_LOG_OPEN) {
            // willThrowRuntimeException is false, so this branch never throws. With it true, every
            // warning would throw a RuntimeException after being logged.
            if (willThrowRuntimeException) {
                throw new RuntimeException(tag + "     " + warnStr);
            }
        }
    }

    /**
     * 警告 -- Log
     *
     * @param tag     标签
     * @param warnStr 内容
     */
    public static void w(String tag, String warnStr) {

        wLocal(tag, warnStr);
    }

    /**
     * 警告 -- Log
     *
     * @param warnStr 内容
     */
    public static void w(String warnStr) {

        wLocal(null, warnStr);
    }

    /**
     * 错误 -- Log
     *
     * @param tag      标签
     * @param errorStr 内容
     */
    private static void eLocal(String tag, String errorStr) {
        if (tag == null) {
            tag = generateTag(DEFAULT_TRACE_LEVEL);
        }
        Log.e(tag, LOG_PREFIX + errorStr);
        writeToSdCard(LOG_FILE_NAME, "E ", tag, errorStr);

        if (IS_LOG_OPEN) {
            // Uses the same switch as warnings: an error throws only after it has been logged and
            // only when willThrowRuntimeException is true.
            if (willThrowRuntimeException) {
                throw new RuntimeException(tag + "     " + errorStr);
            }
        }
    }

    /**
     * 错误 -- Log
     *
     * @param tag      标签
     * @param errorStr 内容
     */
    public static void e(String tag, String errorStr) {
        eLocal(tag, errorStr);
    }

    /**
     * 错误 -- Log
     *
     * @param errorStr 内容
     */
    public static void e(String errorStr) {
        eLocal(null, errorStr);
    }

    /**
     * 将log写入到sdcard写入本地sdCard
     *
     * @param fileName 文件名
     * @param head     日志级别前缀
     * @param tag      标签
     * @param msg      信息
     */
    private static void writeToSdCard(String fileName, String head, String tag, String msg) {
        long timeInMill = System.currentTimeMillis();
        Date date = new Date(timeInMill);
        String dateFormatted;
        synchronized (sFormat) {
            dateFormatted = sFormat.format(date);
        }
        // Produces a line like "E <yyyy-MM-dd HH:mm:ss> timeInMill=<epoch ms> TAG=Foo.bar(L:42)
        // msg", without LOG_PREFIX.
        String log = head + dateFormatted + " timeInMill=" + timeInMill + " TAG=" + tag + " " + msg;
        writeToFile(fileName, log);
    }

    public static void logOrThrowException(String queryType) {
        // Reaches eLocal at the same frame depth as e(String), so the generated tag names this
        // method's caller.
        eLocal(null, queryType);
    }

    /**
     * 写入文件路径
     *
     * @param path    写入文件路径
     * @param message 内容
     */
    public static boolean writeToFile(String path, String message) {
        boolean result = true;
        File verFile = new File(path);
        BufferedWriter out = null;
        try {
            // Missing parent folders are created first. Any failure here or while writing is
            // printed and turns the result false instead of propagating.
            if (!verFile.exists()) {
                createFile(verFile);
            }
            // The true flag opens the file in append mode, so each call adds one line ending in
            // "\n".
            out = new BufferedWriter(new FileWriter(verFile, true));
            out.append(message).append("\n");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 创建文件
     *
     * @param f 文件
     * @throws IOException IOE
     */
    public static void createFile(File f) throws IOException {
        if (!f.exists()) {
            //先创建文件夹
            createDir(f.getParentFile());
            //再创建文件
            boolean succ = f.createNewFile();
            // A false result, for example when another writer created the file first, is also
            // reported as an IOException.
            if (!succ) {
                throw new IOException("fail to create file:" + f.getAbsolutePath());
            }
        } else {
            // An existing plain file is accepted as is; only a directory at that path is an error.
            if (f.isDirectory()) {
                throw new IOException("cannot create file, the file to create is a directory:" + f.getAbsolutePath());
            }
        }
    }

    /**
     * 创建文件夹
     *
     * @param f 文件夹
     * @throws IOException exception
     */
    public static void createDir(File f) throws IOException {
        if (f.exists()) {
            if (!f.isDirectory()) {
                throw new IOException("the dir:" + f.getAbsolutePath() + " to create is an existing file");
            }
        } else {
            boolean succ = f.mkdirs();
            // mkdirs also returns false when another writer created the folder in the meantime, so
            // only a folder that is still missing counts as a failure.
            if (!succ) {
                //if the dir cannot be created, check whether the folder exists.
                if (!f.isDirectory()) {
                    throw new IOException("cannot create dir:" + f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 分段输出长字符串，每段2000个字符，最多输出100段
     *
     * @param type 标签
     * @param msg  内容
     */
    public static void LogLongString(String type,String msg) {
        // Example: a 4500-character message logs "0:::" plus chars 0 to 1999, then "1:::" plus
        // chars 2000 to 3999, then chars 4000 to 4499 with no index prefix. After 100 full
        // segments, past 200000 characters, the loop ends and the rest is dropped. Each segment
        // goes through d, so it is also saved to file.
        int strLength = msg.length();
        int start = 0;
        int end = 2000;
        for (int i = 0; i < 100; i++) {
            //剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > end) {
                d(type, i + ":::" + msg.substring(start, end));
                start = end;
                end = end + 2000;
            } else {
                d(type,msg.substring(start, strLength));
                break;
            }
        }
    }

}
