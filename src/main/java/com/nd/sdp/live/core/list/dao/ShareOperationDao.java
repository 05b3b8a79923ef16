/*
 * Sends a ShareOperationReq for a broadcast to the live server and returns a ShareOperationResp.
 * The two ids from the constructor form the /api/broadcasts/share/{bid}/{sid} path. doNet sends
 * the request body through the inherited post call, and the sdp-biz-type header is added only when
 * that value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.ShareOperationReq;
import com.nd.sdp.live.core.list.dao.resp.ShareOperationResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ShareOperationDao extends MarsBaseDao<ShareOperationResp, ShareOperationReq> {
     /**
      * Both defaults are replaced by the constructor, which receives bid first and sid second.
      */
     private String sid ="";
    private String bid ="";

    public ShareOperationDao(String bid, String sid) {
        this.sid=sid;
        this.bid=bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // bid comes before sid in the path, the same order as the constructor arguments.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/share/"+bid+"/"+sid;
    }

    @Override
    protected ShareOperationResp doNet(ShareOperationReq request) throws DaoException {
        return post(request);
    }

    @Override
    public List<Header> constructHeadList() {

        // A null or empty biz type gives a null header list instead of an empty one.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
