// Stand-in for a class of the e-learning error log module (com.nd.hy.android.error.log) absent from the sources,
// written from its callers.
package com.nd.hy.android.error.log;

/**
 * The error log in force: its configuration, set by the host app; without one the error handlers record nothing.
 */
public final class ErrorLog {

    private static final ErrorLog INSTANCE = new ErrorLog();

    private volatile ErrorLogConfig mErrorLogConfig;

    private ErrorLog() {
    }

    public static ErrorLog getInstance() {
        return INSTANCE;
    }

    public void init(ErrorLogConfig errorLogConfig) {
        mErrorLogConfig = errorLogConfig;
    }

    public ErrorLogConfig getErrorLogConfig() {
        return mErrorLogConfig;
    }
}
