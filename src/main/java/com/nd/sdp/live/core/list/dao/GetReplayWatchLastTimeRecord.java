/*
 * Fetches the last watch-position record of one replay as a ReplayWatchLastTimeRecordResp from the
 * replay server. The replay id from the constructor is placed in the /replays/{id}/record path,
 * doNet answers with a GET on it, and constructHeadList adds the sdp-biz-type header when that
 * value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.resp.ReplayWatchLastTimeRecordResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetReplayWatchLastTimeRecord extends MarsBaseDao<ReplayWatchLastTimeRecordResp, Object> {

    /**
     * 视频id
     */
    String replay_id;

    public GetReplayWatchLastTimeRecord(String replay_id) {
        this.replay_id = replay_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Uses the replay host rather than the live host, e.g. id r1 gives /replays/r1/record, and
        // a null id is written into the path as null.
        return SmartLiveEnvironment.getReplayServerHost() + "/replays/" + replay_id + "/record";
    }

    @Override
    protected ReplayWatchLastTimeRecordResp doNet(Object o) throws DaoException {
        // The argument is not used; the GET depends only on replay_id and the header list.
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // Null when the business type value is null or empty, otherwise a single sdp-biz-type
        // header.
        List<Header> headerList = null;
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }

}
