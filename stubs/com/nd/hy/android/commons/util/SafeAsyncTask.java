/*
 * Stand-in for the maker's common utilities (com.nd.hy.android.commons.util): runs call() on a background
 * thread; onSuccess/onException/onFinally run on the main thread afterwards.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResultT result = call();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                onException(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onException(e);
                        }
                    });
                } finally {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onFinally();
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onException(Exception e) {
        Ln.e(e);
    }

    protected void onFinally() {
    }
}
