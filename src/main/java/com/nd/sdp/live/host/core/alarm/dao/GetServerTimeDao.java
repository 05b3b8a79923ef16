/*
 * Fetches the server time with a GET to the live host's /api/server_time path and parses the reply
 * into GetServerTimeResp. The base class adds the token header, so this class only supplies the
 * URI and an optional business-type header.
 */
package com.nd.sdp.live.host.core.alarm.dao;

import android.text.TextUtils;

import com.nd.sdp.live.host.core.alarm.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取服务器时间
 *
 */
public class GetServerTimeDao extends MarsBaseDao<GetServerTimeResp, MarsNetEntity> {

    public GetServerTimeDao(){
        super();
    }

    @Override
    protected String getResourceUri() {

        return SmartLiveEnvironment.getLiveServerHost()+"/api/server_time";
    }

    @Override
    protected GetServerTimeResp doNet(MarsNetEntity req) throws DaoException {
        return get();
    }


    @Override
    public List<Header> constructHeadList() {
        List<Header> headerList = null;
        // Returns null when SDP_BIZ_TYPE_VALUE is empty, otherwise a one-element list carrying
        // that value as the sdp-biz-type header.
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }

        return headerList;
    }
}
