/*
 * Jackson reads the server's current time into this holder. The server_time value is kept as the
 * raw string with no parsing here, and other keys are ignored.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The train server's current time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {

    @JsonProperty("server_time")
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


}
