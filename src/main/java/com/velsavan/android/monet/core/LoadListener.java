/*
 * Load callbacks. onProgress has an empty default, so an implementer overrides it only when it
 * wants progress.
 */
package com.velsavan.android.monet.core;

/**
 * 加载结果监听：完成、失败，以及（可选的）下载进度。
 */
public interface LoadListener {

    void onFinish(LoadResult result);

    void onException(LoadException exception);

    default void onProgress(long current, long total) {
    }
}
