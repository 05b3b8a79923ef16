/*
 * Disk cache over Glide in which both remove and clear wipe Glide's whole disk cache.
 */
package com.velsavan.android.monet.glide;

import com.bumptech.glide.Glide;
import com.velsavan.android.monet.core.DiskCache;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.MonetLogger;

/**
 * Glide 的磁盘缓存。Glide 的缓存键含尺寸与变换，无法按地址单独删除，删除一个地址即清空磁盘缓存
 * （在后台线程进行）。
 */
class GlideDiskCache implements DiskCache {

    private final GlideWorker mWorker;

    GlideDiskCache(GlideWorker worker) {
        mWorker = worker;
    }

    @Override
    public void remove(LoadContext ctx, String url) {
        MonetLogger.d("disk cache remove " + url);
        // The url is only logged.
        clear(ctx);
    }

    @Override
    public void clear(final LoadContext ctx) {
        // Glide's clearDiskCache has to run off the main thread, so each call starts a new thread
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ctx.getAppContext()).clearDiskCache();
            }
        }, "monet-clear-disk").start();
    }
}
