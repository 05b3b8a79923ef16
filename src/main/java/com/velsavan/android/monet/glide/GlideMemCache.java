/*
 * Memory cache over Glide in which both remove and clear empty Glide's whole memory cache on the
 * main thread.
 */
package com.velsavan.android.monet.glide;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.MemCache;
import com.velsavan.android.monet.core.MonetLogger;

/**
 * Glide 的内存缓存。Glide 的缓存键含尺寸与变换，无法按地址单独删除，删除一个地址即清空内存缓存
 * （在主线程进行）。
 */
class GlideMemCache implements MemCache {

    /**
     * Handler on the main looper, shared by all instances.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final GlideWorker mWorker;

    GlideMemCache(GlideWorker worker) {
        mWorker = worker;
    }

    @Override
    public void remove(LoadContext ctx, String url) {
        MonetLogger.d("memory cache remove " + url);
        clear(ctx);
    }

    @Override
    public void clear(final LoadContext ctx) {
        Runnable clear = new Runnable() {
            @Override
            public void run() {
                Glide.get(ctx.getAppContext()).clearMemory();
            }
        };
        // Glide's clearMemory has to be called on the main thread. It runs at once when already
        // there; otherwise it is posted, so the clearing happens after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clear.run();
        } else {
            MAIN.post(clear);
        }
    }
}
