/*
 * Keeps one in-memory provider per name in a static map. The first addKvDataProvider call for a
 * name creates the provider and registers it with the app's data center. That call and every later
 * one store the key and value in it. Numeric getters parse the stored string.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Publishes fixed key/value pairs of the UC component in the data center, one provider per name.
 */
public final class UcDataProviderUtils {

    /**
     * Guarded by the class lock of addKvDataProvider; no provider is ever removed from it.
     */
    private static final Map<String, ValueProvider> sProviders = new HashMap<>();

    private UcDataProviderUtils() {
    }

    /**
     * Puts key=value into the provider called providerName (filter may be empty), creating and
     * registering the provider on first use.
     */
    public static synchronized void addKvDataProvider(String providerName, String filter, String key, String value) {
        ValueProvider provider = sProviders.get(providerName);
        if (provider == null) {
            provider = new ValueProvider(providerName, filter);
            // Registration happens once per name, so the filter given in any later call for the
            // same name is ignored.
            sProviders.put(providerName, provider);
            AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(provider);
        }
        // A null value removes the key; a null key is ignored.
        provider.upDate(key, value);
    }

    private static class ValueProvider extends KvDataProviderBase {
        private final String mName;
        private final List<String> mFilter = new ArrayList<>();
        /**
         * A concurrent map lets reads and updates proceed without a lock of their own. It rejects
         * null keys and values, which upDate and getString keep away from it.
         */
        private final Map<String, String> mValues = new ConcurrentHashMap<>();

        ValueProvider(String name, String filter) {
            mName = name;
            if (!TextUtils.isEmpty(filter)) {
                mFilter.add(filter);
            }
        }

        @Override
        public List<String> getProviderFilter() {
            // Returns a copy, so callers cannot change the provider's filter list.
            return new ArrayList<>(mFilter);
        }

        @Override
        public String getProviderName() {
            return mName;
        }

        @Override
        public void upDate(Map<String, String> data) {
            if (data != null) {
                for (Map.Entry<String, String> e : data.entrySet()) {
                    upDate(e.getKey(), e.getValue());
                }
            }
        }

        @Override
        public void upDate(String key, String value) {
            if (key == null) {
                return;
            }
            if (value == null) {
                mValues.remove(key);
            } else {
                mValues.put(key, value);
            }
        }

        @Override
        public String getString(String key) {
            // A null key is answered with null, because the concurrent map would throw on it.
            return key == null ? null : mValues.get(key);
        }

        @Override
        public Float getFloat(String key) throws NumberFormatException {
            String v = getString(key);
            // A missing key gives null; a stored value such as "1.5" gives 1.5. A value that is
            // not a number throws NumberFormatException to the caller.
            return v == null ? null : Float.valueOf(v);
        }

        @Override
        public Integer getInt(String key) throws NumberFormatException {
            String v = getString(key);
            return v == null ? null : Integer.valueOf(v);
        }

        @Override
        public Long getLong(String key) throws NumberFormatException {
            String v = getString(key);
            return v == null ? null : Long.valueOf(v);
        }
    }
}
