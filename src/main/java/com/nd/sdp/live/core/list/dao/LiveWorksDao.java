/*
 * Fetches one page of a user's list from the live server as an Observable of LiveSearchList.
 * get(offset, pagesize) builds the paging query and hands it to the inherited RxDao request. The
 * address comes from getResourceUri, so the user id given at construction fixes the path for every
 * call.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class LiveWorksDao extends RxDao<LiveSearchList> {
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    /**
     * Set only in the constructor and read on each URI build, so one instance always targets one
     * user's list.
     */
    private String user_id;

    public LiveWorksDao(String user_id) {
        this.user_id = user_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    /**
     * @param offset   count与$limit不为负数时offset 为翻页使用,指明从哪条数据之后开始,如果count时,则指明从第几条开始
     *                 $limit 翻页使用, 指从offset之后最多返回多少条
     */
    public Observable<LiveSearchList> get(long offset, long pagesize) {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(LiveWorksDao.GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(LiveWorksDao.GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(LiveWorksDao.GET_QUERY_IF_COUNT, "true");
        // Counting is requested on every page. For example, offset 20 and pagesize 10 send
        // $offset=20, $limit=10 and if_count=true. The query goes through getAppendOrgid when org
        // quarantine is supported, otherwise through plain get.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }


    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/common_querys/" + user_id + "/list";
    }
}
