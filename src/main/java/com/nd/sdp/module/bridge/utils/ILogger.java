package com.nd.sdp.module.bridge.utils;

/**
 * Where the bridge's log lines go (LogUtils hands each one on, by level, with its tag).
 */
public interface ILogger {

    void w(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void t(String tag, String msg);
}
