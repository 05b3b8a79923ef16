/*
 * Puts two small in-memory LRU caches in front of ConfigureBizRepository: activity-center configs
 * and web host URLs are fetched once per key and then served from memory, while the other six
 * methods go to the backend on every call. Keys join a fixed part with bizContextId when that id
 * is non-empty, so different contexts get separate entries. Nothing here removes entries, so a
 * cached value lasts until it is evicted or this object is dropped.
 */
package com.nd.sdp.social3.conference.repository.config;

import android.text.TextUtils;
import android.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * config缓存服务
 *
 */

public class ConfigureCacheRepository implements IConfigureBiz {
    private static final String WEB_HOST_KEY_PER = "web_host_pre";
    private IConfigureBiz mHttpRepository;
    /**
     * Each cache holds at most 10 entries; the eleventh distinct key evicts the least recently
     * used one.
     */
    private LruCache<String, ActCenterConfig> mConfigCache;
    private LruCache<String, String> mWebHostCache;

    public ConfigureCacheRepository() {
        mHttpRepository = new ConfigureBizRepository();
        mConfigCache = new LruCache<>(10);
        mWebHostCache = new LruCache<>(10);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Configure getConfigure(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpRepository.getConfigure(bizContextId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpRepository.getActTypes(bizContextId, force, scopeType, scopeId);

    }

    @Override
    public String getActTypeName(String bizContextId, String typeId) throws DaoException {
        return mHttpRepository.getActTypeName(bizContextId, typeId);

    }

    @Override
    public RemindConfig getRemindConfig(String bizContextId, boolean force) throws DaoException {
        return mHttpRepository.getRemindConfig(bizContextId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String bizContextId, RemindConfig config) throws DaoException {
        return mHttpRepository.updateRemindConfig(bizContextId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String bizContextId, boolean force) throws DaoException {
        return mHttpRepository.getBanners(bizContextId, force);
    }

    @Override
    public ActCenterConfig getActCenterConfig(String bizContextId, String bizComponent) throws DaoException {
        // For bizComponent "act" and bizContextId "42" the key becomes "act42", while a null or
        // empty bizContextId leaves it as "act".
        String key = bizComponent;
        if (!TextUtils.isEmpty(bizContextId)) {
            key += bizContextId;
        }
        ActCenterConfig config = mConfigCache.get(key);
        // Only a miss reaches the backend; a hit returns the stored object itself, so callers
        // share one instance per key.
        if (config == null) {
            config = mHttpRepository.getActCenterConfig(bizContextId, bizComponent);
            mConfigCache.put(key, config);
        }
        return config;
    }

    @Override
    public String getWebUrl(String bizContextId) throws DaoException {
        String key = WEB_HOST_KEY_PER;
        if (!TextUtils.isEmpty(bizContextId)) {
            key += bizContextId;
        }
        String webHost = mWebHostCache.get(key);
        // Here an empty cached string also counts as a miss, so an empty host is fetched again on
        // the next call.
        if (TextUtils.isEmpty(webHost)) {
            webHost = mHttpRepository.getWebUrl(bizContextId);
            mWebHostCache.put(key, webHost);
        }
        return webHost;
    }
}
