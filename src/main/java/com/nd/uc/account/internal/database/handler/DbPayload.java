/*
 * Carries one database request between a calling thread and a handler thread. The caller fills
 * mParam, posts the payload and blocks in await. The handler stores mResult or mException and then
 * counts the one-count latch down. Values written before countDown are visible to the caller once
 * await returns, because the latch orders them.
 */
package com.nd.uc.account.internal.database.handler;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class DbPayload<T> {

    /**
     * 100 * 1000 milliseconds, so a caller waits at most 100 seconds for the handler.
     */
    private static final int TIMEOUT = 100 * 1000;

    final CountDownLatch mCountDownLatch;
    final Map<String, Object> mParam;
    T mResult = null;
    Exception mException = null;
    private final String mLogPrefix;

    private DbPayload(CountDownLatch countDownLatch, Map<String, Object> param, String logPrefix) {
        mCountDownLatch = countDownLatch;
        mParam = param;
        mLogPrefix = logPrefix;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * If the parameters cannot be turned into JSON, the prefix and parameters are dropped and only
     * the exception part, if any, is returned.
     */
    public String getLog() {
        String result = "";
        try {
            result = result + "call from [" + mLogPrefix + "], with param: " + JsonUtil.map2jsonStr(mParam);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mException != null) {
            result = result + ", throw an exception with message: ";
            result = result + mException.getMessage();
        }

        return result;
    }

    @NonNull
    static <T> DbPayload<T> createPayload(String callName) {
        Map<String, Object> param = new HashMap<>();
        return new DbPayload<>(new CountDownLatch(1), param, callName);
    }

    /**
     * If the latch is not counted down within the timeout, await returns with mResult and
     * mException unchanged, so the caller sees a null result and no exception. On interrupt, the
     * exception is recorded and the thread's interrupt flag is set again.
     */
    static void await(DbPayload payload) {
        try {
            payload.mCountDownLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            payload.mException = e;
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Unchecked cast, so a wrong type fails at the caller's assignment. A missing key assigned to
     * a primitive throws NullPointerException on unboxing.
     */
    static <T> T getKey(Map<String, Object> param, String key) {
        return (T) param.get(key);
    }

}
