/*
 * Archives one broadcast, identified by the bid given at construction, by sending a PATCH with no
 * body to that broadcast's archive action on the live server. It adds an sdp-biz-type header when
 * the environment defines one.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mmyzone.dao.resp.ArchiveLiveResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ArchiveLiveDao extends MarsBaseDao<ArchiveLiveResp, MarsNetEntity>{
    private String bid;

    public ArchiveLiveDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        // The bid is inserted as given; for example, bid "42" yields host +
        // "/api/broadcasts/42/actions/archive".
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/archive", bid);
    }

    @Override
    protected ArchiveLiveResp doNet(MarsNetEntity marsNetEntity) throws DaoException {
        // The entity argument is ignored, and patch(null) sends the request without a body.
        return patch(null);
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null when no biz type value is set; otherwise it returns a one-element header
        // list.
        List<Header> headers = null;
        if (! TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headers;
    }
}
