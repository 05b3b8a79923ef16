/*
 * Fetches one page of an institution's tag dimensions through the cached DAO framework. It fills
 * inst_id, offset and limit into the template set in getDefaultDetailDefine.
 */
package com.nd.social3.org.internal.http_dao.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseInstTagDimensionList;

import java.util.HashMap;
import java.util.Map;

class GetTagDimensionsDao extends CacheDao<ResponseInstTagDimensionList> {

    private StringBuilder mUrl = new StringBuilder("${OrgBaseUrl}/institutions/${inst_id}/tags");

    GetTagDimensionsDao() {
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
        // $count=false is fixed in the template, and no parameter of get changes it. Results are
        // cached with an expiry of 86400.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/institutions/${inst_id}/tag_dimensions?$offset=${offset}&$limit=${limit}&$count=false")
                .withExpire(86400);
    }

    ResponseInstTagDimensionList get(long instId, int offset, int limit,
                                     boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("offset", offset);
        param.put("limit", limit);

        // For instId 3, offset 0 and limit 50, the path ends in
        // /institutions/3/tag_dimensions?$offset=0&$limit=50&$count=false.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
