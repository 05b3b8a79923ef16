/*
 * Reads the organization nodes changed since an update time, one page at a time, with a REST GET
 * whose query is filled entirely from get's arguments.
 */
package com.nd.social3.org.internal.http_dao.organization;

import android.net.Uri;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.response.ResponseNodesIncrease;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织节点增量（按更新时间分页）
 */
class GetOrgNodesIncreaseDao extends RestDao<ResponseNodesIncrease> {

    GetOrgNodesIncreaseDao() {
    }

    @Override
    protected String getResourceUri() {
        // The query key is literally $limit, while the map key that fills it is limit.
        return "${OrgBaseUrl}/organizations/${org_id}/orgnodes/actions/increase?update_time=${update_time}&$limit=${limit}&key=${key}";
    }

    ResponseNodesIncrease get(long orgId, long updateTime, int limit, String key) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("update_time", updateTime);
        param.put("limit", limit);
        // key is percent-encoded because it is placed inside the query string, so characters such
        // as & or = cannot break it into extra parameters.
        param.put("key", Uri.encode(key));
        return get(param);
    }
}
