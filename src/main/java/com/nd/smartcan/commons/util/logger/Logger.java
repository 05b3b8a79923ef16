/*
 * Static logging facade that forwards every call to the current ILoggerStrategy, starting with
 * LoggerStrategyDefault; the overloads taking a Class use its simple name as the tag.
 */
package com.nd.smartcan.commons.util.logger;

/**
 * 日志入口，按设置的策略输出
 */
public final class Logger {

    /**
     * Volatile so that a strategy set on one thread is seen by logging calls on other threads.
     */
    private static volatile ILoggerStrategy sStrategy = new LoggerStrategyDefault();

    private Logger() {
    }

    public static void setStrategy(ILoggerStrategy strategy) {
        // Null is ignored, so sStrategy is never null and the forwarding methods need no check.
        if (strategy != null) {
            sStrategy = strategy;
        }
    }

    public static ILoggerStrategy getStrategy() {
        return sStrategy;
    }

    private static String tag(Class<?> cls) {
        // A null class becomes the tag "null"; anonymous classes have an empty simple name and so
        // log with an empty tag.
        return cls == null ? "null" : cls.getSimpleName();
    }

    public static void v(String tag, String msg) {
        sStrategy.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        sStrategy.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        sStrategy.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        sStrategy.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        sStrategy.e(tag, msg);
    }

    public static void v(Class<?> cls, String msg) {
        v(tag(cls), msg);
    }

    public static void d(Class<?> cls, String msg) {
        d(tag(cls), msg);
    }

    public static void i(Class<?> cls, String msg) {
        i(tag(cls), msg);
    }

    public static void w(Class<?> cls, String msg) {
        w(tag(cls), msg);
    }

    public static void e(Class<?> cls, String msg) {
        e(tag(cls), msg);
    }

    public static void write(int level, String tag, String msg) {
        sStrategy.write(level, tag, msg);
    }
}
