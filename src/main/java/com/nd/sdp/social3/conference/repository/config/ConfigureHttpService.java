/*
 * Fetches conference configuration over HTTP, creating a new DAO per call. Type and banner lists
 * are read in pages of DEFAULT_LIMIT and joined into one list, and getActTypeName searches that
 * type list. The force flag and scope filters go to the DAOs unchanged. A DaoException on a later
 * page propagates and discards pages already read.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.http.dao.ActCfgCenterDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActTypeListDao;
import com.nd.sdp.social3.conference.repository.http.dao.BannerDao;
import com.nd.sdp.social3.conference.repository.http.dao.ConfigureDao;
import com.nd.sdp.social3.conference.repository.http.dao.RemindConfigDao;
import com.nd.sdp.social3.conference.repository.http.protal.GetPortalWebHostDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议配置相关的http请求层实现
 *
 */
public class ConfigureHttpService implements IConfigureBiz {
    /*获取类型列表数据，每次最大获取的数据*/
    private static final int DEFAULT_LIMIT = 50;

    public ConfigureHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Configure getConfigure(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {

        ConfigureDao dao = new ConfigureDao();
        return dao.get(bizContextId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String bizContextId, boolean force, String scopeType, String scopeId) throws DaoException {
        ActTypeListDao dao = new ActTypeListDao();
        int offset = 0;
        List<ActType> result = new ArrayList<>();
        // Pages are requested until one comes back null or shorter than DEFAULT_LIMIT; with 120
        // types the calls use offsets 0, 50 and 100, get 50, 50 and 20 items, and stop after the
        // third with 120 in result.
        for (; ; ) {
            List<ActType> time = dao.query(bizContextId, offset, DEFAULT_LIMIT, true, force, scopeType, scopeId);
            // A null page ends the loop but keeps the pages already collected, so the method
            // returns a possibly empty list and never null.
            if (time == null) {
                break;
            }
            result.addAll(time);
            // With exactly 100 types a third request at offset 100 is still made, and it must
            // return an empty or null page to end the loop.
            if (time.size() < DEFAULT_LIMIT) {
                break;
            }
            offset += DEFAULT_LIMIT;
        }
        return result;
    }

    @Override
    public String getActTypeName(String bizContextId, String typeId) throws DaoException {
        // The lookup uses a list read with force false and empty scope strings, so the caller
        // cannot pass scope filters here.
        List<ActType> types = getActTypes(bizContextId, false, "", "");
        if (types != null && typeId != null) {
            for (ActType type : types) {
                // Calling equals on typeId avoids a null check on the type's id; the first match
                // wins, and no match or a null typeId yields an empty string.
                if (typeId.equals(type.getId())) {
                    return type.getName();
                }
            }
        }
        return "";
    }

    @Override
    public RemindConfig getRemindConfig(String bizContextId, boolean force) throws DaoException {
        RemindConfigDao dao = new RemindConfigDao();
        return dao.get(bizContextId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String bizContextId, RemindConfig config) throws DaoException {
        RemindConfigDao dao = new RemindConfigDao();
        return dao.update(bizContextId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String bizContextId, boolean force) throws DaoException {
        BannerDao dao = new BannerDao();
        int offset = 0;
        List<BannerEntity> result = new ArrayList<>();
        for (; ; ) {
            // Same paging as getActTypes, without scope arguments.
            List<BannerEntity> time = dao.query(bizContextId, offset, DEFAULT_LIMIT, true, force);
            if (time == null) {
                break;
            }
            result.addAll(time);
            if (time.size() < DEFAULT_LIMIT) {
                break;
            }
            offset += DEFAULT_LIMIT;
        }
        return result;
    }

    @Override
    public ActCenterConfig getActCenterConfig(String bizContextId, String bizComponent) throws DaoException {

        return new ActCfgCenterDao().getActCenterConfig(bizContextId, bizComponent);
    }

    @Override
    public String getWebUrl(String bizContextId) throws DaoException {
        return new GetPortalWebHostDao().getWebHost(bizContextId);
    }
}
