/*
 * Asks the charge server for the play report of one broadcast and one second id. It posts an empty
 * body and returns a BroadcastReportResp. Unlike its neighbours, it does not override
 * constructHeadList, so it adds no sdp-biz-type header of its own.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.BroadcastReportResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * 获取直播播放报告
 */
public class GetLiveBroadcastReportDao extends MarsBaseDao<BroadcastReportResp, MarsNetEntity> {

    /**
     * Broadcast id, used as the first path segment after report.
     */
    private String bid;
    /**
     * Second id, used as the last path segment.
     */
    private String sid;

    public GetLiveBroadcastReportDao(String bid,String sid){
        this.bid = bid;
        this.sid = sid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The two %s slots take bid then sid: bid "b1" and sid "s1" give the charge server host
        // plus /api/broadcasts/account/play/report/b1/s1.
        return String.format(SmartLivePushEnvironment.getChargeServerHost() + "/api/broadcasts/account/play/report/%s/%s",
                bid,sid);
    }

    @Override
    protected BroadcastReportResp doNet(MarsNetEntity baseEntity) throws DaoException {
        // Both ids travel only in the path, so an empty map is posted as the body. The argument is
        // ignored.
        return post(new HashMap<String, String>());
    }
}
