/*
 * Declares lookup of a configuration cache DAO for a given organization id.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.dao.ConfigCacheDao;

/**
 * 配置相关服务接口
 */
public interface IConfigService {
    ConfigCacheDao getConfigCacheDao(long orgId);
}
