/*
 * Times one database call and queues reports about it on the RxSchedulers executor. start stores
 * the label and the time, end checks the elapsed time against DatabaseLoader's threshold and
 * checks for the main thread, and error reports a failure at once. One end call can queue two
 * reports, and traceId stays null unless set from elsewhere in the package.
 */
package com.nd.sdp.databasemonitor;

import android.os.Looper;

import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;

public class DatabaseTrace {
    private static String SQL_SLOW_CODE = "apm-sql-slow";
    private static String SQL_SLOW_NAME = "apm-sql-slow";

    private static String SQL_EXCEPTION_CODE = "apm-sql-exception";
    private static String SQL_EXCEPTION_NAME = "apm-sql-exception";

    private static String SQL_BLOCK_IN_MAIN_CODE = "apm-sql-block-main";
    private static String SQL_BLOCK_IN_MAIN_NAME = "apm-sql-block-main";
    private static String SQL_BLOCK_IN_MAIN_MSG = "sql operate in main thread";

    private long startMillis;
    String traceId = null;
    String sqlContent;

    public DatabaseTrace() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start(String sqlContent) {
        this.sqlContent = sqlContent;
        // end relies on this: without a prior start, startMillis is 0, the elapsed time equals the
        // whole epoch time, and every call counts as slow.
        startMillis = System.currentTimeMillis();
    }

    public void end(Throwable throwable) {
        // Strictly greater: with a 500 ms limit, a 500 ms call is not reported and a 501 ms call
        // is, at level 0.
        if (System.currentTimeMillis() - startMillis >
                DatabaseLoader.databaseExecuteLimitMillis) {
            RxSchedulers.getMultiExecutorService().execute(
                    new UploadRunnable(SQL_SLOW_NAME, SQL_SLOW_CODE, "sql operate slow(>" +
                            DatabaseLoader.databaseExecuteLimitMillis + " ms)",
                            0,
                            throwable,
                        traceId,
                        sqlContent));
        }

        // Independent of duration, so even a fast call made on the main thread is reported, at
        // level 1.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RxSchedulers.getMultiExecutorService().execute(
                    new UploadRunnable(SQL_BLOCK_IN_MAIN_NAME, SQL_BLOCK_IN_MAIN_CODE,
                            SQL_BLOCK_IN_MAIN_MSG, 1, throwable, traceId, sqlContent));
        }
    }

    public void error(Throwable throwable) {
        // The report text is the throwable's own message, which can be null.
        RxSchedulers.getMultiExecutorService().execute(
                new UploadRunnable(SQL_EXCEPTION_NAME, SQL_EXCEPTION_CODE, throwable.getMessage(),
                        1, throwable, traceId, sqlContent));
    }
}
