/*
 * Records which config properties have been loaded, as a key-to-true map that subclasses check
 * before fetching a property and set after a successful read.
 */
package com.nd.hy.android.sdp.qa.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 抽象配置文件
 */
public abstract class AbstractConfig {
    protected Map<String, Boolean> mInitMap;

    /**
     * True only for a non-empty key already marked; a null map, empty key or unseen key gives
     * false.
     */
    protected boolean isInited(String propKey) {
        if (mInitMap != null) {
            return !TextUtils.isEmpty(propKey)
                    && mInitMap != null
                    && mInitMap.containsKey(propKey)
                    && mInitMap.get(propKey);
        }
        return false;
    }

    /**
     * Creates the map on demand; null or empty keys are ignored and so never count as loaded.
     */
    protected void markInited(String propKey) {
        if (mInitMap == null) {
            mInitMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(propKey)) {
            mInitMap.put(propKey, true);
        }
    }
}
