// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 按模块发放日志对象；标签以模块名为前缀，便于按模块过滤
 */
public final class EntLog {

    private static final EntLog sInstance = new EntLog();

    private final Map<String, ILog> mLogs = new HashMap<>();

    private EntLog() {
    }

    public static EntLog instance() {
        return sInstance;
    }

    /**
     * @param pkg    模块包名，同一包名得到同一个日志对象
     * @param module 模块名，作为标签前缀
     */
    public synchronized ILog get(String pkg, String module) {
        ILog log = mLogs.get(pkg);
        if (log == null) {
            log = new ModuleLog(module);
            mLogs.put(pkg, log);
        }
        return log;
    }

    /**
     * 异常的说明文字：消息为空时用异常类名
     */
    public static String getMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        String msg = e.getMessage();
        return msg == null ? e.getClass().getName() : msg;
    }

    private static final class ModuleLog implements ILog {
        private final String mModule;

        ModuleLog(String module) {
            mModule = module;
        }

        private String tag(String tag) {
            return mModule + "-" + tag;
        }

        @Override
        public void v(String tag, String msg) {
            Log.v(tag(tag), String.valueOf(msg));
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag(tag), String.valueOf(msg));
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag(tag), String.valueOf(msg));
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag(tag), String.valueOf(msg));
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Log.w(tag(tag), String.valueOf(msg), tr);
        }

        @Override
        public void w(String tag, Throwable tr) {
            Log.w(tag(tag), tr);
        }

        @Override
        public void e(String tag, Throwable tr) {
            Log.e(tag(tag), getMessage(tr), tr);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag(tag), String.valueOf(msg));
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Log.e(tag(tag), String.valueOf(msg), tr);
        }
    }
}
