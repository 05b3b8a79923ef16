/*
 * Request body that sends a list of region codes under the JSON key "codes", taken from the
 * constructor or the setter.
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
public class RegionsBatchQueryReq implements Serializable {

    /**
     * A raw List fixes no element type, so Jackson writes each element as its own JSON type, for
     * example strings as strings and numbers as numbers.
     */
    @JsonProperty("codes")
    private List codes;

    /**
     * 获取省市信息
     */
    public RegionsBatchQueryReq(List codes) {
        this.codes = codes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List getCodes() {
        return codes;
    }

    public void setCodes(List codes) {
        this.codes = codes;
    }
}
