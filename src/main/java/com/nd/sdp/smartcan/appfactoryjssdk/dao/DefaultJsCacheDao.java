/*
 * Pages through and fetches REST resources for script callers, keeping each response body in one
 * map keyed by full URL and shared by all instances. Each call builds its URL on the calling
 * thread. A single shared worker then reads the cache or loads the body through
 * SecurityUtils.loadJson, stores it, and answers through the context's success or fail. Clearing
 * drops keys by prefix: list pages start with uri? and details with uri/.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带缓存的 REST 访问：构造参数 {"uri": 资源地址, "limit": 每页条数}。
 * list/nextPage 取 uri?$offset=..&$limit=..，get 取 uri/{id}；返回 {"code":200,"data":...}，
 * 同一地址先用缓存，参数 {"force": true} 时重新请求。
 */
public class DefaultJsCacheDao implements ICacheDaoJsInterface {

    private static final String TAG = "DefaultJsCacheDao";
    /**
     * One thread serves every instance, so requests from all DAOs run one after another.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Entries leave only through the clear calls, and two instances with the same uri share cached
     * pages.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<String, String>();

    protected final String mUri;
    protected final int mLimit;
    /**
     * With limit 20, list fetches $offset=0, then each nextPage fetches 20, 40 and so on. The URL
     * is built before the task is queued, so it is fixed at call time.
     */
    private int mOffset;

    public DefaultJsCacheDao(JSONObject param) {
        mUri = param == null ? "" : param.optString("uri");
        // A null param gives an empty uri, which makes every request fail with "uri is empty"; a
        // missing limit becomes 20.
        mLimit = param == null ? 20 : param.optInt("limit", 20);
    }

    @Override
    public void list(INativeContext context, JSONObject param) {
        mOffset = 0;
        request(context, listUrl(), param);
    }

    @Override
    public void nextPage(INativeContext context, JSONObject param) {
        mOffset += mLimit;
        request(context, listUrl(), param);
    }

    @Override
    public void get(INativeContext context, JSONObject param) {
        // param must not be null here; a missing id reads as "" and fails below.
        String id = param.optString("id");
        if (TextUtils.isEmpty(id)) {
            context.fail("id is empty");
            return;
        }
        request(context, mUri + "/" + id, param);
    }

    @Override
    public void clearListCache(INativeContext context, JSONObject param) {
        removeCache(mUri + "?");
        context.success("true");
    }

    @Override
    public void clearDetailCache(INativeContext context, JSONObject param) {
        removeCache(mUri + "/");
        context.success("true");
    }

    private String listUrl() {
        return mUri + "?$offset=" + mOffset + "&$limit=" + mLimit;
    }

    /**
     * The ConcurrentHashMap key set's iterator supports remove and does not throw when other
     * threads change the map.
     */
    private static void removeCache(String prefix) {
        Iterator<String> keys = CACHE.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith(prefix)) {
                keys.remove();
            }
        }
    }

    private void request(final INativeContext context, final String url, final JSONObject param) {
        if (TextUtils.isEmpty(mUri)) {
            context.fail("uri is empty");
            return;
        }
        // A forced request still stores the fresh body, replacing the cached entry.
        final boolean force = param != null && param.optBoolean("force");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = force ? null : CACHE.get(url);
                    if (response == null) {
                        response = SecurityUtils.loadJson(url);
                        // ConcurrentHashMap takes no null values, so a null body would throw here
                        // and be reported through the generic catch.
                        CACHE.put(url, response);
                    }
                    context.success(RestDaoUtils.returnResult(200, response));
                } catch (JSONException e) {
                    context.fail(e.getMessage());
                } catch (Exception e) {
                    Logger.w(TAG, "request " + url + " fail " + e.getMessage());
                    // String.valueOf sends a null message as "null".
                    context.fail(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
