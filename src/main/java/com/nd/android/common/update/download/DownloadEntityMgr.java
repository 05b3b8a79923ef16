/*
 * A process-wide set of update package URLs being downloaded. Every method is synchronized on the
 * single instance, so threads see one consistent set, and a URL added twice is stored once.
 */
package com.nd.android.common.update.download;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录正在下载的升级包地址
 */
public class DownloadEntityMgr {
    private static final DownloadEntityMgr INSTANCE = new DownloadEntityMgr();

    private final Set<String> mUrls = new HashSet<String>();

    public static DownloadEntityMgr instance() {
        return INSTANCE;
    }

    public synchronized void add(String url) {
        mUrls.add(url);
    }

    public synchronized void remove(String url) {
        mUrls.remove(url);
    }

    public synchronized boolean isEmpty() {
        return mUrls.isEmpty();
    }

    public synchronized void removeAll() {
        mUrls.clear();
    }
}
