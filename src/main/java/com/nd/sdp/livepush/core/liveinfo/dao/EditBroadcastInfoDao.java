/*
 * Updates a broadcast's basic information. doNet sends an EditBroadcastInfoReq as a PATCH to the
 * broadcast resource named by the id given at construction, and returns the parsed
 * EditBroadcastInfoResp.
 */
package com.nd.sdp.livepush.core.liveinfo.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.EditBroadcastInfoResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 更新直播基本信息
 */

public class EditBroadcastInfoDao extends MarsBaseDao<EditBroadcastInfoResp, EditBroadcastInfoReq> {
    /**
     * Set once in the constructor, so each instance addresses a single broadcast.
     */
    private String bid;

    /**
     * @param bid 直播ID
     */
    public EditBroadcastInfoDao(String bid) {
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The id replaces %s, so bid "42" gives the host followed by "/api/broadcasts/42". A null
        // bid is formatted as the text "null". The host is read on each call.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/%s", bid);
    }

    @Override
    protected EditBroadcastInfoResp doNet(EditBroadcastInfoReq editBroadcastReq) throws DaoException {
        return patch(editBroadcastReq);
    }

    @Override
    public List<Header> constructHeadList() {
        List<Header> list;
        // A null or empty biz type yields null instead of an empty list; otherwise exactly one
        // sdp-biz-type header is returned.
        if (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            list = null;
        } else {
            list = new ArrayList<Header>();
            list.add(new BasicHeader("sdp-biz-type", SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }


        return list;
    }
}
