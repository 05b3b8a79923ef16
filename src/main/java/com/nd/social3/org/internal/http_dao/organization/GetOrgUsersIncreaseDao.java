/*
 * Reads the organization users changed since an update time, page by page, with a REST GET. get
 * fills every placeholder of the URI, including the with_ext flag.
 */
package com.nd.social3.org.internal.http_dao.organization;

import android.net.Uri;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.response.ResponseUsersIncrease;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织用户增量（按更新时间分页）
 */
class GetOrgUsersIncreaseDao extends RestDao<ResponseUsersIncrease> {

    GetOrgUsersIncreaseDao() {
    }

    @Override
    protected String getResourceUri() {
        // The page size goes under the query key $limit and is filled from the map key limit.
        return "${OrgBaseUrl}/organizations/${org_id}/users/actions/increase?update_time=${update_time}&$limit=${limit}&key=${key}&with_ext=${with_ext}";
    }

    ResponseUsersIncrease get(long orgId, long updateTime, int limit, String key, boolean withExt) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("update_time", updateTime);
        param.put("limit", limit);
        // key is percent-encoded before it is substituted, so a value like "a&b" arrives as
        // "a%26b" instead of adding a parameter.
        param.put("key", Uri.encode(key));
        param.put("with_ext", String.valueOf(withExt));
        return get(param);
    }
}
