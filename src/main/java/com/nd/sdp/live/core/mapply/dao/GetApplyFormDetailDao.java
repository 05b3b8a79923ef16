/*
 * Fetches the full ApplyForm for one form id with a GET on that form's resource. The id is fixed
 * at construction, the entity passed to doNet is unused, and the sdp-biz-type header is attached
 * only when the environment value is non-empty.
 */
package com.nd.sdp.live.core.mapply.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetApplyFormDetailDao extends MarsBaseDao<ApplyForm,MarsNetEntity> {

    private String aid;

    public GetApplyFormDetailDao(String aid) {
        this.aid = aid;
    }

    @Override
    protected String getResourceUri() {

        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/forms/%s", aid);
    }

    @Override
    protected ApplyForm doNet(MarsNetEntity netEntity) throws DaoException {
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        List<Header> headerList;
        // TextUtils.isEmpty is true for both null and the empty string; in either case no header
        // list is built and null is returned.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headerList = null;
        } else {
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
