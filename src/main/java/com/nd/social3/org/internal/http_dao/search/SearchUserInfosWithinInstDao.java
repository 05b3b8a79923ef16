/*
 * Runs the institution-wide user search through the cached DAO framework and maps the response
 * onto ResponseUserList. get collects its arguments into a parameter map whose keys match the
 * ${...} placeholders of the template in getDefaultDetailDefine. forceNet is passed on to the
 * framework with that map.
 */
package com.nd.social3.org.internal.http_dao.search;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseUserList;

import java.util.HashMap;
import java.util.Map;

class SearchUserInfosWithinInstDao extends CacheDao<ResponseUserList> {

    SearchUserInfosWithinInstDao() {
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
        // Example: instId 7, keyword "li", orgCode "c1", tagFilter "t", withExt false, limit 20
        // and offset 40 fill the template to
        // .../institutions/7/users/actions/search?keyword=li&org_code=c1&tag_filter=t&with_ext=false&$limit=20&$offset=40.
        // Responses are cached with an expiry of 86400.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/institutions/${inst_id}/users/actions/search?keyword=${keyword}&org_code=${org_code}&tag_filter=${tag_filter}&with_ext=${with_ext}&$limit=${limit}&$offset=${offset}").withExpire(86400);
    }


    ResponseUserList get(long instId,
                         String keyword,
                         String orgCode,
                         String orgUserCode,
                         String tagFilter,
                         int limit,
                         int offset,
                         boolean withExt,
                         boolean forceNet) throws DaoException {
        // keyword, orgCode and orgUserCode are percent-encoded so that reserved characters such as
        // & stay inside their own query values. tagFilter is put into the map as given.
        String realKeyWord = Uri.encode(keyword);
        String realOrgCode = Uri.encode(orgCode);
        String realOrgUserCode = Uri.encode(orgUserCode);
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        params.put("keyword", realKeyWord);
        params.put("org_code",realOrgCode);
        params.put("org_user_code",realOrgUserCode);
        params.put("tag_filter", tagFilter);
        params.put("limit", limit);
        params.put("offset", offset);
        // String.valueOf gives the text true or false for the with_ext value.
        params.put("with_ext",String.valueOf(withExt));

        return get(getDefaultDetailDataLayer(), params, forceNet);
    }
}
