/*
 * Output contract the Logger facade delegates to: one method per level plus write, which takes the
 * level as an android.util.Log priority number.
 */
package com.nd.smartcan.commons.util.logger;

/**
 * 日志输出策略
 */
public interface ILoggerStrategy {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    /**
     * @param level android.util.Log 的级别：2 = verbose ... 6 = error
     */
    void write(int level, String tag, String msg);
}
