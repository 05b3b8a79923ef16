/*
 * Reads one page of watch history from the replay server as an Observable of ReplayHistroyList.
 * get(offset, pagesize) builds the paging query and hands it to the inherited RxDao request, which
 * targets the fixed address from getResourceUri.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.ReplayHistroyList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplayHistroyListDao extends RxDao<ReplayHistroyList> {
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_TYPE = "type";

    public ReplayHistroyListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/api/watch/history";
    }


    /**
     * @param offset   count与$limit不为负数时offset 为翻页使用,指明从哪条数据之后开始,如果count时,则指明从第几条开始
     *                 $limit 翻页使用, 指从offset之后最多返回多少条
     */
    public Observable<ReplayHistroyList> get(long offset, long pagesize) {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(ReplayHistroyListDao.GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(ReplayHistroyListDao.GET_QUERY_LIMIT, String.valueOf(pagesize));
        query.put(ReplayHistroyListDao.GET_QUERY_IF_COUNT, "true");
        // type is fixed at 1, matching the type=1 in the clear URI of ReplayHistroyAllDeleteDao.
        query.put(ReplayHistroyListDao.GET_QUERY_TYPE, String.valueOf(1));
        // Counting is requested on every page. For example, offset 0 and pagesize 20 send
        // $offset=0, $limit=20, if_count=true and type=1. The query goes through getAppendOrgid
        // when org quarantine is supported, otherwise through plain get.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
