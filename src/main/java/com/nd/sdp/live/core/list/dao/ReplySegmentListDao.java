/*
 * Fetches the materials of one replay, ten at a time, as an Observable of ReplaySegmentList.
 * getListData stores the replay id in a field before building the query. getResourceUri reads that
 * field to fill the /replays/%s/materials path, so the id must be set before the request resolves
 * its URI.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplySegmentListDao extends RxDao<ReplaySegmentList> {
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    /**
     * Null until getListData runs; String.format writes a null argument as "null" in the path.
     */
    public String replay_id;

    public ReplySegmentListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getReplayServerHost() + "/replays/%s/materials",replay_id);
    }


    /**
     * @param offset   count与$limit不为负数时offset 为翻页使用,指明从哪条数据之后开始,如果count时,则指明从第几条开始
     *                 $limit 翻页使用, 指从offset之后最多返回多少条
     */
    public Observable<ReplaySegmentList> getListData(String replay_id,long offset) {
        // Must come before the request below, because getResourceUri reads this field for the
        // path.
        this.replay_id=replay_id;
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(ReplySegmentListDao.GET_QUERY_OFFSET, String.valueOf(offset + ""));
        // Page size is fixed at 10. For example, offset 20 asks for at most 10 materials after
        // offset 20.
        query.put(ReplySegmentListDao.GET_QUERY_LIMIT,"10");
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
