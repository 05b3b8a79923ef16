/*
 * Clears watch history on the replay server in one request and returns a
 * LiveHistroyListAllDeleteResp. The request type is Object, and doNet ignores its argument,
 * calling the inherited delete on the fixed clear URI. The sdp-biz-type header is added when
 * configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListAllDeleteResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ReplayHistroyAllDeleteDao extends MarsBaseDao<LiveHistroyListAllDeleteResp, Object> {

    public ReplayHistroyAllDeleteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The type=1 filter is fixed in the URI itself, matching the type=1 that
        // ReplayHistroyListDao puts into its list query.
        return SmartLiveEnvironment.getReplayServerHost() + "/api/watch/history/actions/clear?type=1";
    }

    @Override
    protected LiveHistroyListAllDeleteResp doNet(Object request) throws DaoException {
        // The request argument is not sent, so any value, null included, gives the same call.
        return delete();
    }



    @Override
    public List<Header> constructHeadList() {

        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
