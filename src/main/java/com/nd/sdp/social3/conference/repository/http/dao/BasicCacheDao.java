/*
 * Base for the cached DAOs: it builds each request URI from the host manager's resource root plus
 * the subclass path, and gives both list and detail cache definitions that URI and a fixed expiry.
 * Subclasses supply getPath and call the inherited list or get, passing options from getOptions.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicCacheDao<T> extends CacheDao<T> {

    private static final String TAG = "BasicCacheDao";

    /**
     * Expiry handed to both cache definitions: 24 * 60 gives 1440, in whatever unit withExpire
     * takes.
     */
    private static final int EXPIRE_TIME = 24 * 60;

    public BasicCacheDao() {
        super("");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ComponentHostManager.getManager().getResourceUri() + appendPath();
    }

    protected abstract String getPath();

    protected String appendPath() {
        String path = getPath();
        // A null or blank path is only logged and returned unchanged; with null, the string
        // concatenation in getResourceUri appends the text null.
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            // A leading slash is added when missing, so "remind/config" becomes "/remind/config".
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return path;
    }

    /**
     * 获取缓存策略
     */
    protected DataSourceDefine getDefaultListDefine() {
        return super.getDefaultListDefine().withApi(getResourceUri()).withExpire(EXPIRE_TIME);
    }

    /**
     * 获取DetailDefine
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine().withExpire(EXPIRE_TIME);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine().withApiId(getApi()).withMode("list").withApi(getResourceUri());
    }

    private boolean isEmpty(final String value) {
        return value == null || value.trim().length() == 0;
    }

    protected Map<String, Object> getOptions(final String bizContextId) {
        Map<String, Object> options;
        // Null or blank ids give a null options map rather than an empty one.
        if (isEmpty(bizContextId)) {
            options = null;
        } else {
            // 设置上下文
            options = new HashMap<>();
            options.put("_maf_biz_context", bizContextId);
        }
        return options;
    }

}
