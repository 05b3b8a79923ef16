/*
 * Sends a premium barrage message for one business id by POSTing the request to the barrage
 * endpoint through MarsBaseDao, and returns the parsed LiveVipDanmakuSendResp. The business id is
 * fixed at construction and placed into the URI. getObservable only delegates to the base class,
 * and doNet supplies the POST that makes the network call.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.req.LiveVipDanmakuSendRequest;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.LiveVipDanmakuSendResp;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;

/**
 * 高级弹幕发送消息dao
 */
public class LiveVipDanmakuSendDao extends MarsBaseDao<LiveVipDanmakuSendResp, LiveVipDanmakuSendRequest> {

    public LiveVipDanmakuSendDao(String businessId) {
        this.businessId = businessId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private String TAG = "LiveVipDanmakuSendDao";
    String businessId;

    @Override
    protected String getResourceUri() {
        // Example: a businessId of "42" gives the host followed by "/api/broadcasts/barrage/42".
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/barrage/%s",
                businessId);
    }

    @Override
    public Observable<LiveVipDanmakuSendResp> getObservable(LiveVipDanmakuSendRequest request) {
        return super.getObservable(request);
    }

    @Override
    protected LiveVipDanmakuSendResp doNet(LiveVipDanmakuSendRequest request) throws DaoException {

        // The request object is sent as the POST body, and a DaoException thrown by post reaches
        // the caller.
        return post(request);
    }
}
