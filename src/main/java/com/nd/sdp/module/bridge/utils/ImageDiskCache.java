package com.nd.sdp.module.bridge.utils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * The disk cache of the classroom bridge's image loader (ImageCacheUtil): images in cacheDir (or reserveCacheDir
 * when cacheDir can't be used), named by the file name generator.
 */
public class ImageDiskCache extends UnlimitedDiskCache {

    public ImageDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
