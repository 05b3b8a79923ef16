/*
 * Logging interface with one method per level, from trace to error, each taking a tag and a
 * message.
 */
package com.nd.smartcan.frame.log;

/**
 * log4j 风格的日志输出
 */
public interface ILogger {

    void trace(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
