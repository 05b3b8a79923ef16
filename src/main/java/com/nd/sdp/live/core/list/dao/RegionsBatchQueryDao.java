/*
 * Sends a batch region query to the live server's guest regions endpoint and returns a
 * RegionsBatchQueryResp. doNet passes the RegionsBatchQueryReq to the inherited patch call at the
 * address from getResourceUri. constructHeadList adds the sdp-biz-type header only when that
 * environment value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.RegionsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.RegionsBatchQueryResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RegionsBatchQueryDao extends MarsBaseDao<RegionsBatchQueryResp, RegionsBatchQueryReq> {
    public RegionsBatchQueryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/regions/actions/batch_query";
    }

    @Override
    protected RegionsBatchQueryResp doNet(RegionsBatchQueryReq request) throws DaoException {
        return patch(request);
    }


    @Override
    public List<Header> constructHeadList() {
        // A null or empty biz type returns null rather than an empty list, so no extra header is
        // built.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
