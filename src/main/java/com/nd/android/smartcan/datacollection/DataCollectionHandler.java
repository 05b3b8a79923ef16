/*
 * Static registry of EventSave sinks read by DataCollectionSaveImp. It keeps one fallback sink set
 * through setEventSave and a map of sinks keyed by trace name filled through addEventSave. The
 * constructor stores none of its arguments and all state is static, so instances carry nothing.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered EventSave instances used to persist collected events
 */
public class DataCollectionHandler {
    public DataCollectionHandler(Looper looper, int mBatchNumber) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "DataCollectionHandler";
    /**
     * 每次存储的最小次数
     */
    private static final int MIN_BATCH_NUMBER = 20;
    private static EventSave mEventSave;
    /**
     * Keyed by trace name; adding under an existing name replaces the earlier sink. A plain
     * HashMap with no locking.
     */
    private static Map<String, EventSave> mulSave=new HashMap<String, EventSave>();

    @Deprecated
    public static void setEventSave(String name, EventSave eventSave) {
        Log.d(TAG, name + " 设置事件保存");
        // The name is only checked for emptiness and is not stored, so each valid call overwrites
        // the single fallback sink.
        if (TextUtils.isEmpty(name)) {
            Log.e(TAG, "注册名不可为空，设置失败");
        } else {
            mEventSave = eventSave;
        }

    }

    public static void addEventSave(String traceName, EventSave eventSave) {
        Log.d(TAG, traceName + " 设置事件保存");
        if (TextUtils.isEmpty(traceName)) {
            Log.e(TAG, "注册名不可为空，设置失败");
        } else {
            mulSave.put(traceName, eventSave);
        }
    }

    /**
     * 资源销毁
     */
    public static void onDestroy(){
        // Clears only the keyed sinks; the fallback mEventSave stays set.
        if(mulSave!=null){
            mulSave.clear();
        }
    }

    public static EventSave getEventSave() {
        return mEventSave;
    }

    @Deprecated
    public static Map<String, EventSave> getMulSave(){
        Logger.w(TAG, "getMulSave is deprecated");
        // Returns a copy, so changes to the result leave the registry untouched.
        Map<String, EventSave> needSave=new HashMap<String, EventSave>();
        needSave.putAll(mulSave);
        return needSave;
    }
    public static EventSave getEventSave(String key){
        return mulSave.get(key);
    }
    public static boolean isMulSaveNull(){
        // An empty map makes saveLog send the whole batch to the fallback sink.
        return mulSave==null || mulSave.isEmpty();
    }
}
