/*
 * Pages through the child organizations of one organization using the path under /public, through
 * a cached GET that returns ResponseOrgListWithCount. Compared with the non-public child lookup it
 * takes only with_relation and count as flags. get still attaches the "current_user"
 * authentication header from AuthUtil, and getEncrypt supplies Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgListWithCount;
import com.nd.uc.account.internal.util.AuthUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetChildOrgPublicInfosDao extends CacheDao<ResponseOrgListWithCount> {
    GetChildOrgPublicInfosDao() {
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
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/public/institutions/${inst_id}/organizations/${org_id}/childorgs?with_relation=${with_relation}" +
                        "&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(86400);
    }

    ResponseOrgListWithCount get(long inst_id, long org_id, int offset, int limit, boolean with_relation, boolean count, boolean force_net) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", inst_id);
        params.put("org_id", org_id);
        params.put("with_relation", String.valueOf(with_relation));
        // offset and limit are stored as Integer objects, while count and with_relation become
        // strings.
        params.put("offset", offset);
        params.put("count", String.valueOf(count));
        params.put("limit", limit);

        return get(getDefaultDetailDataLayer(), params, force_net, AuthUtil.getCacheDaoAuthenticationHeader("current_user"));
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
