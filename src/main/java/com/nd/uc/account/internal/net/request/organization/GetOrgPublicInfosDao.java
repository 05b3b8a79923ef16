/*
 * Queries organizations by tag type and tag codes through a POST to the /public query endpoint,
 * returning ResponseOrgList. get packs both values into an OrgPublicInofsParam body and passes
 * null for the parameter map, since the URI has no placeholder other than ${BaseUrl}.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.OrgPublicInofsParam;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;

import java.util.List;

class GetOrgPublicInfosDao extends RestDao<ResponseOrgList> {
    GetOrgPublicInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/public/organizations/actions/query";
    }

    ResponseOrgList get(String tag_type, List<String> tag_codes) throws DaoException {
        OrgPublicInofsParam param = new OrgPublicInofsParam(tag_type, tag_codes);
        return post(getResourceUri(), param, null, ResponseOrgList.class);
    }
}
