/*
 * Runs one cache-then-server read on a background thread and delivers each result on the
 * listener's handler. Subclasses supply open, readCache, request and parse, plus the delivery
 * hooks. run calls them in that order and posts onCache, onServer, onException and done as
 * separate messages, so the listener sees them in posting order.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;
import android.os.Looper;

/**
 * 先缓存后服务端的一次异步读取（CacheDao 与 SMTCacheDao 共用）：不强制刷新时先读缓存，有则回调（并告知是否过期）；
 * 缓存没有或已过期时请求服务端并回调；出错时回调 onException，最后回调 done。回调都发到监听者的 Handler（null 为主线程）
 */
public abstract class CacheFirstTask<M> implements Runnable {

    private final CacheDefine.IRetrieveListener mListener;
    private final Handler mCallback;
    private final boolean mForceRefresh;

    protected CacheFirstTask(CacheDefine.IRetrieveListener listener, boolean forceRefresh) {
        mListener = listener;
        Handler handler = listener.getCallBackLooperHandler();
        mCallback = handler != null ? handler : new Handler(Looper.getMainLooper());
        mForceRefresh = forceRefresh;
    }

    /**
     * 在后台线程中准备请求（请求对象、缓存键）
     */
    protected abstract void open() throws Exception;

    /**
     * @param checkExpire 为 false 时不论是否过期
     * @return 缓存数据，没有（或已过期）时为 null
     */
    protected abstract String readCache(boolean checkExpire);

    /**
     * 请求服务端并写入缓存
     */
    protected abstract String request() throws Exception;

    protected abstract M parse(String json) throws Exception;

    protected abstract void onCache(M data, boolean expired);

    protected abstract void onServer(M data);

    @Override
    public void run() {
        try {
            open();
            // With forceRefresh the cache is skipped: cached is null, so expired is true by
            // short-circuit and readCache(true) is never called.
            String cached = mForceRefresh ? null : readCache(false);
            // Example: for a stale entry, readCache(false) returns data and readCache(true)
            // returns null, so onCache gets expired true and a server request follows. A fresh
            // entry stops after the cache callback.
            final boolean expired = cached == null || readCache(true) == null;
            if (cached != null) {
                final M data = parse(cached);
                mCallback.post(new Runnable() {
                    @Override
                    public void run() {
                        onCache(data, expired);
                    }
                });
            }
            if (expired) {
                // If request or parse throws here after a cache callback was posted, the listener
                // gets onCache and then onException.
                final M data = parse(request());
                mCallback.post(new Runnable() {
                    @Override
                    public void run() {
                        onServer(data);
                    }
                });
            }
        } catch (final Exception e) {
            mCallback.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onException(e);
                }
            });
        }
        // Posted after any result or exception message of this run, so done arrives after them.
        mCallback.post(new Runnable() {
            @Override
            public void run() {
                mListener.done();
            }
        });
    }
}
