/*
 * Turns exception reporting on in one call: it initialises ExceptionReporter with the application
 * context, or with the given context when that is null, and then enables it.
 */
package com.nd.android.exception;

import android.content.Context;

/**
 * 为使用情况监控（AndroidMonitor）准备异常上报：初始化上报并打开自动上传。
 */
public final class AmUploaderSupport {

    private AmUploaderSupport() {
    }

    public static void setupUploader(Context context) {
        ExceptionReporter.init(context.getApplicationContext() != null ? context.getApplicationContext() : context, true);
        ExceptionReporter.setEnabled(true);
    }
}
