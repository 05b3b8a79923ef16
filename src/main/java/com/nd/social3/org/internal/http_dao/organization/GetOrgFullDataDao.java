/*
 * Requests the download credentials for one organization's full data with a plain REST GET. get
 * maps its four arguments onto the placeholders of the URI that getResourceUri returns.
 */
package com.nd.social3.org.internal.http_dao.organization;

import android.net.Uri;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.response.ResponseFullData;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织全量数据的下载凭证
 */
class GetOrgFullDataDao extends RestDao<ResponseFullData> {

    GetOrgFullDataDao() {
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/organizations/${org_id}/actions/full_data?cs_token_type=${cs_token_type}&expire_at=${expire_at}&cs_params=${cs_params}";
    }

    ResponseFullData get(long orgId, String csTokenType, String expireAt, String csParams) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("cs_token_type", csTokenType);
        param.put("expire_at", expireAt);
        // cs_params is percent-encoded because it sits inside the query string. Without this, a
        // value such as "a=1&b=2" would split into extra parameters; encoded it becomes
        // "a%3D1%26b%3D2".
        param.put("cs_params", Uri.encode(csParams));
        return get(param);
    }
}
