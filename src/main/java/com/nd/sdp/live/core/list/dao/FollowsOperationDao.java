/*
 * Follows or unfollows one anchor of one broadcast with a PATCH on a path built from the sid and
 * anchor id given to the constructor. Statuses 0 and 2 send no body, and 1 and 3 send the payload.
 * The sdp-biz-type header is added only when configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.list.dao.resp.FollowsOperationResp;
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
public class FollowsOperationDao extends MarsBaseDao<FollowsOperationResp,Object> {

    private long followStatus = 0;

    private String sid ="";

    private long anchorsId = 0;

    public FollowsOperationDao(long followStatus,String sid,long anchorsId){
        this.followStatus = followStatus;
        this.sid = sid;
        this.anchorsId = anchorsId;
    }

    @Override
    protected String getResourceUri(){
        // Plain concatenation: sid "12" and anchorsId 34 give /api/broadcasts/12/anchors/34 after
        // the host. A null sid appears in the path as "null".
        return SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/"+sid+"/anchors/"+anchorsId;
    }

    @Override
    protected FollowsOperationResp doNet(Object payload) throws DaoException {
        FollowsOperationResp response = null;
        // Every handled status uses PATCH, and only the body differs. Any other status, after the
        // cast to int, sends nothing and doNet returns null.
        switch ((int)followStatus){
            case 0:
                response = patch(null);
                break;
            case 1:
                response = patch(payload);
                break;
            case 2:
                response = patch(null);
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
