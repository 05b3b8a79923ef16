// Stand-in for the public-IP answer of the maker's QC service client (com.nd.sdp.networkmonitor.networkchange.qc).
package com.nd.sdp.networkmonitor.networkchange.qc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetIPResp {

    @JsonProperty("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetIPResp{data='" + data + "'}";
    }
}
