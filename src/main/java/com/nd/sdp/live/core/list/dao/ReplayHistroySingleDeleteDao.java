/*
 * Removes one entry from the replay server's watch history and returns a
 * LiveHistroyListSingleDeleteResp. The business id from the constructor is appended to the history
 * path in getResourceUri. doNet calls the inherited delete without using its request argument.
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

public class ReplayHistroySingleDeleteDao extends MarsBaseDao<LiveHistroyListSingleDeleteResp, Object> {
    /**
     * Public and read on each URI build, so changing it after construction retargets later
     * requests.
     */
    public String bussines_id;
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/api/watch/history/"+bussines_id;
    }


    public ReplayHistroySingleDeleteDao(String bussines_id) {
        this.bussines_id=bussines_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected LiveHistroyListSingleDeleteResp doNet(Object request) throws DaoException {
         // Nothing from the request object is sent; the entry is identified only by the id in the
         // path.
         return delete();
    }


    @Override
    public List<Header> constructHeadList() {

        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
