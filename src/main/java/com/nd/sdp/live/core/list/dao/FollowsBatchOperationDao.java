/*
 * Follows or unfollows anchors in a batch on the anchors collection path, with the HTTP method
 * chosen by the status fixed at construction. doNet maps statuses 0 and 2 to POST and 1 and 3 to
 * PATCH. The sdp-biz-type header is added only when configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 关注 取消关注接口
 *
 */
public class FollowsBatchOperationDao extends MarsBaseDao<FollowsBatchOperationResp,FollowsBatchOperationReq> {

    /**
     * Status code that picks the HTTP method in doNet. Only the values 0 to 3 send a request.
     */
    private long followStatus = 0;

    public FollowsBatchOperationDao(long followStatus){
        this.followStatus = followStatus;
    }

    @Override
    protected String getResourceUri(){
        return SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/anchors";
    }

    @Override
    protected FollowsBatchOperationResp doNet(FollowsBatchOperationReq payload) throws DaoException {
        FollowsBatchOperationResp response = null;
        // The status is cast to int before the switch. A status outside 0 to 3, such as 5 or -1,
        // sends nothing and doNet returns null.
        switch ((int)followStatus){
            case 0:
                response = post(payload);
                break;
            case 1:
                response = patch(payload);
                break;
            case 2:
                response = post(payload);
                break;
            case 3:
                response = patch(payload);
                break;
            default:
                break;
        }

        return response;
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
