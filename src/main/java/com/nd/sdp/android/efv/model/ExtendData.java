/*
 * Map of serializable values that also records, per key, whether an entry was marked persistent,
 * so the persistent subset can be copied out.
 */
package com.nd.sdp.android.efv.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 扩展数据
 */
public class ExtendData extends HashMap<String, Serializable> {

    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    public <T extends java.io.Serializable> T get(String key, Class<? extends Serializable> valueType) {
        return (T) get(key);
    }

    public Serializable put(String key, Serializable value, boolean persistent) {
        mPersistentMap.put(key, persistent);
        return super.put(key, value);
    }

    public boolean isPersistent(String key) {
        // Keys never stored through the three-argument put, and null keys, count as not
        // persistent.
        return mPersistentMap != null && key != null && mPersistentMap.containsKey(key) ? mPersistentMap.get(key) : false;
    }

    public ExtendData getPersistentData() {
        ExtendData data = new ExtendData();
        if (mPersistentMap != null && !mPersistentMap.isEmpty()) {
            for (String key : mPersistentMap.keySet()) {
                if (isPersistent(key)) {
                    // The copy is filled through the plain map put, so its own persistence flags
                    // stay empty.
                    data.put(key, get(key));
                }
            }
        }
        return data;
    }
}
