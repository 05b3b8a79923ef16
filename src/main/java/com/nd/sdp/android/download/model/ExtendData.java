/*
 * String-keyed map of serializable values that also records, per key, whether a value should
 * persist. put with a flag stores that flag in mPersistentMap, and getPersistentData later filters
 * on those flags.
 */
package com.nd.sdp.android.download.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 *  Model用扩展数据
 */
//Notice: this Class is mutable
//Notice: value must be Serializable
public class ExtendData extends HashMap<String, Serializable> {

    //标记是否持久化的Map
    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    public ExtendData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //使用时无需类型转换
    public <T extends Serializable> T get(String key, Class<? extends Serializable> clazz) {
        // The cast is unchecked and clazz plays no part in it, so a mismatched stored type fails
        // with ClassCastException where the result is assigned.
        return (T) get(key);
    }

    public Serializable put(String key, Serializable value, boolean isPersistent) {
        // The inherited two-argument put records no flag, so such keys report false from
        // isPersistent unless a flag was set earlier for the same key.
        mPersistentMap.put(key, isPersistent);
        return super.put(key, value);
    }

    public boolean isPersistent(String key) {

        // Null keys and keys that were never flagged return false.
        return mPersistentMap != null && key != null && mPersistentMap.containsKey(key) ? mPersistentMap.get(key)
                : false;
    }

    /**
     * 获取持久化数据.
     * @return ExtendData
     */
    public ExtendData getPersistentData() {
        // The copy is filled with the plain put, so it carries no flags and isPersistent is false
        // for every key in it. Example: put("a", x, true) and put("b", y, false) give a copy
        // holding only "a".
        ExtendData persistentData = new ExtendData();
        if (mPersistentMap != null && !mPersistentMap.isEmpty()) {

            Set<String> keySet = mPersistentMap.keySet();
            Iterator<String> keyIt = keySet.iterator();
            String key;
            while (keyIt.hasNext()) {
                key = keyIt.next();
                // Copies only keys flagged true that are still present in this map.
                if (isPersistent(key) && this.containsKey(key)) {
                    persistentData.put(key, this.get(key));
                }
            }

        }

        return persistentData;
    }
}
