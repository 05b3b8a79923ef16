/*
 * Requests pages of recommended live and replay items for one business id as an rx Observable of
 * LiveSearchList. The id from the constructor forms the /api/broadcasts/{id}/recommends path.
 * get(offset, pagesize) logs its arguments, adds offset, limit, sort=desc and if_count=true, and
 * routes the query through getAppendOrgid under organisation quarantine or through plain get
 * otherwise.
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
 * 获取相关推荐的直播和点播列表数据
 */
public class GetRecommendListDao extends RxDao<LiveSearchList> {

    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_SORT = "sort";
    public static final String SORT_STAR = "star";
    public static final String SORT_DESC = "desc";
    /**
     * Public and mutable; read by getResourceUri when the URI is built, e.g. abc gives
     * /api/broadcasts/abc/recommends, and a null id appears in the path as null.
     */
    public String bussines_id;

    public GetRecommendListDao(String bussines_id){
        this.bussines_id = bussines_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<LiveSearchList> get(long offset, long pagesize) {
        AppDebugUtils.logd(getClass().getSimpleName(), "offset=" + offset + ",pagesize=" + pagesize);
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        // Numbers are sent as decimal strings, e.g. offset 0 and pagesize 6 give $offset=0 and
        // $limit=6.
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(GET_QUERY_SORT, SORT_DESC);
        query.put(GET_QUERY_IF_COUNT, "true");
        // Quarantine is checked per call, so the choice between the two RxDao methods can differ
        // between pages.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/"+bussines_id+"/recommends";
    }
}
