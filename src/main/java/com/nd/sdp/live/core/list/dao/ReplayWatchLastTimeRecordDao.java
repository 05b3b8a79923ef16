/*
 * Sends a WatchTimeReq for one replay to the replay server's record endpoint and returns a
 * ReplayIdResp. The replay id given to the constructor selects the /replays/{id}/record path.
 * doNet sends the request body through the inherited post call, and the sdp-biz-type header is
 * added when configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.WatchTimeReq;
import com.nd.sdp.live.core.list.dao.resp.ReplayIdResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ReplayWatchLastTimeRecordDao extends MarsBaseDao<ReplayIdResp, WatchTimeReq> {
    /**
     * Package-private and read on every URI build; it fixes which replay each request of this
     * instance targets.
     */
    String replay_id;
    public ReplayWatchLastTimeRecordDao(String replay_id) {
        this.replay_id = replay_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays/" + replay_id + "/record";
    }


    @Override
    protected ReplayIdResp doNet(WatchTimeReq request) throws DaoException {
        return post(request);
    }


    @Override
    public List<Header> constructHeadList() {

        // Returns null, not an empty list, when the biz type is null or empty.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
