/*
 * Caches the publish-limit configuration per logged-in user id, together with the context id it
 * was loaded for. It loads from PublishLimitDao only when the cache misses.
 */
package com.nd.sdp.android.ndvotesdk.service.impl;

import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.sdp.android.ndvotesdk.dao.PublishLimitDao;
import com.nd.sdp.android.ndvotesdk.service.IConfigService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票相关配置信息服务
 */
public class ConfigService implements IConfigService {

    private Map<Long,PublishLimitConfig> mLimitConfigMap = new HashMap<>();

    private Map<Long,String> mLimitContextMap = new HashMap<>();

    public ConfigService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PublishLimitConfig get(String bizContextId) throws DaoException {
        long uid = UCManager.getInstance().getCurrentUserId();
        PublishLimitConfig config = mLimitConfigMap.get(uid);
        String cachedContextId = mLimitContextMap.get(uid);
        // Null-safe match. A cached "a" with a request for "b" reloads and overwrites, so each
        // user keeps only the latest context.
        boolean sameContext = bizContextId == null ? cachedContextId == null : bizContextId.equals(cachedContextId);
        if(config == null || !sameContext){
            PublishLimitDao dao = new PublishLimitDao();
            // A null result is still stored, and because config is then null the next call loads
            // again.
            config = dao.get(bizContextId);
            mLimitConfigMap.put(uid, config);
            mLimitContextMap.put(uid, bizContextId);
        }
        return config;
    }

    @Override
    public void clearLimitConfig() {
        // Both maps are cleared together so no context entry outlives its config.
        mLimitConfigMap.clear();
        mLimitContextMap.clear();
    }
}
