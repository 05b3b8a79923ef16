/*
 * Stand-in for the maker's common cache library (com.nd.hy.android.commons.cache): a cache kept in a
 * SharedPreferences file, values written as JSON (Jackson) with the time of writing.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

public class SharedPrefCache<K, V> implements ICache<K, V> {

    private static final String TAG = "SharedPrefCache";
    private static final String TIME_SUFFIX = "#time";

    private final SharedPreferences mPreferences;
    private final Class<V> mValueType;

    public SharedPrefCache(Context context, String name, Class<V> valueType) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mValueType = valueType;
    }

    @Override
    public V put(K key, V value) {
        if (value == null) {
            return remove(key);
        }
        mPreferences.edit()
                .putString(String.valueOf(key), ObjectMapperUtils.writeValueAsString(value))
                .putLong(key + TIME_SUFFIX, System.currentTimeMillis())
                .apply();
        return value;
    }

    @Override
    public V get(K key) {
        String json = mPreferences.getString(String.valueOf(key), null);
        if (json == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, mValueType);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + key, e);
            return null;
        }
    }

    @Override
    public V get(K key, V defaultValue) {
        V value = get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public V remove(K key) {
        V old = get(key);
        mPreferences.edit().remove(String.valueOf(key)).remove(key + TIME_SUFFIX).apply();
        return old;
    }

    @Override
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    @Override
    public boolean isOutOfDate(K key, long effectTime) {
        long time = mPreferences.getLong(key + TIME_SUFFIX, -1);
        return time < 0 || System.currentTimeMillis() - time > effectTime;
    }
}
