/*
 * Handles a cursor open: it builds a CursorRecord and stores it under the id only when no stored
 * record has the same stack hash.
 */
package com.nd.sdp.databasemonitor.cursor;

import com.nd.sdp.imapp.fix.Hack;

public class CursorTraceOpenThread implements Runnable {

    int unique;
    String databaseName;
    StackTraceElement[] stackTraceElements;
    public CursorTraceOpenThread(int unique, String databaseName, StackTraceElement[] stackTraceElements) {
        this.unique = unique;
        this.databaseName = databaseName;
        this.stackTraceElements = stackTraceElements;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void run() {
        // The time is taken when the task runs on the executor, not when CursorTrace.open was
        // called.
        long currentMillis = System.currentTimeMillis();

        CursorRecord cr = new CursorRecord();
        cr.record(currentMillis, databaseName, stackTraceElements);
        String hashInStack = String.valueOf(cr.hashCode());
        // A second open from the same database and call site is not stored, and its later close
        // finds no record.
        if (!CursorTrace.stackHashes.contains(hashInStack)) {
            CursorTrace.records.put(unique, cr);
            CursorTrace.stackHashes.add(hashInStack);
        }
    }
}
