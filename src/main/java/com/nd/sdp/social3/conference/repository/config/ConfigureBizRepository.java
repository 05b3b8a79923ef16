/*
 * Implements the full configuration interface by delegating every call to a ConfigureHttpService
 * created in the constructor. It adds no caching or checks of its own, so force flags, scope
 * filters, paging and empty-name results are all decided by the HTTP service.
 * ConfigureCacheRepository builds one of these as its backend, so a change here also changes what
 * that cache fetches and stores.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 会议配置相关的存储层
 * <p>
 */

public class ConfigureBizRepository extends Repository implements IConfigureBiz {

    /**
     * Typed as IConfigureBiz, so all eight methods map one to one onto the service with the same
     * arguments.
     */
    private IConfigureBiz mHttpService;

    public ConfigureBizRepository() {
        mHttpService = new ConfigureHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Configure getConfigure(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpService.getConfigure(bizContextId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpService.getActTypes(bizContextId, force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(String bizContextId, String typeId) throws DaoException {
        // The name lookup reads the whole paged type list inside the service, so it costs as much
        // as a getActTypes call with force false.
        return mHttpService.getActTypeName(bizContextId, typeId);
    }

    @Override
    public RemindConfig getRemindConfig(String bizContextId, boolean force) throws DaoException {
        return mHttpService.getRemindConfig(bizContextId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String bizContextId, RemindConfig config) throws DaoException {
        return mHttpService.updateRemindConfig(bizContextId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String bizContextId, boolean force) throws DaoException {
        return mHttpService.getBanners(bizContextId, force);
    }

    @Override
    public ActCenterConfig getActCenterConfig(String bizContextId, String bizComponent) throws DaoException {
        return mHttpService.getActCenterConfig(bizContextId, bizComponent);
    }

    @Override
    public String getWebUrl(String bizContextId) throws DaoException {
        return mHttpService.getWebUrl(bizContextId);
    }
}
