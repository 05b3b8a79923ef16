/*
 * Loads one page of forms with a GET on the my-forms endpoint. Offset and limit are fixed when the
 * DAO is built, so each page needs a new instance; the paged URL is passed through OrgNetTransform
 * before use, and sdp-biz-type is sent only when configured.
 */
package com.nd.sdp.live.core.mapply.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.mapply.dao.resp.ApplyListResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetMyApplyListDao extends MarsBaseDao<ApplyListResp, MarsNetEntity> {


    private int limit;
    private int offset;
    private String if_count;

    /**
     * Parameter order is offset then limit, the reverse of the field declarations.
     */
    public GetMyApplyListDao(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
        this.if_count = "true";
    }


    @Override
    protected String getResourceUri() {
        // Both numbers go in through %s; for offset 20 and limit 10 the path ends in
        // /api/forms/my?$offset=20&$limit=10.
        String uri = String.format(SmartLiveEnvironment.getLiveServerHost()+ "/api/forms/my?$offset=%s&$limit=%s",
                offset,limit);
        uri = OrgNetTransform.transformUrl(uri);
        return uri;
    }

    @Override
    protected ApplyListResp doNet(MarsNetEntity activityEntity) throws DaoException {
        return get();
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
