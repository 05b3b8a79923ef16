/*
 * Searches live broadcasts through the common query endpoint and returns pages as an rx Observable
 * of LiveSearchList. get builds one query from the search key, paging values, fixed status,
 * follow, appoint and sort values, and the current organisation id from SmartLiveSDPManager. It
 * adds a catalog filter only for a positive catalog id, then sends the query through
 * getAppendOrgid under organisation quarantine or through plain get otherwise.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class LiveSearchListDao extends RxDao<LiveSearchList> {

    /**
     * Query keys read by the server; the appoint key is sent exactly as spelled here.
     */
    public static final String GET_QUERY_KEY = "key";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_CATALOG_ID = "catalog_id";
    public static final String GET_QUERY_STATUS = "status";
    public static final String GET_QUERY_ORG = "org";
    public static final String GET_QUERY_FOLLOW_STATUS = "follow_status";
    public static final String GET_QUERY_APPOINT_STATUS = "appolong_status";
    public static final String GET_QUERY_SORT = "sort";



    public LiveSearchListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<LiveSearchList> get(String key, long offset, long pagesize, long catalog_id) {
        ArrayMap<String, String> query = new ArrayMap<>();
        // The key is stored as given, and a null key is put into the map as null.
        query.put(GET_QUERY_KEY, key);
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_IF_COUNT, "true");
        query.put(GET_QUERY_STATUS, "100,110,120,200,300,1000");
        query.put(GET_QUERY_FOLLOW_STATUS, "2");
        query.put(GET_QUERY_APPOINT_STATUS, "2");
        query.put(GET_QUERY_SORT, "0");
        // String concatenation turns the organisation id into text whatever its type, so the map
        // always holds a String.
        query.put(GET_QUERY_ORG, SmartLiveSDPManager.instance.getOrgID() + "");
        // Zero or negative ids leave catalog_id out, e.g. 0 searches every catalog while 5 adds
        // catalog_id=5.
        if(catalog_id>0L) {
            query.put(GET_QUERY_CATALOG_ID, String.valueOf(catalog_id));
        }
        // The org filter is always sent through the org key; the quarantine flag only decides
        // which RxDao method receives the map.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/common_querys";
    }
}
