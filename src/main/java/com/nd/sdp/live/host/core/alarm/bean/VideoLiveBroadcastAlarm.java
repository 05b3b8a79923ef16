/*
 * Broadcast record returned by GetVideoLiveBroadcastAlarmInfoDao, mapped by Jackson with unknown
 * keys ignored. LiveRemindViewProvider reads broadcast_status from it to decide whether a live
 * alarm is closed.
 */
package com.nd.sdp.live.host.core.alarm.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class VideoLiveBroadcastAlarm extends MarsNetEntity {

    @JsonProperty("bid")
    private String bid;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("broadcast_status")
    private long broadcast_status;
    @JsonProperty("login_type")
    private long login_type;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public long getBroadcast_status() {
        return broadcast_status;
    }

    public void setBroadcast_status(long broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public long getLogin_type() {
        return login_type;
    }

    public void setLogin_type(long login_type) {
        this.login_type = login_type;
    }
}
