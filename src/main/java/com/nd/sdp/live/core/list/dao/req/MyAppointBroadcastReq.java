package com.nd.sdp.live.core.list.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the live servers (MyAppointBroadcastReq).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAppointBroadcastReq implements Serializable {



    public MyAppointBroadcastReq() {
    }
    public MyAppointBroadcastReq(List<String> arg0) {

    }

}
