/*
 * Clears the whole watch history on the live server by sending a DELETE to a fixed clear action.
 * doNet ignores its request object and calls delete on the URI from getResourceUri, with the
 * optional sdp-biz-type header from constructHeadList. The response is read as
 * LiveHistroyListSingleDeleteResp.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.LiveHistroyListSingleDeleteReq;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListSingleDeleteResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class LiveHistroyAllDeleteDao extends MarsBaseDao<LiveHistroyListSingleDeleteResp, LiveHistroyListSingleDeleteReq> {

    public LiveHistroyAllDeleteDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The type=0 filter is fixed in the URI itself, so it cannot be changed per call.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/watch/history/actions/clear?type=0";
    }


    @Override
    protected LiveHistroyListSingleDeleteResp doNet(LiveHistroyListSingleDeleteReq liveHistroyListSingleDeleteReq) throws DaoException {
        // The request argument is not sent; only the URI and headers shape the DELETE.
        return delete();
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null when the business type value is null or empty, else a list with the single
        // sdp-biz-type header.
        List<Header> headerList = null;
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
