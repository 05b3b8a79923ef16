/*
 * Fetches the ancestor organizations of one organization as full records, parsed into
 * ResponseOrgsList, through a cached GET. getDefaultDetailDefine gives the URL template and cache
 * expiry. get fills inst_id, org_id and with_ext from a map and reads through the default detail
 * data layer, and getEncrypt hands the framework the shared Const.ENCRYPT_ITEMS list.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgsList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetAncestorOrgInfosDao extends CacheDao<ResponseOrgsList> {
    GetAncestorOrgInfosDao() {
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
                .withApi("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestor_orginfos?with_ext=${with_ext}")
                .withExpire(86400);
    }


    ResponseOrgsList get(long inst_id, long org_id, boolean with_ext, boolean force_net) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", inst_id);
        params.put("org_id", org_id);
        // The flag goes in as text, so true becomes with_ext=true in the query.
        params.put("with_ext", String.valueOf(with_ext));

        return get(getDefaultDetailDataLayer(), params, force_net);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
