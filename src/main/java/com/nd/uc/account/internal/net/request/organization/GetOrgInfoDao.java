/*
 * Fetches one organization's record as OrgInternal by its ID through a cached GET, with optional
 * relation and tag data. getDefaultDetailDefine gives the expiry and a template that needs no
 * institution ID. get fills org_id, with_relation and with_tag and reads through the default
 * detail data layer, and getEncrypt returns this class's own list instead of Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.OrgInternal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetOrgInfoDao extends CacheDao<OrgInternal> {
    /**
     * Eight field names of an organization record, returned by getEncrypt; Arrays.asList gives a
     * fixed-size list.
     */
    private final static List<String> ENCRYPT_LIST = Arrays.asList("org_name", "org_name_py", "org_name_pinyin", "org_identity",
            "contact", "mobile", "website", "address");

    GetOrgInfoDao() {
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
                .withApi("${BaseUrl}/organizations/${org_id}?with_relation=${with_relation}&with_tag=${with_tag}")
                .withExpire(86400);
    }

    OrgInternal get(long org_id, boolean with_relation, boolean with_tag, boolean force_net) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("org_id", org_id);
        params.put("with_relation", String.valueOf(with_relation));
        params.put("with_tag", String.valueOf(with_tag));

        return get(getDefaultDetailDataLayer(), params, force_net);
    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }
}
