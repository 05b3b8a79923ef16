/*
 * Fetches a page of an institution's tags through the cached DAO framework, adding optional
 * filters to the URL only when they are set. getDefaultDetailDefine reads the mUrl builder. get
 * first appends each active filter's placeholder to mUrl and puts its value in the map, and only
 * then requests the data layer.
 */
package com.nd.social3.org.internal.http_dao.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseInstTagList;

import java.util.HashMap;
import java.util.Map;

class GetTagsDao extends CacheDao<ResponseInstTagList> {

    /**
     * Instance state that get extends. Appends accumulate across calls on the same instance, and
     * TagDao creates a new instance for each call.
     */
    private StringBuilder mUrl = new StringBuilder("${OrgBaseUrl}/institutions/${inst_id}/tags?$offset=${offset}&$limit=${limit}");

    GetTagsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(mUrl.toString())
                .withExpire(86400);
    }

    ResponseInstTagList get(long instId, long tagDimensionId,
                            int type, int visibleStatus, int queryStatus,
                            int offset, int limit, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("offset", offset);
        param.put("limit", limit);
        // A filter is added only when it is set: tagDimensionId must be non-zero, while type,
        // visibleStatus and queryStatus must be positive, so 0 or -1 leaves them out. Example:
        // tagDimensionId 9, type 2 and the others -1 give a template ending in
        // $limit=${limit}&tag_dimension_id=${tag_dimension_id}&type=${type}.
        if (tagDimensionId != 0) {
            mUrl.append("&tag_dimension_id=${tag_dimension_id}");
            param.put("tag_dimension_id", tagDimensionId);
        }
        if (type > 0) {
            mUrl.append("&type=${type}");
            param.put("type", type);
        }
        if (visibleStatus > 0) {
            mUrl.append("&visible_status=${visible_status}");
            param.put("visible_status", visibleStatus);
        }
        if (queryStatus > 0) {
            mUrl.append("&query_status=${query_status}");
            param.put("query_status", queryStatus);
        }

        // The data layer is requested only after mUrl holds every active filter.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
