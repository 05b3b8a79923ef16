// Stand-in for the microblog SDK's place details of a location: the place's name and its address.
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogGeoExtInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("add_name")
    private String addName;

    @JsonProperty("address")
    private String address;

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
