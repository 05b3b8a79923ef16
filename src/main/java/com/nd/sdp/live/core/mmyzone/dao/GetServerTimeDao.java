/*
 * Reads the live server's time with a parameterless GET to /api/server_time, adding an
 * sdp-biz-type header when the environment defines one.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取服务器的时间
 */
public class GetServerTimeDao extends MarsBaseDao<GetServerTimeResp, MarsNetEntity> {
    public GetServerTimeDao() {
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/server_time";
    }

    @Override
    protected GetServerTimeResp doNet(MarsNetEntity marsNetEntity) throws DaoException {
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // Null when no biz type value is set; otherwise a single sdp-biz-type header.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headers;
    }
}
