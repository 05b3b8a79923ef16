/*
 * Carries one database request across threads. The caller creates a payload, fills mParam, passes
 * it on and blocks in await, while the worker sets mResult or mException and then counts the latch
 * down once. The result must be written before the countdown, or the released caller may read a
 * stale null.
 */
package com.nd.social3.org.internal.database.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 一次数据库操作的参数与结果：调用线程放入参数并等待，数据库线程写入结果或异常后放行
 */
class OrgDbPayload<T> {

    /** 操作名，仅用于标识 */
    final String mName;

    /** 参数，键名由处理该操作的方法读取 */
    final Map<String, Object> mParam = new HashMap<>();

    /** 操作结果 */
    volatile T mResult;

    /** 数据库线程上的异常，由调用线程重新抛出 */
    volatile Exception mException;

    /** 数据库线程完成（成功或失败）时计数归零 */
    final CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * Private constructor: instances come only from createPayload.
     */
    private OrgDbPayload(String name) {
        mName = name;
    }

    /**
     * The static factory lets T be inferred at the call site.
     */
    static <T> OrgDbPayload<T> createPayload(String name) {
        return new OrgDbPayload<>(name);
    }

    /**
     * 取参数，类型由接收方决定
     */
    @SuppressWarnings("unchecked")
    static <V> V getKey(Map<String, Object> param, String key) {
        // Unchecked cast: a wrong expected type fails later with ClassCastException where the
        // value is used. A missing key returns null.
        return (V) param.get(key);
    }

    /**
     * 等待数据库线程完成；等待被中断时把中断作为该操作的异常
     */
    static void await(OrgDbPayload<?> payload) {
        try {
            payload.mCountDownLatch.await();
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's flag, so it is set again for code
            // further up.
            Thread.currentThread().interrupt();
            // An interrupted wait then looks like a failed operation, and mResult may still be
            // unset.
            payload.mException = e;
        }
    }
}
