/*
 * Cancels following of several anchors with one PATCH to the anchors collection path. The
 * sdp-biz-type header is added only when that value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.list.dao.req.BatchCancelConcernAnchorsReq;
import com.nd.sdp.live.core.list.dao.resp.BatchCancelConcernAnchorsResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 批量取消关注主播接口
 */
public class BatchCancelConcernAnchorsDao extends MarsBaseDao<BatchCancelConcernAnchorsResp,BatchCancelConcernAnchorsReq> {

    @Override
    protected String getResourceUri(){
        // FollowsBatchOperationDao targets this same path, sending POST or PATCH depending on its
        // status.
        return SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/anchors";
    }

    @Override
    protected BatchCancelConcernAnchorsResp doNet(BatchCancelConcernAnchorsReq payload) throws DaoException {
        return patch(payload);
    }

    @Override
    public List<Header> constructHeadList() {
        // A null list means no extra headers; the header is built only for a non-empty biz type.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            Header header = new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
            headers.add(header);
        }

        return headers;
    }
}
