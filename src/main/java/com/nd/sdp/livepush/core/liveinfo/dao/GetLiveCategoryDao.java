/*
 * Fetches the live server's catalogs through RxDao. getResourceUri gives the endpoint under the
 * configured live server host, and get(start) builds the paging query that the inherited
 * get(query) sends.
 */
package com.nd.sdp.livepush.core.liveinfo.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.livepush.core.base.dao.RxDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;

import rx.Observable;

/**
 * The live categories (catalogs) of the live server, from the given offset on.
 */
public class GetLiveCategoryDao extends RxDao<LiveCategoryRspEntity> {

    @Override
    protected String getResourceUri() {
        return SmartLivePushEnvironment.getLiveServerHost() + "/api/catalogs";
    }

    public Observable<LiveCategoryRspEntity> get(long start) {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put("$offset", String.valueOf(start));
        // The limit is the largest long value, so the query itself caps nothing. For example,
        // get(20) asks for offset 20 and as many catalogs as the server returns.
        query.put("$limit", String.valueOf(Long.MAX_VALUE));
        return get(query);
    }
}
