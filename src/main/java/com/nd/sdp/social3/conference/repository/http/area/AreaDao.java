/*
 * Fetches the area tree rooted at one area ID through BasicCacheDao's detail data layer, and
 * returns it as an AreaTreeNode. newDetailDefine gives that layer its API ID, the "list" mode and
 * a URL that joins the area service host from ComponentHostManager to appendPath.
 */
package com.nd.sdp.social3.conference.repository.http.area;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class AreaDao extends BasicCacheDao<AreaTreeNode> {
    public AreaDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/areas/${area_id}/trees";
    }

    public AreaTreeNode query(String bizContextId, long areaId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // The area_id key matches the ${area_id} placeholder in getPath.
        param.put("area_id", areaId);
        Map<String, Object> ctx = getOptions(bizContextId);
        return get(getDefaultDetailDataLayer(), param, false, ctx);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine()
                .withApiId(getApi())
                .withMode("list")
                .withApi(ComponentHostManager.getManager().getResourceUriArea() + appendPath());
    }
}
