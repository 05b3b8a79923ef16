/*
 * Sends a PATCH to one broadcast's appoint action, with the broadcast id put into the path from
 * state set beforehand. Callers call setBid and then run the request, because getResourceUri reads
 * bid when the URI is built. The sdp-biz-type header is added only when that value is configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 预约广播接口
 */
public class AppointBroadcastDao extends MarsBaseDao<AppointBroadcastResp,AppointBroadcastReq> {
    /**
     * Broadcast id for the path. It stays null until setBid is called, and String.format renders a
     * null id as the text "null".
     */
    private String bid;

    @Override
    protected String getResourceUri(){
        return String.format(SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/%s/actions/appoint",this.bid);
    }

    @Override
    protected AppointBroadcastResp doNet(AppointBroadcastReq payload) throws DaoException {
        return patch(payload);
    }

    public void setBid(String bid){
        this.bid = bid;
    }

    @Override
    public List<Header> constructHeadList() {
        // Stays null, not an empty list, when no biz type is configured, so no header is added in
        // that case.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            Header header = new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
            headers.add(header);
        }

        return headers;
    }
}
