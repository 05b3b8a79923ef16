/*
 * Pauses a broadcast by posting to the pause action of the live server for one broadcast id. The
 * caller's String goes through post unchanged, and the reply is returned as APauseBroadcastResp.
 * The sdp-biz-type header is added only when a business type is configured.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.APauseBroadcastResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 暂停直播
 */
public class APauseBroadcastDao extends MarsBaseDao<APauseBroadcastResp, String> {

    /**
     * Broadcast id from the constructor, substituted into the pause path.
     */
    private String bid;

    public APauseBroadcastDao(String bid){
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With bid "b1" the request goes to the live server host plus
        // /api/broadcasts/b1/actions/pause.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/pause",
                bid);
    }

    @Override
    protected APauseBroadcastResp doNet(String req) throws DaoException {
        // The String argument becomes the POST body as given. The typed reply comes back from the
        // base class post.
        return post(req);
    }

    /**
     * 适配 构成一个头
     */
    @Override
    public List<Header> constructHeadList(){
        List<Header> returnList = null;
        // An empty or null business type yields a null list. A non-empty one yields a single
        // sdp-biz-type header.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            returnList = new ArrayList<>();
            returnList.add(new BasicHeader("sdp-biz-type",
                    SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return returnList;
    }
}
