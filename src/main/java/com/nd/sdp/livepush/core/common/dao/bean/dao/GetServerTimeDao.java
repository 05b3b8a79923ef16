/*
 * Asks the live server for its current time with a GET on /api/server_time under the live host.
 * doNet returns the parsed response without changing anything else. An sdp-biz-type header is
 * added only when the biz type value is non-empty; otherwise the header list is null.
 */
package com.nd.sdp.livepush.core.common.dao.bean.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.common.dao.bean.dao.resp.GetServerTimeResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取服务器当前时间Dao
 */
public class GetServerTimeDao extends MarsBaseDao<GetServerTimeResp, MarsNetEntity> {
    public GetServerTimeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        //直播host
        String http = SmartLivePushEnvironment.getLiveServerHost();

        return http + "/api/server_time";
    }

    @Override
    protected GetServerTimeResp doNet(MarsNetEntity netEntity) throws DaoException {
        // The response is passed straight through; no static state is updated.
        GetServerTimeResp timeResp = get();

        return timeResp;
    }

    @Override
    public List<Header> constructHeadList() {
        // If the biz type is null or empty, the method returns null instead of an empty list.
        if (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) return null;
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("sdp-biz-type",
                SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        return headers;
    }
}
