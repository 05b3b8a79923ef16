/*
 * Fetches a page's ads from the ads endpoint under the page base URL and keeps copies in a private
 * SharedPreferences file, one JSON string per key built from uid, page name, locale, scope type
 * and scope id. Fetching and caching are separate steps: callers fetch with getAdSimple, store
 * with insertAdCache or updateAdCache, and read back with getAdSimpleCache using the same five
 * values. Preferences come from the application context on every call, so no Context is held.
 */
package com.nd.android.pagesdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 页面广告：从服务端获取（GET ${page_baseURL}ads?biz_type=&page_name=&scope_type=&scope_id=），
 * 并按 用户/页面/语言/范围 缓存在本地
 */
public class AdService {

    private static final String PREFS_NAME = "pagesdk_ad_cache";

    /**
     * This DAO only supplies a resource URI; getAdSimple hands it a complete address.
     */
    private final RestDao<AdSimple> mDao = new RestDao<AdSimple>() {
        @Override
        protected String getResourceUri() {
            return "${" + PageManager.URL_RESOURCE_KEY + "}ads";
        }
    };

    /**
     * 从服务端获取页面的广告
     */
    public AdSimple getAdSimple(String bizType, String pageName, String scopeType, String scopeId) throws DaoException {
        // Each value is percent-encoded, e.g. scope id "1 2" becomes "1%202".
        String url = "${" + PageManager.URL_RESOURCE_KEY + "}ads?biz_type=" + Uri.encode(bizType)
                + "&page_name=" + Uri.encode(pageName) + "&scope_type=" + Uri.encode(scopeType)
                + "&scope_id=" + Uri.encode(scopeId);
        return mDao.get(url, null, AdSimple.class);
    }

    /**
     * 读取缓存的广告，没有时为 null
     */
    public AdSimple getAdSimpleCache(long uid, String pageName, String locale, String scopeType, String scopeId) {
        // Uses the same key format as insertAdCache, so only an entry stored under the identical
        // five values is found.
        String json = preferences().getString(key(uid, pageName, locale, scopeType, scopeId), null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON that fails to parse yields null, the same as a miss, instead of an
            // exception.
            return JsonUtils.json2pojo(json, AdSimple.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存一份广告（null 不缓存）
     */
    public void insertAdCache(AdSimple adSimple) {
        if (adSimple == null) {
            return;
        }
        String key = key(adSimple.getUid(), adSimple.getPageName(), adSimple.getLocale(),
                adSimple.getScopeType(), adSimple.getScopeId());
        // The id is overwritten with the key before serializing, so the cached copy's id is the
        // value updateAdCache needs to replace it.
        adSimple.setId(key);
        try {
            // apply writes to disk in the background while the in-memory preferences see the
            // change at once.
            preferences().edit().putString(key, JsonUtils.obj2json(adSimple)).apply();
        } catch (Exception e) {
            // 转不成 JSON 的广告不缓存
        }
    }

    /**
     * 用新的广告替换缓存中 id 对应的广告（新的为 null 时删除）
     */
    public void updateAdCache(String id, AdSimple adSimple) {
        // Removing first means a null replacement just deletes; if the new ad yields a different
        // key, the old entry goes and a new one is added.
        preferences().edit().remove(id).apply();
        insertAdCache(adSimple);
    }

    private static String key(long uid, String pageName, String locale, String scopeType, String scopeId) {
        // Example: uid 7, page "home", locale "zh", scope "org" and id "5" give "7|home|zh|org|5";
        // null parts appear as "null".
        return uid + "|" + pageName + "|" + locale + "|" + scopeType + "|" + scopeId;
    }

    private static SharedPreferences preferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
