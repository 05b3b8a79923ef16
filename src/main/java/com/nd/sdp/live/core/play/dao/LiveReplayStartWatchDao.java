/*
 * Reports to the live server that watching of one replay has started. The replay id given to the
 * constructor fills the path of the watch action URI, and doNet sends the request body by POST
 * through the base DAO. constructHeadList adds an sdp-biz-type header only when the environment
 * holds a value for it.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.play.dao.request.LiveReplayStartWatchRequest;
import com.nd.sdp.live.core.play.dao.resp.LiveReplayStartWatchResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 上报直播回看开始观看信息
 */

public class LiveReplayStartWatchDao extends
        MarsBaseDao<LiveReplayStartWatchResp, LiveReplayStartWatchRequest> {
    /**
     * Set only by the one-argument constructor and read each time getResourceUri builds the path.
     */
    private String replay_id;

    public LiveReplayStartWatchDao() {
    }

    public LiveReplayStartWatchDao(String replay_id) {
        this.replay_id = replay_id;
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/replays/%s/actions/watch", replay_id);
    }

    @Override
    protected LiveReplayStartWatchResp doNet(LiveReplayStartWatchRequest request) throws DaoException {
        return post(request);
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null rather than an empty list when no biz type is configured; for example, an
        // empty SDP_BIZ_TYPE_VALUE yields null and no extra header, while a non-empty one yields a
        // one-element list.
        List<Header> heads = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            heads = new ArrayList<>();
            Header sdpBizTypeHeader = new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
            heads.add(sdpBizTypeHeader);
        }
        return heads;
    }
}
