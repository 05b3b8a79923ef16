/*
 * Wraps the items array of a business list response as a list of BusinessInfo entries; getItems
 * returns null when the items key is absent, so callers must check before iterating.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GetBusinessResponse {
    @JsonProperty("items")
    private List<BusinessInfo> mItems;

    public GetBusinessResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public List<BusinessInfo> getItems(){
        return mItems;
    }


}
