/*
 * Deletes one entry from the watch history by sending a DELETE to /api/watch/history/{id} on the
 * live server. doNet ignores its argument and calls delete, constructHeadList adds the
 * sdp-biz-type header when that value is set, and the answer is read as
 * LiveHistroyListSingleDeleteResp.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListSingleDeleteResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class LiveHistroySingleDeleteDao extends MarsBaseDao<LiveHistroyListSingleDeleteResp, Object> {

    /**
     * 业务id 可以是live也可以是replay
     */
    public String bussines_id;

    public LiveHistroySingleDeleteDao(String bussines_id){
        this.bussines_id = bussines_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/watch/history/" + bussines_id;
    }


    @Override
    protected LiveHistroyListSingleDeleteResp doNet(Object liveHistroyListSingleDeleteReq) throws DaoException {
        // The passed object is not used; only the id in the URI decides which entry is deleted.
        return delete();
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null when the business type value is null or empty, otherwise a single
        // sdp-biz-type header.
        List<Header> headerList = null;
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
