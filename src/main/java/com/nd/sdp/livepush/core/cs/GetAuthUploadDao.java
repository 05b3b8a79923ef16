/*
 * Requests upload credentials from the live server. doNet POSTs a GetAuthUploadRequest to a fixed
 * auth_upload endpoint and returns the parsed GetAuthUploadResp, whose service name is documented
 * as the input for CSHelper.uploadBySync.
 */
package com.nd.sdp.livepush.core.cs;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.livepush.core.cs.response.GetAuthUploadResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 文件权限上传(获取上传文件需要的凭证)
 */

public class GetAuthUploadDao extends MarsBaseDao<GetAuthUploadResp, GetAuthUploadRequest> {

    public GetAuthUploadDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The host is read on every call, so a changed live server host applies to the next
        // request. The query string always carries session=false.
        return String.format(SmartLivePushEnvironment.getLiveServerHost() + "/api/files/actions/auth_upload?session=false");
    }

    @Override
    protected GetAuthUploadResp doNet(GetAuthUploadRequest params) throws DaoException {
        return post(params);
    }



    @Override
    public List<Header> constructHeadList() {
        List<Header> list;
        // TextUtils.isEmpty treats null and "" alike. In both cases this returns null rather than
        // an empty list; otherwise the list holds exactly one sdp-biz-type header.
        if (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            list=null;
        } else {
            list =  new ArrayList<Header>();
            list.add(new BasicHeader("sdp-biz-type", SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }

        return list;
    }
}
