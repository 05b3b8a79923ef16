/*
 * Implements IConfigService by creating a new ConfigCacheDao for the given organization ID on each
 * call, keeping no state of its own.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.service.IConfigService;
import com.nd.sdp.imapp.fix.Hack;

public class ConfigService implements IConfigService {
    public ConfigService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @Description 获取获取配置的缓存数据访问层对象
     */
    @Override
    public ConfigCacheDao getConfigCacheDao(long orgId) {
        return new ConfigCacheDao(orgId);
    }
}
