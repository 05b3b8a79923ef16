/*
 * Clears Glide's disk and memory image caches. The disk clear is moved off the main thread when
 * needed, and the memory clear runs only on the main thread. clearCache calls both and ignores
 * their results.
 */
package com.nd.ele.android.note.util;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class GlideCacheUtil {

    public GlideCacheUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean clearCacheDiskSelf() {
        try {
            // Glide's disk clear must not run on the main thread, so from the main looper it is
            // handed to a new thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        Glide.get(AppContextUtil.getContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppContextUtil.getContext()).clearDiskCache();
            }
            // true means the clear was started or finished, not that the background thread has
            // completed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean clearCacheMemory() {
        try {
            // From any other thread nothing is cleared and false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(AppContextUtil.getContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called off the main thread, only the disk cache is cleared, since clearCacheMemory then does
     * nothing.
     */
    public static void clearCache() {

        // 磁盘缓存
        clearCacheDiskSelf();
        // 内存缓存
        clearCacheMemory();
    }
}
