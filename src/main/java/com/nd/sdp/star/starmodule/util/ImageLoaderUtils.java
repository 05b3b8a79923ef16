/*
 * Lazily builds one Universal Image Loader option set and shares it; the options also honour EXIF
 * orientation.
 */
package com.nd.sdp.star.starmodule.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示参数
 */
public final class ImageLoaderUtils {

    private static DisplayImageOptions sCommonOption;

    private ImageLoaderUtils() {
    }

    /**
     * 内存与磁盘缓存都开启的通用参数
     */
    public static synchronized DisplayImageOptions getCommonImageOption() {
        // Creation happens under the class lock, so concurrent first callers still share a single
        // instance.
        if (sCommonOption == null) {
            sCommonOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return sCommonOption;
    }
}
