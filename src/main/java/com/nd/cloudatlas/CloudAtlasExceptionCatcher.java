/*
 * Records each uncaught exception through CloudAtlas.reportError, then passes it to whichever
 * default handler was in place before; a class-level flag lets only the first instance become the
 * default handler.
 */
package com.nd.cloudatlas;

/**
 * 捕获未处理的异常，作为错误记录下来后交还给原来的处理者。一个进程只安装一次。
 */
public final class CloudAtlasExceptionCatcher implements Thread.UncaughtExceptionHandler {

    public static boolean CAPTURE_EXCEPTION_DETAIL = false;

    private static volatile boolean sInstalled;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public CloudAtlasExceptionCatcher() {
        // Captured before installing, so the previous handler, not this one, receives the
        // exception afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        synchronized (CloudAtlasExceptionCatcher.class) {
            if (!sInstalled) {
                sInstalled = true;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            CloudAtlas.reportError(ex);
        } catch (Throwable ignored) {
            // recording must not hide the crash
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
