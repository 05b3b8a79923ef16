package com.nd.android.mycontact.common;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image cache of the org tree rows (logos of departments).
 */
public final class ImageLoaderConst {

    private ImageLoaderConst() {
    }

    /**
     * Frees the decoded images kept in memory; the disk cache stays.
     */
    public static void clearCache() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
