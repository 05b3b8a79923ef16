// Stand-in for Universal Image Loader 1.8's TotalSizeLimitedDiscCache, which the 1.9.5 release on Maven Central no
// longer has: a disk cache that deletes the least recently written files once the total size passes the limit.
package com.nostra13.universalimageloader.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * After each save, sums the sizes of the files in the cache folder and, while the total passes
 * maxSize, deletes them from the oldest last-modified time onward.
 */
public class TotalSizeLimitedDiscCache extends BaseDiskCache {
    private final long maxSize;

    public TotalSizeLimitedDiscCache(File cacheDir, long maxSize) {
        super(cacheDir);
        this.maxSize = maxSize;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(imageUri, imageStream, listener);
        trim();
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        trim();
        return saved;
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
