/*
 * Request body listing broadcast id strings under the JSON key "bid". The constructor's list is
 * held by reference and getBid returns it unchanged.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BatchCancelAppointBroadcastReq implements Serializable {

    @JsonProperty("bid")
    private List<String> bid;

    /**
     * 批量取消预约开播
     *
     * @param bid 直播id列表
     */
    public BatchCancelAppointBroadcastReq(List<String> bid) {
        // Nothing is checked here, so an empty list is sent as an empty "bid" array and a null
        // list as a null value.
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBid(List<String> bid) {
        this.bid = bid;
    }

    public List<String> getBid() {
        return bid;
    }
}
