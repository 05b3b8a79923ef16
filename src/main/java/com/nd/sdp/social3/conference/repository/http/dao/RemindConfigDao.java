/*
 * Reads and updates the reminder configuration through the cached DAO base. get passes no params
 * and forwards the force flag and context options; update calls clearDetailCache, then sends the
 * whole config with PUT and returns the reply.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class RemindConfigDao extends BasicCacheDao<RemindConfig> {

    public RemindConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/remind/config";
    }

    public RemindConfig get(String bizContextId, boolean force) throws DaoException {
        Map<String, Object> options = getOptions(bizContextId);
        return super.get(null, force, options);
    }

    public RemindConfig update(String bizContextId, RemindConfig config) throws DaoException {
        Map<String, Object> options = getOptions(bizContextId);
        // Runs before the request, so the cache is cleared even if the PUT then throws.
        clearDetailCache();
        return put(getResourceUri(), config, null, RemindConfig.class, options);
    }

}
