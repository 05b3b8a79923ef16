/*
 * Keeps a broadcast alive by posting to the live server's heart action for one broadcast id. The
 * caller's String is handed straight to post, and the reply is typed as the generic MarsNetEntity.
 * The optional sdp-biz-type header is built the same way as in the other broadcast actions.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 推流保活
 */
public class AMaintainBroadcastDao extends MarsBaseDao<MarsNetEntity, String> {

    /**
     * Broadcast id fixed at construction and formatted into the heart path.
     */
    private String bid;

    public AMaintainBroadcastDao(String bid){
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For bid "b1" the path is the live server host plus /api/broadcasts/b1/actions/heart.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/heart",
                bid);
    }

    @Override
    protected MarsNetEntity doNet(String req) throws DaoException{
        // The String is posted unchanged. This class builds no body of its own, so the caller
        // decides what is sent.
        return post(req);
    }

    /**
     * 适配 构成一个头
     */
    @Override
    public List<Header> constructHeadList(){
        List<Header> returnList = null;
        // The header list is null when SDP_BIZ_TYPE_VALUE is null or empty. Otherwise it has one
        // sdp-biz-type entry.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            returnList = new ArrayList<>();
            returnList.add(new BasicHeader("sdp-biz-type",
                    SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return returnList;
    }
}
