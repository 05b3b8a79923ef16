/*
 * Pages through the child organizations of one organization with a cached GET that returns
 * ResponseOrgListWithCount. getDefaultDetailDefine holds the query template and expiry. get turns
 * its arguments into placeholder values and reads through the default detail data layer with an
 * authentication header built for "current_user", and getEncrypt supplies the shared
 * Const.ENCRYPT_ITEMS list.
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

class GetChildOrgInfosDao extends CacheDao<ResponseOrgListWithCount> {
    GetChildOrgInfosDao() {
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
                .withApi("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/childorgs?with_ext=${with_ext}&" +
                        "with_relation=${with_relation}&with_tag=${with_tag}&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(86400);
    }

    ResponseOrgListWithCount get(long inst_id, long org_id, int offset, int limit, boolean with_tag,
                                 boolean with_relation, boolean count, boolean with_ext, boolean force_net) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", inst_id);
        params.put("org_id", org_id);
        params.put("with_ext", String.valueOf(with_ext));
        params.put("with_relation", String.valueOf(with_relation));
        params.put("with_tag", String.valueOf(with_tag));
        
        // offset and limit go in as Integer values, while the flags go in as "true" or "false"
        // strings.
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", String.valueOf(count));

        // Unlike the ancestor and count lookups, this call passes a fourth argument: the header
        // from AuthUtil for "current_user".
        return get(getDefaultDetailDataLayer(), params, force_net, AuthUtil.getCacheDaoAuthenticationHeader("current_user"));
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
