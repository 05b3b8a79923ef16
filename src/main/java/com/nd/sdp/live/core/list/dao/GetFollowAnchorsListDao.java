/*
 * Requests pages of followed anchors from the live server as an rx Observable of
 * FollowAnchorsList. get(offset, pagesize) logs its arguments, builds the paging query and passes
 * it to the RxDao base. It uses getAppendOrgid when SmartLiveComConfig reports organisation
 * quarantine and plain get otherwise, while getResourceUri names the endpoint.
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

public class GetFollowAnchorsListDao extends RxDao<FollowAnchorsList> {

    /**
     * Query keys sent to the server; get uses only the offset, limit and if_count keys.
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_SORT = "sort";
    public static final String SORT_STAR = "star";
    @SuppressWarnings("unused")
    public static final String SORT_DESC = "desc";

    public GetFollowAnchorsListDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FollowAnchorsList> get(long offset, long pagesize) {
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        // Numbers are sent as decimal strings, e.g. offset 20 and pagesize 10 become $offset=20
        // and $limit=10.
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_IF_COUNT, "true");
        // The quarantine flag is checked on each call rather than once at construction, so both
        // branches share the same query map.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/anchors";
    }
}
