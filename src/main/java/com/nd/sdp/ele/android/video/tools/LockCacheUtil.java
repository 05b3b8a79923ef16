/*
 * Keeps a per-app lock-mode flag in a static map. setLockMode stores the flag and clearCache drops
 * it. isLockMode reports true only when the flag is stored as true and the app also has a video
 * lock plugin.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.plugins.VideoLockPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class LockCacheUtil {
    private static final Map<String, Boolean> sLock = new HashMap();

    public LockCacheUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setLockMode(String appId, boolean isLockMode) {
        sLock.put(appId, isLockMode);
    }

    public static boolean isLockMode(String appId) {
        VideoLockPlugin lockPlugin = PluginUtil.getLockPlugin(appId);
        // Without a lock plugin for the app, the stored flag is ignored and the result is false.
        return lockPlugin == null?false:(sLock.containsKey(appId)?sLock.get(appId).booleanValue():false);
    }

    public static void clearCache(String appId) {
        if(sLock.containsKey(appId)) {
            sLock.remove(appId);
        }

    }
}
