/*
 * Requests pages of the watch history from the live server as an rx Observable of
 * VideoBroadcastList. get(offset, pagesize) builds offset, limit, if_count=true and a fixed type
 * value without logging its arguments. It passes the query to getAppendOrgid when organisation
 * quarantine is enabled and to plain get otherwise.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 观看历史列表接口
 */

public class LiveHistroyListDao extends RxDao<VideoBroadcastList> {

    /**
     * Query keys for paging, counting and the history type.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_TYPE = "type";

    public LiveHistroyListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<VideoBroadcastList> get(long offset, long pagesize) {
        ArrayMap<String, String> query = new ArrayMap<>();
        // Values are sent as decimal strings, e.g. offset 40 and pagesize 20 give $offset=40 and
        // $limit=20.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_IF_COUNT, "true");
        //  0 为直播 1 为 点播
        query.put(GET_QUERY_TYPE, String.valueOf(0));
        // The quarantine flag is read on each call, so both paths receive the same four
        // parameters.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/watch/history";
    }
}
