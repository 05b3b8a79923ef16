/*
 * REST access for news search. queryNews builds a query string for NEWS_URL + "/search", and
 * RestDao's get fetches the response and maps it into SearchResultDetail. The five-argument
 * overload also sends headers derived from a business context id.
 */
package com.nd.sdp.android.rnnews.newssdk.dao;

import android.text.TextUtils;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.common.RequireUrl;
import com.nd.sdp.android.rnnews.newssdk.common.ToolUtils;
import com.nd.sdp.android.rnnews.utils.RNNewsAddUrlHeaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class NewsDao extends RestDao<SearchResultDetail> {

    public NewsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Still holds the "${trade_baseURL}" placeholder, which refers to the global argument that
     * NewsConfigManager binds.
     */
    @Override
    protected String getResourceUri() {
        return RequireUrl.NEWS_URL;
    }

    /**
     * A null or empty type leaves out "objecttype". Offset and size become "$offset" and "$limit",
     * and "$count" is always "true". Because a HashMap holds the parameters, their order in the
     * URL is unspecified. Example: keyword "a", type "news", offset 20, size 10 produces
     * keyword=a, objecttype=news, $count=true, $limit=10, $offset=20 after "/search?".
     */
    public SearchResultDetail queryNews(String keyword, String type, long offset, int size) throws DaoException {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        if (!TextUtils.isEmpty(type)) {
            map.put("objecttype", type);
        }
        map.put("$count", "true");
        map.put("$limit", String.valueOf(size));
        map.put("$offset", String.valueOf(offset));
        String url = ToolUtils.getUrlFormat(getResourceUri() + "/search", map);
        return get(url, null, SearchResultDetail.class);
    }

    /**
     * Builds the same query; it differs only in passing
     * RNNewsAddUrlHeaderUtil.getHeaderMap(bizContextId) to get as request headers.
     */
    public SearchResultDetail queryNews(String keyword, String type, long offset, int size, String bizContextId) throws DaoException {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        if (!TextUtils.isEmpty(type)) {
            map.put("objecttype", type);
        }
        map.put("$count", "true");
        map.put("$limit", String.valueOf(size));
        map.put("$offset", String.valueOf(offset));
        String url = ToolUtils.getUrlFormat(getResourceUri() + "/search", map);
        return get(url, null, SearchResultDetail.class, RNNewsAddUrlHeaderUtil.getHeaderMap(bizContextId));
    }
}
