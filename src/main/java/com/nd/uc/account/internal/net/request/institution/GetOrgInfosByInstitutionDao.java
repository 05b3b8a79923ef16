/*
 * Fetches all organizations under an institution ID through a cached GET whose result is a
 * ResponseOrgList. get(long) puts the ID under inst_id, the only placeholder in the template from
 * getDefaultDetailDefine, and calls the map-based get of CacheDao. getEncrypt hands the base class
 * the shared Const.ENCRYPT_ITEMS list.
 */
package com.nd.uc.account.internal.net.request.institution;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetOrgInfosByInstitutionDao extends CacheDao<ResponseOrgList> {
    GetOrgInfosByInstitutionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; the address is the path template in getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The institution ID is a path segment here, not a query value, so the key inst_id must
        // stay in step with ${inst_id}.
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/institutions/${inst_id}/orgs")
                    .withExpire(86400);
    }

    /**
     * 通过机构ID查询下面所有的组织信息
     */
    ResponseOrgList get(long instId) throws DaoException{
        // The long ID is boxed into the map as is, with no conversion to text.
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        return get(param);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }

}
