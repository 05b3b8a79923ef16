/*
 * Request body for conversation init. Jackson writes it as a single app_key field holding the key
 * passed to the constructor.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppKeyReqArg {

    @JsonProperty("app_key")
    private String mAppKey = "";

    public AppKeyReqArg(String appKey) {
        mAppKey = appKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
