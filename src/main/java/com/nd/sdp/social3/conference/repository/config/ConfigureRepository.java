/*
 * Provides the application-level configuration interface by calling a ConfigureHttpService with an
 * empty string in the bizContextId slot. Despite the field name no cache is involved, so every
 * call reaches the DAOs. Only six of the eight backend operations are exposed; the activity-center
 * config and web URL cannot be reached from here.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 会议配置相关接口
 *
 */

public class ConfigureRepository extends Repository implements IConfigure {
    private IConfigureBiz mCacheService;

    public ConfigureRepository() {
        mCacheService = new ConfigureHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Configure getConfigure(boolean force, String scopeType, String scopeId) throws DaoException {
        // The force flag and scope arguments pass through unchanged; only bizContextId is fixed.
        return mCacheService.getConfigure("", force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(boolean force, String scopeType, String scopeId) throws DaoException {
        return mCacheService.getActTypes("", force, scopeType, scopeId);

    }

    @Override
    public String getActTypeName(String typeId) throws DaoException {
        return mCacheService.getActTypeName("", typeId);

    }

    @Override
    public RemindConfig getRemindConfig(boolean force) throws DaoException {
        return mCacheService.getRemindConfig("", force);
    }

    @Override
    public RemindConfig updateRemindConfig(RemindConfig config) throws DaoException {
        return mCacheService.updateRemindConfig("", config);
    }

    @Override
    public List<BannerEntity> getBanners(boolean force) throws DaoException {
        return mCacheService.getBanners("", force);
    }
}
