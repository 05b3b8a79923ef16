/*
 * Tracks open cursors by an int id: open() and close() hand the work to CursorTraceOpenThread and
 * CursorTraceClosedThread on the executor from RxSchedulers, which update the two static
 * collections here. getAllRecord() serialises the records still open into a JSON array string.
 */
package com.nd.sdp.databasemonitor.cursor;

import android.util.SparseArray;

import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;

public class CursorTrace {

    /**
     * Open records keyed by the caller's unique id; an entry is removed when close runs for that
     * id.
     */
    protected static SparseArray<CursorRecord> records = new SparseArray<>();
    /**
     * String forms of the stack hashes of stored records, used to store only one record per call
     * site.
     */
    protected static List<String> stackHashes = new ArrayList<>();
    public CursorTrace() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void open(int unique, String databaseName, StackTraceElement[] stackTraceElements) {
        Executor executor = RxSchedulers.getSingleExecutorService();
        executor.execute(new CursorTraceOpenThread(unique,  databaseName, stackTraceElements));
    }

    public static void close(int unique) {
        Executor executor = RxSchedulers.getSingleExecutorService();
        executor.execute(new CursorTraceClosedThread(unique));
    }

    public static synchronized String getAllRecord() {
        JSONArray array = new JSONArray();
        SparseArray<CursorRecord> clone;
        try {
            // If cloning fails the result is "[]" rather than an exception.
            clone = records.clone();
        } catch (Exception e) {
            clone = new SparseArray<>();
        }
        for (int i = 0; i < clone.size(); i++) {
            // 返回此索引处键的键。
            int key = clone.keyAt(i);
            // SparseArray keeps keys sorted, so records appear in ascending id order.
            array.put(clone.get(key));
        }
        return array.toString();
    }

}
