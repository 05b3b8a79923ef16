/*
 * Reads the gift count of one broadcast with a GET to the live server's gift count path and
 * returns it as a LiveGiftCountEntity. Unlike most neighbours, it does not override
 * constructHeadList, so it adds no sdp-biz-type header of its own.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftCountEntity;
import com.nd.smartcan.frame.exception.DaoException;

/**
 *  直播统计礼物
 */

public class LiveGiftCountDao extends MarsBaseDao<LiveGiftCountEntity, MarsNetEntity> {

    private String TAG = "LiveGiftGetDao";

    /**
     * Broadcast id formatted into the gift count path. The field is package-private, so
     * same-package code can read it.
     */
    String bid;
    String sid;

    public LiveGiftCountDao(String bid, String sid) {
        this.bid = bid;
        this.sid = sid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With bid "b1" the GET goes to the live server host plus /api/gift/count/b1.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/gift/count/%s",bid);
    }

    @Override
    protected LiveGiftCountEntity doNet(MarsNetEntity request) throws DaoException {
        // The argument is unused. The base class get sends a bodiless GET, and its reply is
        // returned as LiveGiftCountEntity.
        LiveGiftCountEntity liveGiftCountEntity = get();
        return liveGiftCountEntity;
    }
}
