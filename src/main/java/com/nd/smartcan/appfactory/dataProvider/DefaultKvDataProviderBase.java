/*
 * Keeps key-value data in a ConcurrentHashMap filled from the constructor's map, and answers typed
 * reads by parsing the stored strings. upDate writes or removes the entry, then notifies observers
 * through the base class's notifyChange.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以内存 Map 保存数据的 key-value 提供者
 */
public class DefaultKvDataProviderBase extends KvDataProviderBase {

    private final String mProviderName;
    private final List<String> mFilter;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why the constructor skips null
     * entries and upDate removes the key instead of storing null.
     */
    private final Map<String, String> mData = new ConcurrentHashMap<String, String>();

    public DefaultKvDataProviderBase(String providerName, List<String> filter, Map<String, String> data) {
        mProviderName = providerName;
        mFilter = filter;
        // Entries go into this provider's own map, so later changes to the caller's map do not
        // reach it; a null map gives an empty provider.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mData.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getProviderName() {
        return mProviderName;
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilter;
    }

    @Override
    public String getString(String key) {
        // A null key returns null before reaching ConcurrentHashMap.get, which would throw on it.
        return key == null ? null : mData.get(key);
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // A missing key gives null, while a stored value such as "12a" makes Integer.valueOf throw
        // NumberFormatException; getLong and getFloat behave the same way.
        return value == null ? null : Integer.valueOf(value);
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value);
    }

    /** 保存并通知观察者；value 为 null 时删除 */
    @Override
    public void upDate(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mData.remove(key);
        } else {
            mData.put(key, value);
        }
        // Observers are told even when the value is unchanged or the removed key was absent; a
        // removal notifies with a null value.
        notifyChange(key, value);
    }
}
