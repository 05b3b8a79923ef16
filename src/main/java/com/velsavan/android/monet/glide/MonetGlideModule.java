/*
 * Extends Glide through its module hooks. applyOptions sets the memory and disk caches from
 * EngineCompat and registers a resource id as ViewTarget's tag id. registerComponents then edits
 * the built Glide instance by reflection: it replaces the engine job factory's source and
 * disk-cache executors with MonetMixExecutor instances and, when Config allows it, replaces the
 * bitmap pool. Those edits need the finished instance, which is why they happen in
 * registerComponents and not in applyOptions.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.MonetMixExecutor;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.glide.util.Config;
import com.velsavan.android.monet.glide.util.ReflectUtil;

/**
 *  Monnet Glide 扩展实现,通过Glide Module接口扩展Glide的能力<br>
 */
public class MonetGlideModule implements GlideModule {

    public MonetGlideModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(EngineCompat.getMemoryCache(context));
        builder.setDiskCache(EngineCompat.getCacheFactory(context));

        // for compat with bad ViewTarget.setTagId() for r.java
        try {
            // setTagId throws IllegalArgumentException if a tag id was already set or a request
            // already used view tags; catching it lets the caches above stay configured.
            ViewTarget.setTagId(R.id.monet_ext_glide_tag_id);
        } catch (IllegalArgumentException e) {
            MonetLogger.d("ViewTarget.setTagId() fail.");
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // thread pool service
        Engine engine = (Engine) ReflectUtil.getField(glide, "engine");
        // The fields are found by name through reflection. If engine is missing, Glide's default
        // executors stay in place, but the bitmap pool step below still runs.
        if (engine != null) {
            Object engineJobFactory = ReflectUtil.getField(engine, "engineJobFactory");
            // Returning here also skips the bitmap pool replacement at the end of the method.
            if (engineJobFactory == null) {
                MonetLogger.w("Not found engineJobFactory field.");
                return;
            }
            ReflectUtil.setField(engineJobFactory, "sourceService", new MonetMixExecutor("resize"));
            ReflectUtil.setField(engineJobFactory, "diskCacheService", new MonetMixExecutor("diskCache", 2));
        } else {
            MonetLogger.w("Not found engine field.");
        }
        // pool
        if (Config.isUseCustomBitmapPool()) {
            // Swaps the pool field on the live Glide instance, so bitmaps pooled before this point
            // stay in the old pool.
            ReflectUtil.setField(glide, "bitmapPool", createBitmapPool(context));
        }
    }

    /**
     * On API 11 and up the pool is an LruBitmapPool sized by MemorySizeCalculator. Below that it
     * is BitmapPoolAdapter, which keeps no bitmaps for reuse.
     */
    private static BitmapPool createBitmapPool(Context ctx) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(ctx);
        final BitmapPool bitmapPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int size = calculator.getBitmapPoolSize();
            bitmapPool = new LruBitmapPool(size);
        } else {
            bitmapPool = new BitmapPoolAdapter();
        }
        return bitmapPool;
    }

}
