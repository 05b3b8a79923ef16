/*
 * Memory image cache that can drop one URL or everything.
 */
package com.velsavan.android.monet.core;

/**
 * 图片的内存缓存。
 */
public interface MemCache {

    void remove(LoadContext ctx, String url);

    void clear(LoadContext ctx);
}
