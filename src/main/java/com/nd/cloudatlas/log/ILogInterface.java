/*
 * Logging hooks for debug, warning and error levels, optionally with a throwable.
 */
package com.nd.cloudatlas.log;

/**
 * 日志输出接口，可由使用方替换。
 */
public interface ILogInterface {
    void d(String message);

    void w(String message);

    void e(String message);

    void e(String message, Throwable throwable);
}
