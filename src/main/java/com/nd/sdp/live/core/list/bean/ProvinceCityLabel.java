/*
 * A recursive tree read from JSON: the value and label keys map to cityCode and cityName, and the
 * children key is parsed into nested ProvinceCityLabel nodes to any depth.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceCityLabel implements Serializable {
    @JsonProperty("value")
    public String cityCode;
    @JsonProperty("label")
    public String cityName;
    /**
     * Null on a node whose JSON has no children key, which is where the recursion stops.
     */
    @JsonProperty("children")
    public List<ProvinceCityLabel> cityList;

    public ProvinceCityLabel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
