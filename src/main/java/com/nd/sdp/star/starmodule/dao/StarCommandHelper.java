/*
 * Runs a StarRequest's execute on a shared cached thread pool and posts the outcome onto the main
 * looper. A return value goes to onSuccess and a thrown exception goes to onFail. Callers never
 * block. A null callback still runs the request, but its outcome is dropped.
 */
package com.nd.sdp.star.starmodule.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 StarRequest，结果回到主线程交给 StarCallBack（可为 null）
 */
public final class StarCommandHelper {
    /**
     * The pool is a cached one, so each command reuses an idle thread or gets a new one, and a
     * long request does not queue others behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StarCommandHelper() {
    }

    public static <T> void doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Declared final so the anonymous Runnable posted to the main handler can
                    // capture it. Any Exception thrown here skips onSuccess and is sent to onFail
                    // instead.
                    final T result = request.execute();
                    if (callBack != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callBack != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 网络请求命令，执行方式与 doCommand 相同
     */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        doCommand(request, callBack);
    }
}
