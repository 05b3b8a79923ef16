/*
 * Reads one page of appointed broadcasts with a GET on the appoint path, sending only offset and
 * limit as the query.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 预约广播列表
 */
public class GetAppointListDao extends RxDao<VideoBroadcastList> {
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_SORT ="sort";
    public static final String GET_QUERY_IF_COUNT ="if_count";
    public static final String SORT_DESC="desc";
    public static final String SORT_STAR ="star";

    @Override
    protected String getResourceUri(){
        return SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/appoint";
    }
    public Observable<VideoBroadcastList> get(long offset, long pagesize) {
        // Debug log of the requested page window before the query is built.
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        // Chooses getAppendOrgid when org quarantine support is on, otherwise get, with the same
        // two-key query. For example, offset 20 and pagesize 10 send $offset=20 and $limit=10.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
