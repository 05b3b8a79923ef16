/*
 * Fetches the institution-wide node search response as raw JSON text through the cached DAO
 * framework. The URL template is filled from a parameter map whose keys match its placeholders.
 * SearchDao parses the returned text into organizations and nodes.
 */
package com.nd.social3.org.internal.http_dao.search;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class SearchOrgsAndOrgNodesWithinInstDao extends CacheDao<String> {

    SearchOrgsAndOrgNodesWithinInstDao() {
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
        // Each ${name} placeholder is filled from the map built in get, while the query keys
        // $limit and $offset keep a literal dollar sign. Responses are cached with an expiry of
        // 86400.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/actions/search?keyword=${keyword}&tag_filter=${tag_filter}&with_ext=${with_ext}&$limit=${limit}&$offset=${offset}").withExpire(86400);
    }


    String get(long instId, String keyword,
               String tagFilter,
               int limit,
               int offset,
               boolean withExt,

               boolean forceNet ) throws DaoException{

        // Only the keyword is percent-encoded before substitution, so characters such as & or
        // spaces cannot split the query. For example, "a&b" is sent as a%26b.
        String realKeyWord = Uri.encode(keyword);
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", instId);
        params.put("keyword", realKeyWord);
        params.put("tag_filter", tagFilter);
        params.put("limit", limit);
        params.put("offset", offset);
        // String.valueOf turns the flag into the text true or false.
        params.put("with_ext",String.valueOf(withExt));

        // forceNet goes to the framework's get together with the detail data layer built from
        // getDefaultDetailDefine.
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }
}
