/*
 * Answers a user's level as JSON. userOf turns the key into a uid, cache() opens a
 * SharedPreferences store keyed by uid, and loadLevel fetches from the level host and stores each
 * non-null result. getString reads the cache first and loads on a miss. LevelInfoAsyncProvider
 * reuses the same three static helpers, so both providers share one cache.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarRestDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 数据提供者 com.nd.pbl.pblcomponent:level_info：getString(uid) 答出用户的等级（JSON：level、exp...，
 * 空 key 为当前用户）；先取缓存（level_info_provider_cache_sp），没有时向等级服务（levelHost）取并缓存
 */
public class LevelInfoProvider extends KvDataProviderBase {

    private static final String TAG = "LevelInfoProvider";

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:level_info";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    /**
     * A null or empty key means the current user. Other keys are trimmed, so " 42 " and "42" share
     * a cache entry.
     */
    static String userOf(String key) {
        return TextUtils.isEmpty(key) ? String.valueOf(URLParam.getUserId()) : key.trim();
    }

    /**
     * Each call builds a new wrapper over the same named store, LEVEL_PROVIDER_CACHE_NAME.
     */
    static SharedPreferencesUtil cache() {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        return new SharedPreferencesUtil(context, LifeConstant.LEVEL_PROVIDER_CACHE_NAME);
    }

    /**
     * 向等级服务取用户 uid 的等级并缓存，失败时为 null
     */
    static String loadLevel(String uid) {
        try {
            // GET levelHost + "/v0.1/users/" + uid + "/level", with the response parsed into a map
            // and then serialized back to JSON.
            HashMap level = new StarRestDao().doGet(PblEnv.getInstance().getLevelHost() + "/v0.1/users/" + uid + "/level",
                    null, HashMap.class);
            String json = level == null ? null : JsonUtils.obj2json(level);
            // Only non-null results are written, so a failed load never overwrites a cached value.
            if (json != null) {
                cache().putString(uid, json);
            }
            return json;
        } catch (Exception e) {
            Logger.w(TAG, "level of " + uid + " failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public String getString(String key) {
        String uid = userOf(key);
        String cached = cache().getString(uid);
        // A cached value is returned without contacting the service, and nothing here expires it;
        // only LevelInfoAsyncProvider refreshes it. On a miss, the network load runs on the
        // calling thread.
        return cached != null ? cached : loadLevel(uid);
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
