/*
 * Singleton registry of IExit objects keyed by name; clear runs each object's doBeforeAppExit
 * once, in registration order, and forgets them all.
 */
package com.nd.smartcan.commons.util.exit;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用退出管理：退出时依次调用已注册对象的 doBeforeAppExit
 */
public final class ExitManager {

    private static final String TAG = "ExitManager";
    private static final ExitManager INSTANCE = new ExitManager();

    /**
     * The LinkedHashMap keeps first-registration order, so registering an existing key swaps the
     * object but keeps its original position.
     */
    private final Map<String, IExit> mExits = new LinkedHashMap<String, IExit>();

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void register(String key, IExit exit) {
        if (key == null || exit == null) {
            return;
        }
        synchronized (mExits) {
            mExits.put(key, exit);
        }
    }

    public void unregister(String key) {
        synchronized (mExits) {
            mExits.remove(key);
        }
    }

    /**
     * 通知所有已注册对象并清空；对象在回调中注销自己也是安全的
     */
    public void clear() {
        List<IExit> exits;
        synchronized (mExits) {
            exits = new ArrayList<IExit>(mExits.values());
            mExits.clear();
        }
        // Callbacks run outside the lock on a snapshot, so they may register or unregister freely.
        // One that throws is logged and the rest still run, and anything registered at this point
        // waits for the next clear.
        for (IExit exit : exits) {
            try {
                exit.doBeforeAppExit();
            } catch (Exception e) {
                Logger.w(TAG, "doBeforeAppExit " + e.getMessage());
            }
        }
    }
}
