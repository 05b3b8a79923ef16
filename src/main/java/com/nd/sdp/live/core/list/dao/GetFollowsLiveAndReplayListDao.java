/*
 * Requests pages of the followed live and replay items from the common query endpoint as an rx
 * Observable of LiveSearchList. get(offset, pagesize) logs its arguments and builds offset, limit,
 * sort=desc and if_count=true. It sends that query through the org-aware RxDao call when
 * quarantine is enabled, and through plain get otherwise.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 获取“我关注”的直播和点播列表数据
 */
public class GetFollowsLiveAndReplayListDao extends RxDao<LiveSearchList> {

    /**
     * Query keys and sort values shared with the other list requests; only sort uses a value
     * constant here.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_SORT = "sort";
    public static final String SORT_STAR = "star";
    public static final String SORT_DESC = "desc";

    public GetFollowsLiveAndReplayListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<LiveSearchList> get(long offset, long pagesize) {
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        // Offset and limit become decimal strings, e.g. offset 30 and pagesize 10 give $offset=30
        // and $limit=10.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_SORT, SORT_DESC);
        query.put(GET_QUERY_IF_COUNT, "true");
        // The branch is evaluated on each call, so the same query map may go to either RxDao
        // method.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/common_querys/follows";
    }
}
