/*
 * Base for DAOs that call REST endpoints directly with no cache. getResourceUri joins the host
 * manager's resource URI with the subclass path. getOptions wraps a business context key into
 * request options, or gives null when the key is blank.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础Dao类
 *
 */
public abstract class BasicRestDao<T> extends RestDao<T> {

    protected static final String TAG = "BasicRestDao";

    public BasicRestDao() {
    }

    @Override
    protected String getResourceUri() {
        // Path normalization: "clock/detail" becomes "/clock/detail", and a path that already
        // starts with "/" is kept as is.
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceUri() + path;
    }


    protected abstract String getPath();

    protected boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    /**
     * Returns null for a null or whitespace-only key, so subclasses pass null options through when
     * no context is given.
     */
    protected Map<String, Object> getOptions(String bizContextKey) {
        Map<String, Object> options;
        if (isEmpty(bizContextKey)) {
            options = null;
        } else {
            options = new HashMap<>();
            options.put("_maf_biz_context", bizContextKey);
        }
        return options;
    }
}
