/*
 * Creates a new apply form by POSTing an ApplySubmitRequest to the forms collection and returning
 * the parsed ApplySubmitResp. getObservable first rebuilds the request's image id list from its
 * attached image entities, then defers to the inherited observable.
 */
package com.nd.sdp.live.core.mapply.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.dao.resp.ApplySubmitResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;

public class ApplySubmitDao extends MarsBaseDao<ApplySubmitResp, ApplySubmitRequest> {

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/forms";
    }

    @Override
    public Observable<ApplySubmitResp> getObservable(ApplySubmitRequest entity) {
        // Runs on every submit, replacing any image list set earlier with the dentry ids of
        // imageArray, so imageArray must be set before this call.
        entity.setImage();
        return super.getObservable(entity);
    }

    @Override
    protected ApplySubmitResp doNet(ApplySubmitRequest postEntity) throws DaoException {
        return post(postEntity);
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
