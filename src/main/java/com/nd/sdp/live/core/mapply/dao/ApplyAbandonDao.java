/*
 * Cancels one apply form by sending a bodiless PATCH to its cancel action on the live server. The
 * form id, fixed at construction, is formatted into the URI, and an sdp-biz-type header is added
 * only when the environment holds a non-empty value.
 */
package com.nd.sdp.live.core.mapply.dao;

import android.text.TextUtils;

import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ApplyAbandonDao extends MarsBaseDao<MarsNetEntity, MarsNetEntity> {

    private String aid;

    public ApplyAbandonDao(String aid) {
        super();
        this.aid = aid;
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/forms/%s/actions/cancel", aid);
    }

    @Override
    protected MarsNetEntity doNet(MarsNetEntity baseEntity) throws DaoException {
        // The entity argument is ignored; the cancel action takes no payload, so the inherited
        // patch gets null.
        return patch(null);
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
