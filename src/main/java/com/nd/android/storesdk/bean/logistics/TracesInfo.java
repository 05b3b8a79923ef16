/*
 * A serializable Jackson bean for one logistics trace record: a station text and an accept time.
 */
package com.nd.android.storesdk.bean.logistics;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 物流轨迹的一条记录
 */
public class TracesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("accept_station")
    private String acceptStation;

    /**
     * The accept time is a long. The unit is not fixed here, and an absent key gives 0.
     */
    @JsonProperty("accept_time")
    private long acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }
}
