/*
 * Fetches the list of nations from the area service through BasicCacheDao's detail data layer, and
 * unwraps the items list from Result. Unlike AreaDao, it keeps the parent's default detail
 * definition and replaces only its API URL, which becomes the area host joined to appendPath.
 */
package com.nd.sdp.social3.conference.repository.http.area;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NationDao extends BasicCacheDao<NationDao.Result> {

    public NationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/areas/nations";
    }

    public List<AreaTreeNode> query(String bizContextId) throws DaoException {
        Map<String, Object> ctx = getOptions(bizContextId);
        // An empty parameter map is passed because the nations path has no placeholders. A null
        // Result gives null rather than an empty list, and a Result without items gives null as
        // well.
        Result result = get(getDefaultDetailDataLayer(), new HashMap(), false, ctx);
        return  result!=null? result.getItems() : null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(ComponentHostManager.getManager().getResourceUriArea()+ appendPath());
    }


    public static class Result {
        @JsonProperty("items")
        private List<AreaTreeNode> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<AreaTreeNode> getItems() {
            return items;
        }

        public void setItems(List<AreaTreeNode> items) {
            this.items = items;
        }
    }
}
