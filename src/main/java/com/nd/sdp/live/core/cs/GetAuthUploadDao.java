/*
 * Requests upload authorization from the live server. getResourceUri builds the endpoint from the
 * configured host. doNet sends the request parameter through the inherited post call and returns
 * the parsed GetAuthUploadResp. constructHeadList supplies an extra sdp-biz-type header. Both the
 * URI and the header read SmartLiveEnvironment at call time, so they use whatever host and
 * business type are set at that moment.
 */
package com.nd.sdp.live.core.cs;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetAuthUploadDao extends MarsBaseDao<GetAuthUploadResp , GetAuthUploadRequest> {
    private static final String RESOUCE = "/api/files/actions/auth_upload?session=false";

    public GetAuthUploadDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The query string session=false is part of RESOUCE, so the result is the host followed by
        // that whole path-and-query text.
        return String.format(SmartLiveEnvironment.getLiveServerHost() + RESOUCE);
    }

    @Override
    protected GetAuthUploadResp doNet(GetAuthUploadRequest param) throws DaoException {
        return post(param);
    }

    @Override
    public List<Header> constructHeadList() {
        // TextUtils.isEmpty is true for both null and a zero-length string, and in either case the
        // method returns null instead of an empty list.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> headers = new ArrayList<>();
        //添加业务类型
        headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return headers;
    }
}
