// Stand-in for the record-saving task base of the maker's Pluto APM SDK (com.nd.sdp.networkmonitor.base): a task
// that stores one network record off the calling thread; a failure is logged, never thrown.
package com.nd.sdp.networkmonitor.base;

import android.content.Context;

import com.nd.apm.MafLog;

public abstract class BaseInsertDatabaseRunnable implements Runnable {

    protected final Context context;

    protected BaseInsertDatabaseRunnable(Context context) {
        this.context = context;
    }

    protected abstract void doSave();

    @Override
    public void run() {
        if (context == null) {
            MafLog.error("insert network record: context is null");
            return;
        }
        try {
            doSave();
        } catch (Throwable t) {
            MafLog.error(t);
        }
    }
}
