/*
 * Carries the details of one database report from DatabaseTrace to the executor thread, where run
 * passes them to ExceptionSenderManager.send. All fields are set once in the constructor and only
 * read afterwards.
 */
package com.nd.sdp.databasemonitor;

import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;

public class UploadRunnable implements Runnable {
    String error;
    int level;
    Throwable pThrowable;
    String moduleName;
    String code;
    String traceId;
    String sqlContent;

    public UploadRunnable(String moduleName, String code,
                          String error, int level, Throwable throwable,
                          String traceId, String sqlContent) {
        this.moduleName = moduleName;
        this.code = code;
        this.error = error;
        this.level = level;
        this.pThrowable = throwable;
        this.traceId = traceId;
        this.sqlContent = sqlContent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // send takes level after the throwable and traceId last, an order that differs from the
        // constructor's; DatabaseTrace passes level 0 for slow calls and 1 for main-thread and
        // exception reports.
        ExceptionSenderManager.send(moduleName, code, error, pThrowable,
                level, traceId);
    }
}
