/*
 * Base for DAOs that read through the framework cache. The request URL is the host manager's
 * resource URI plus a subclass path, normalized to start with a slash. Every data source it
 * defines uses list mode, the subclass API id and that URL, and by default expires after 1440
 * minutes. Subclasses pass the business context key through getOptions, which turns it into
 * request options.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础缓存Dao类
 */
public abstract class BasicCacheDao<T> extends CacheDao<T> {
    protected static final String TAG = "BasicCacheDao";

    public BasicCacheDao() {
        // The empty string goes to the framework constructor; the real address comes from
        // getResourceUri instead.
        super("");
    }

    @Override
    protected String getResourceUri() {
        return ComponentHostManager.getManager().getResourceUri() + appendPath();
    }

    /**
     * Prefixes a slash when one is missing, so "clock/x" becomes "/clock/x". A blank path is only
     * logged and returned as it stands.
     */
    protected String appendPath() {
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return path;
    }

    protected abstract String getPath();

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        //设置缓存文件过期时间为24*60分钟（一天）
        return newDetailDefine().withExpire(1440);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        // Built from getResourceUri on each call, so the host manager's current value is used
        // every time a definition is made.
        return new DataSourceDefine()
                .withApiId(getApi())
                .withMode("list")
                .withApi(getResourceUri());
    }

    protected boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    /**
     * A null or blank key yields null options; otherwise one entry maps "_maf_biz_context" to the
     * key, so the framework can carry the business context.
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
