/*
 * Requests pages of followed broadcasts from the live server as an rx Observable of
 * VideoBroadcastList. get(offset, pagesize) logs its arguments and builds a query with offset,
 * limit, descending sort and if_count. It then sends the query through getAppendOrgid when
 * organisation quarantine is on, or through plain get otherwise.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class GetFollowsListDao extends RxDao<VideoBroadcastList> {

    /**
     * Query keys and sort values; get sends sort with the value desc.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_SORT = "sort";
    public static final String SORT_STAR = "star";
    public static final String SORT_DESC = "desc";

    public GetFollowsListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<VideoBroadcastList> get(long offset, long pagesize) {
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        // Offset and limit go out as decimal strings, e.g. 0 and 15 give $offset=0 and $limit=15.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_SORT, SORT_DESC);
        query.put(GET_QUERY_IF_COUNT, "true");
        // The quarantine flag is read on every call, so the org-aware and plain requests are
        // chosen per page.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/follows";
    }
}
