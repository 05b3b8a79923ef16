/*
 * Handles a cursor close: it drops the record for the id and frees its stack hash, so a later open
 * from the same call site is recorded again.
 */
package com.nd.sdp.databasemonitor.cursor;

import com.nd.sdp.imapp.fix.Hack;

public class CursorTraceClosedThread implements Runnable {

    int unique;

    public CursorTraceClosedThread(int unique) {
        this.unique = unique;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        CursorRecord record = CursorTrace.records.get(unique);
        // Ids with no record, never opened or skipped as a duplicate stack, are ignored.
        if (record != null) {
            int hashCode = 0;
            try {
                // If hashing throws, 0 is used and the hash lookup below finds no match.
                hashCode = record.hashCode();
            } catch (Exception e) {
            }
            CursorTrace.records.remove(unique);
            String hashInStack = String.valueOf(hashCode);
            if (CursorTrace.stackHashes.contains(hashInStack)) {
                CursorTrace.stackHashes.remove(hashInStack);
            }
        }
    }

}
