/*
 * Collects the cache folders by firing a synchronous event that components answer with their
 * paths, adds the app's own cache folder, and stores the set and its total size in the shared
 * singleton. Clearing empties each folder but keeps the folder itself, then recounts; the listener
 * variant does this on a new thread and reports on the main thread.
 */
package com.nd.setting.module.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's cache: the folders the components name when asked through the event
 * "event_appsetting_get_cache_info" (plus the app's own cache folder), their size, and clearing them.
 */
public class CacheManager {

    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Both fields are replaced whole, never edited, and are volatile so a size or set written by
     * the clearing thread is seen by other threads.
     */
    private volatile long mCacheSize;
    private volatile Set<String> mCachePaths = new HashSet<>();

    public interface CacheClearListener {
        void onClearCompleted();
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Asks the components for their cache folders again and sums their size. */
    public void updateCacheSize(Context context) {
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, EVENT_GET_CACHE_INFO, new MapScriptable());
        Set<String> paths = new HashSet<>(CacheUtils.parseCachePaths(results));
        // The app's cache folder is added even when no component answers, so after any update the
        // set is never empty.
        paths.add(context.getCacheDir().getAbsolutePath());
        mCachePaths = CacheUtils.filterNestedFolders(paths);
        mCacheSize = CacheUtils.getTotalSize(mCachePaths);
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public Set<String> getCachePaths() {
        return mCachePaths;
    }

    public void clearCache(Context context) {
        // The set starts empty, so clearing before any update loads the folders first.
        if (mCachePaths.isEmpty()) {
            updateCacheSize(context);
        }
        for (String path : mCachePaths) {
            File[] children = new File(path).listFiles();
            // listFiles returns null when the path is not a directory or cannot be read; such
            // entries are skipped.
            if (children != null) {
                for (File child : children) {
                    CacheUtils.deleteRecursively(child);
                }
            }
        }
        // Recounted after deleting, so anything that could not be deleted still shows in the size.
        mCacheSize = CacheUtils.getTotalSize(mCachePaths);
    }

    /** Clears in the background and tells the listener on the main thread. */
    public void clearCache(final Context context, final CacheClearListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearCache(context);
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClearCompleted();
                        }
                    });
                }
            }
        }).start();
    }
}
