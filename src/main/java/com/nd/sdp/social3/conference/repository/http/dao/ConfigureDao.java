/*
 * Reads the configuration for one scope through the cached DAO base; get fills the scope_type and
 * scope_id placeholders and forwards the force flag and context options to the inherited cached
 * get.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class ConfigureDao extends BasicCacheDao<Configure> {

    public ConfigureDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取全局配置
     *
     * @return Configure
     */
    public Configure get(final String bizContextId, final boolean force, final String scopeType, final String scopeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("scope_type", scopeType);
        param.put("scope_id", scopeId);
        Map<String, Object> options = getOptions(bizContextId);
        return super.get(param, force, options);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        // Overrides only to call the base version, so detail requests keep the define built in
        // BasicCacheDao.
        return super.newDetailDefine();
    }

    @Override
    protected String getPath() {
        return "/config?&scope_type=${scope_type}&scope_id=${scope_id}";
    }
}
