/*
 * Fetches the alarm details of one broadcast with a GET to the live host's /api/broadcasts/{bid}
 * path and parses them into VideoLiveBroadcastAlarm. doNet ignores its request argument, because
 * the broadcast id is fixed at construction.
 */
package com.nd.sdp.live.host.core.alarm.dao;

import android.text.TextUtils;

import com.nd.sdp.live.host.core.alarm.bean.VideoLiveBroadcastAlarm;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取广播警告信息
 *
 */
public class GetVideoLiveBroadcastAlarmInfoDao extends MarsBaseDao<VideoLiveBroadcastAlarm, MarsNetEntity> {

    private String bid;

    public GetVideoLiveBroadcastAlarmInfoDao(String bid){
        super();
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        // bid is inserted as given, so a null bid becomes the text null in the path.
        return String.format(  SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/%s", bid);
    }

    @Override
    protected VideoLiveBroadcastAlarm doNet(MarsNetEntity req) throws DaoException {
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // Returns null when SDP_BIZ_TYPE_VALUE is empty, otherwise one sdp-biz-type header.
        List<Header> headerList = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }

        return headerList;
    }
}
