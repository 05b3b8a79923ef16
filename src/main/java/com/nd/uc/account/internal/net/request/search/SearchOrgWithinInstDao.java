/*
 * Runs the cached search for organisations within one institution by name and organisation code,
 * returning a ResponseOrgList that SearchApi.searchOrgWithinInst passes on or turns into an
 * NdUcSdkException.
 */
package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchOrgWithinInstDao extends CacheDao<ResponseOrgList> {

    SearchOrgWithinInstDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Unlike the detail template below, this URI has no org_path or org_id placeholders; get
        // itself goes through getDefaultDetailDataLayer.
        return "${BaseUrl}/institutions/${inst_id}/organizations/actions/search?" +
                "name=${name}&org_code=${org_code}&with_ext=${with_ext}";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/institutions/${inst_id}/organizations/actions/search?" +
                        "name=${name}&org_code=${org_code}&with_ext=${with_ext}&org_path=${org_path}&org_id=${org_id}")
                .withExpire(86400);
    }


    ResponseOrgList get(long instId, String name, String orgCode, boolean withExt, boolean forceNet, String orgPath, long orgId) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("inst_id", instId);
        // name and orgCode are bound as given, without URL encoding, and a null value still makes
        // a map entry.
        bindParams.put("name", name);
        bindParams.put("org_code", orgCode);
        bindParams.put("with_ext", String.valueOf(withExt));
        // The optional filters follow one rule: an orgPath of "123" is bound while an empty one is
        // skipped, and an orgId of 12 is bound while 0 is skipped.
        if (!TextUtils.isEmpty(orgPath)) {
            bindParams.put("org_path", orgPath);
        }
        if (orgId > 0) {
            bindParams.put("org_id", orgId);
        }
        return get(getDefaultDetailDataLayer(), bindParams, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
