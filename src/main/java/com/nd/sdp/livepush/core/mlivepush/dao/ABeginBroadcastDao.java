/*
 * Starts a broadcast on the live server. The broadcast id from the constructor goes into the begin
 * action path. doNet posts the ABeginBroadcastReq body there and returns the reply typed as
 * ABeginBroadcastResp. constructHeadList adds the business-type header when one is configured.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.ABeginBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.entity.ABeginBroadcastReq;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 开始直播
 */
public class ABeginBroadcastDao extends MarsBaseDao<ABeginBroadcastResp, ABeginBroadcastReq> {

    /**
     * Broadcast id set once in the constructor and read each time getResourceUri builds the path.
     */
    private String bid;

    public ABeginBroadcastDao(String bid){
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With bid "b1" this gives the live server host followed by
        // /api/broadcasts/b1/actions/begin.
        return  String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/begin",
                bid);
    }

    @Override
    protected ABeginBroadcastResp doNet(ABeginBroadcastReq request) throws DaoException {
        // Passes the request object to the base class post, so this action is sent as a POST with
        // the request as its body.
        return post(request);
    }

    /**
     * 适配 构成一个头
     */
    @Override
    public List<Header> constructHeadList(){
        List<Header> returnList = null;
        // TextUtils.isEmpty is true for both null and "", so in either case null is returned.
        // Otherwise the list holds exactly one sdp-biz-type header carrying the configured value.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            returnList = new ArrayList<>();
            returnList.add(new BasicHeader("sdp-biz-type",
                    SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return returnList;
    }
}
