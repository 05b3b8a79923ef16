/*
 * Wraps android.util.Log under the single tag "qc-maf" and can dump recent logcat output to a
 * file. Verbose messages print only after setDebug(true) sets the shared static flag. Error
 * messages print regardless of that flag. Null or empty messages are dropped by both.
 */
package com.nd.apm;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来打印问题
 */
public class MafLog {

    /**
     * Shared by all callers across the process; false by default, so log() prints nothing until
     * setDebug(true).
     */
    static boolean debug = false;

    public MafLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String msg) {
        if (debug && !TextUtils.isEmpty(msg)) {
            Log.v("qc-maf", msg);
        }
    }

    public static void error(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e("qc-maf", msg);
        }
    }

    public static void error(Throwable throwable) {
        if (throwable != null) {
            // Only the message is logged, so the stack trace is lost. A throwable with a null
            // message logs nothing.
            error(throwable.getMessage());
        }
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    /**
     * 保存日志
     * @param path 文件路径（包含文件名）
     * @param lines 保存的日志行数,行数越多，性能消耗越大，内存消耗越多、SD卡占用越大
     */
    public static void saveLogcat(String path, int lines) {
        // Runs "logcat -d -t <lines> -f <path>": for lines=500 it writes the last 500 buffered
        // lines to path and exits. waitFor blocks the calling thread until then, and failures are
        // only printed.
        Process p = null;
        try {
            List<String> cmdlist = new ArrayList<String>();
            cmdlist.add("logcat");
            cmdlist.add("-d");
            cmdlist.add("-t");
            cmdlist.add(String.valueOf(lines));
            cmdlist.add("-f");
            cmdlist.add(path);

            String[] cmds = cmdlist.toArray(new String[cmdlist.size()]);

            p = Runtime.getRuntime().exec(cmds);
            p.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }
}
