/*
 * Submits an audit decision for one apply form as a PATCH carrying an ApplyApprovalRequest body.
 * The form id is supplied through setAid instead of a constructor, and the sdp-biz-type header is
 * sent only when the environment value is non-empty.
 */
package com.nd.sdp.live.core.mapply.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mapply.dao.req.ApplyApprovalRequest;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ApplyAuditDao extends MarsBaseDao<MarsNetEntity, ApplyApprovalRequest> {

    String aid;

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/forms/%s/actions/audit", aid);
    }

    @Override
    protected MarsNetEntity doNet(ApplyApprovalRequest postEntity) throws DaoException {
        return patch(postEntity);
    }

    /**
     * Call this before the request runs: getResourceUri reads aid when the URI is built, and an
     * unset id is formatted as the text null.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public List<Header> constructHeadList() {
        List<Header> headerList;
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headerList = null;
        } else {
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
