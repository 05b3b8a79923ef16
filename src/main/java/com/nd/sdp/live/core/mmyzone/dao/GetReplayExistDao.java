/*
 * Asks the replay server whether replays exist for one source id, using a GET on the replays
 * endpoint filtered by that id. The id is URL-encoded once at construction, and an sdp-biz-type
 * header is added when one is configured.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mmyzone.dao.resp.GetReplayExistResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetReplayExistDao extends MarsBaseDao<GetReplayExistResp, MarsNetEntity> {
    private String sourceID;

    public GetReplayExistDao(String sourceID) {
        // Encoded here so the query string stays valid. The single-argument encode uses the
        // platform default charset and turns spaces into '+', so "a b/c" becomes "a+b%2Fc".
        this.sourceID = URLEncoder.encode(sourceID);
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getReplayServerHost() + "/apps/im_broadcast/replays?source_id=%s", sourceID);
    }

    @Override
    protected GetReplayExistResp doNet(MarsNetEntity marsNetEntity) throws DaoException {
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // Null when no biz type value is set; otherwise a one-element header list.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headers;
    }
}
