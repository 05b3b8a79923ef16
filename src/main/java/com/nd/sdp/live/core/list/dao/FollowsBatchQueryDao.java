/*
 * Queries follow state for several items with one PATCH to the batch_query action. It passes the
 * request object as the body and adds the sdp-biz-type header when that value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.list.dao.req.FollowsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchQueryResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 批量查询关注接口
 */
public class FollowsBatchQueryDao extends MarsBaseDao<FollowsBatchQueryResp,FollowsBatchQueryReq> {

    @Override
    protected String getResourceUri(){
        return SmartLiveEnvironment.getLiveServerHost()+"/api/follow/actions/batch_query";
    }

    @Override
    protected FollowsBatchQueryResp doNet(FollowsBatchQueryReq payload) throws DaoException {
        // Although this is a query, it goes through patch, so the request object is sent as the
        // body.
        return patch(payload);
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null, meaning no extra headers, when the biz type is empty.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            Header header = new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
            headers.add(header);
        }

        return headers;
    }
}
