/*
 * Sends a request holding broadcast ids to the live server's /api/appoint/my endpoint and returns
 * a MyAppointBroadcastResp. getObservable1 wraps one id in a MyAppointBroadcastReq and passes it
 * to the inherited getObservable. doNet issues the request body through the inherited patch call
 * against getResourceUri. constructHeadList supplies the sdp-biz-type header when that value is
 * configured.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;

public class MyAppointBroadcastDao extends MarsBaseDao<MyAppointBroadcastResp, MyAppointBroadcastReq> {

    public MyAppointBroadcastDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/appoint/my";
    }

    @Override
    protected MyAppointBroadcastResp doNet(MyAppointBroadcastReq request) throws  DaoException {
        return patch(request);
    }


    public Observable<MyAppointBroadcastResp> getObservable1(String bid) {

        // The request always carries a list, so a single id becomes a one-element list. A null bid
        // is added as a null entry.
        List<String> data = new ArrayList<>();
        data.add(bid);
        MyAppointBroadcastReq req = new MyAppointBroadcastReq(data);
        return getObservable(req);
    }


    @Override
    public List<Header> constructHeadList() {

        // TextUtils.isEmpty is true for both null and "". In either case null is returned instead
        // of an empty list, and no sdp-biz-type header is built.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }

        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return list;
    }
}
