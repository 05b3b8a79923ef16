/*
 * Requests pages of the current user's followers from the live server as an rx Observable of
 * FollowAnchorsList. get(offset, pagesize) logs its arguments, builds offset, limit and if_count,
 * and sends no sort. It chooses getAppendOrgid when organisation quarantine is enabled and plain
 * get otherwise, while getResourceUri points at /api/followers.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.FollowAnchorsList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class GetMyFansListDao extends RxDao<FollowAnchorsList> {

    /**
     * Query keys sent to the server; get uses only offset, limit and if_count.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_SORT = "sort";
    public static final String SORT_STAR = "star";
    @SuppressWarnings("unused")
    public static final String SORT_DESC = "desc";

    public GetMyFansListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FollowAnchorsList> get(long offset, long pagesize) {
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        // Offset and limit are written as decimal strings, e.g. 10 and 10 give $offset=10 and
        // $limit=10.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_IF_COUNT, "true");
        // The quarantine flag is checked each call, and the same query map is passed to whichever
        // method is chosen.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/followers";
    }
}
