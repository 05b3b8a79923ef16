/*
 * Static hub for blacklist changes. Event handlers call notifyAdd, notifyRemove or notifySync, and
 * each call is forwarded in registration order to every listener in one shared list. isBlacklist
 * instead asks the app framework synchronously by firing the check event and reading the first
 * reply. A listener only hears events fired after it was added.
 */
package com.nd.android.im.remind.sdk.blacklist;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理
 */
public class RemindBlacklistManager {

    private static final String TAG = "RemindBlacklistManager";

    /**
     * Static, so a listener stays referenced for the life of the process until
     * removeBlacklistChangedListener drops it.
     */
    private static final List<BlacklistChangedListener> mListeners = new ArrayList<>();

    /**
     * 增加监听
     *
     * @param pListener 监听
     */
    public static void addBlacklistChangedListener(BlacklistChangedListener pListener) {
        // Null listeners and ones already present by equals are skipped, so adding the same object
        // twice still gives one callback per event.
        if (pListener != null && !mListeners.contains(pListener)) {
            Log.d(TAG, "addBlacklistChangedListener:" + pListener);
            mListeners.add(pListener);
        }
    }

    /**
     * 移除监听
     *
     * @param pListener 监听
     */
    public static void removeBlacklistChangedListener(BlacklistChangedListener pListener) {
        Log.d(TAG, "removeBlacklistChangedListener: " + pListener);
        // Removing null or a listener that was never added leaves the list unchanged.
        mListeners.remove(pListener);
    }

    public static void notifyAdd(String pUid) {
        Log.d(TAG, "notifyAdd: " + pUid);
        // A listener must not add or remove listeners from inside its callback, because the
        // for-each loop would then throw ConcurrentModificationException. The same applies to the
        // other notify methods.
        for (BlacklistChangedListener listener : mListeners) {
            listener.onAdd(pUid);
        }
    }

    public static void notifyRemove(String pUid) {
        Log.d(TAG, "notifyRemove: " + pUid);
        for (BlacklistChangedListener listener : mListeners) {
            listener.onRemove(pUid);
        }
    }

    public static void notifySync() {
        Log.d(TAG, "notifySync");
        for (BlacklistChangedListener listener : mListeners) {
            listener.onSync();
        }
    }

    /**
     * 是否在黑名单列表中
     */
    public static boolean isBlacklist(Context pContext, String pUid) {
        boolean result = false;

        MapScriptable<String, String> param = new MapScriptable<>();
        param.put("uid", pUid);

        MapScriptable[] resultScritable = AppFactory.instance().getIApfEvent().triggerEventSync(pContext, "blacklist_event_check_black_list", param);
        // With no reply or an empty reply array, the answer stays false. Only the first reply's
        // "result" entry is read.
        if (resultScritable != null && resultScritable.length > 0) {
            MapScriptable resultIn = resultScritable[0];
            Object resultObj = resultIn.get("result");
            result = StringUtils.getBoolean(resultObj);
        }

        return result;
    }
}
