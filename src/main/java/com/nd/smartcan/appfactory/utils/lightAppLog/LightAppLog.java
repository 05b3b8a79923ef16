/*
 * Sends each log line to Logger and also buffers it, timestamped, in a static list shared by all
 * callers. commit writes the buffer in one append to the file set by init. init can be called at
 * any time before commit; lines recorded before init stay buffered until the next commit.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 轻应用更新日志：i / e 记下一行（同时写 Logger），commit 把记下的行追加到 init 指定的文件
 */
public final class LightAppLog {
    private static final String TAG = "LightAppLog";

    private static String sFilename;
    private static final List<String> sLines = new ArrayList<String>();

    private LightAppLog() {
    }

    public static synchronized void init(String filename) {
        sFilename = filename;
    }

    public static void i(String msg) {
        Logger.i(TAG, msg);
        add("I", msg);
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
        add("E", msg);
    }

    /**
     * Formats the message as "tag: msg", so the caller's tag appears inside the message while
     * Logger uses the fixed LightAppLog tag.
     */
    public static void i(String tag, String msg) {
        i(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        e(tag + ": " + msg);
    }

    private static synchronized void add(String level, String msg) {
        // Each line is the millisecond timestamp, the level letter and the message, separated by
        // spaces.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        sLines.add(time + " " + level + " " + msg);
    }

    /** 追加到日志文件；未 init 时只清掉记下的行 */
    public static synchronized void commit() {
        // The buffer is cleared after the attempt whether or not the write succeeded, so no line
        // is written twice.
        if (sFilename != null && !sLines.isEmpty()) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(sFilename, true);
                for (String line : sLines) {
                    writer.write(line);
                    writer.write('\n');
                }
            } catch (IOException e) {
                Logger.w(TAG, "write " + sFilename + " failed: " + e.getMessage());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                        // nothing more to do
                    }
                }
            }
        }
        sLines.clear();
    }
}
