/*
 * Disk image cache that can drop one URL or everything.
 */
package com.velsavan.android.monet.core;

/**
 * 图片的磁盘缓存。
 */
public interface DiskCache {

    void remove(LoadContext ctx, String url);

    void clear(LoadContext ctx);
}
