/*
 * Per-thread transaction store: begin opens a list on the current thread, add appends to it,
 * getRequests reads it and end discards it.
 */
package com.nd.sdp.android.mixgateway.transaction;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.LinkedList;

/**
 * 当前线程上打开的事务所收集的请求：begin 之后，线程上登记的请求（键, 请求）按顺序记下，提交时一起发往网关。
 */
public final class TransactionManager {

    private static final ThreadLocal<LinkedList<Pair<String, RequestX>>> REQUESTS =
            new ThreadLocal<LinkedList<Pair<String, RequestX>>>();

    private TransactionManager() {
    }

    public static void begin() {
        // Replaces any list already open on this thread, dropping its requests.
        REQUESTS.set(new LinkedList<Pair<String, RequestX>>());
    }

    /**
     * @return 本线程事务中的请求；没有打开事务时为 null
     */
    public static LinkedList<Pair<String, RequestX>> getRequests() {
        // This is the live list, not a copy; changes to it change the transaction.
        return REQUESTS.get();
    }

    /**
     * 在本线程打开的事务中登记一个请求；没有事务时返回 false
     */
    public static boolean add(String key, RequestX request) {
        LinkedList<Pair<String, RequestX>> list = REQUESTS.get();
        // Requests made on a thread without begin, including threads other than the one that
        // opened the transaction, are not recorded.
        if (list == null) {
            return false;
        }
        list.add(new Pair<>(key, request));
        return true;
    }

    public static void end() {
        // Without this call the list stays attached to the thread, and later add calls there keep
        // recording into it.
        REQUESTS.remove();
    }
}
