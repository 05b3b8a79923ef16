/*
 * Ends a broadcast by posting an AStopBroadcastReq to the end action of the live server for one
 * broadcast id. The reply is returned as AStopBroadcastResp. Before sending, doNet logs the
 * request's if_video value under the class's simple name. The sdp-biz-type header is added only
 * when a business type is set.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.req.AStopBroadcastReq;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.AStopBroadcastResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 结束直播
 */
public class AStopBroadcastDao extends MarsBaseDao<AStopBroadcastResp, AStopBroadcastReq> {

    /**
     * Broadcast id from the constructor, formatted into the end path.
     */
    private String bid;

    public AStopBroadcastDao(String bid){
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For bid "b1" the target is the live server host plus /api/broadcasts/b1/actions/end.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/end",
                bid);
    }

    @Override
    protected AStopBroadcastResp doNet(AStopBroadcastReq req) throws DaoException {
        // Reads if_video from req for the debug log before the post. req must therefore be
        // non-null, or this line throws before any request is made.
        ApkLogger.get().logd(getClass().getSimpleName(), "我现在提交给服务端的 if_video：" + req.getIf_video());
        return post(req);
    }

    /**
     * 适配 构成一个头
     */
    @Override
    public List<Header> constructHeadList(){
        List<Header> returnList = null;
        // Null or empty business type gives a null list. Otherwise a single sdp-biz-type header is
        // returned.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            returnList = new ArrayList<>();
            returnList.add(new BasicHeader("sdp-biz-type",
                    SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return returnList;
    }
}
