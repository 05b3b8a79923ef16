package com.nd.sdp.live.core.list.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The broadcasts asked about: which of them has the user appointed ({@code PATCH /api/appoint/my}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAppointBroadcastReq implements Serializable {

    @JsonProperty("bids")
    private List<String> bids;

    public MyAppointBroadcastReq() {
    }
    public MyAppointBroadcastReq(List<String> arg0) {
        bids = arg0;
    }

}
