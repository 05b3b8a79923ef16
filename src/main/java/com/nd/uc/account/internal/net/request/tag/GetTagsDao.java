/*
 * Fetches an institution's tag list through CacheDao's cached GET path and keeps entries for a
 * day. The instance field mUrl holds the URL template. get appends optional query parameters to it
 * and puts the matching values into the parameter map before calling the inherited get.
 * getDefaultDetailDefine reads mUrl when it builds the data source definition. The names in
 * Const.ENCRYPT_ITEMS are handed to the framework through getEncrypt.
 */
package com.nd.uc.account.internal.net.request.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseInstTagList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取标签
 * <p>
 * <ul>
 * <em>获取标签接口地址:</em>
 * <li>方法：GET</li>
 * </ul>
 */
public class GetTagsDao extends CacheDao<ResponseInstTagList> {

    /**
     * Mutable and per instance: each get call appends to this builder, so the template carries
     * every filter added on this instance so far.
     */
    private StringBuilder mUrl;

    {
        mUrl = new StringBuilder("${BaseUrl}/institutions/${inst_id}/tags");
    }

    public GetTagsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Returns null; the address used for requests is the template that getDefaultDetailDefine
        // builds from mUrl.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi(mUrl.toString())
                .withExpire(60 * 60 * 24); // 缓存时间(秒)
    }

    ResponseInstTagList get(long instId, long tagDimensionId, int type, int visibleStatus,
                            int queryStatus, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        // Only zero skips the dimension filter; a negative id is still sent. It is the first
        // optional parameter, so it always opens the query with '?'.
        if (tagDimensionId != 0) {
            mUrl.append("?tag_dimension_id=${tag_dimension_id}");
            param.put("tag_dimension_id", tagDimensionId);
        }
        // 首个查询参数用 '?'，其余用 '&'
        if (type > 0) {
            // Example: tagDimensionId 0, type 2, visibleStatus 0 and queryStatus 1 give
            // .../tags?type=${type}&query_status=${query_status}, with 2 and 1 stored in the map.
            // Values of zero or below are left out.
            mUrl.append(mUrl.indexOf("?") < 0 ? '?' : '&').append("type=${type}");
            param.put("type", type);
        }
        if (visibleStatus > 0) {
            mUrl.append(mUrl.indexOf("?") < 0 ? '?' : '&').append("visible_status=${visible_status}");
            param.put("visible_status", visibleStatus);
        }
        if (queryStatus > 0) {
            mUrl.append(mUrl.indexOf("?") < 0 ? '?' : '&').append("query_status=${query_status}");
            param.put("query_status", queryStatus);
        }

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }


    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }

}
