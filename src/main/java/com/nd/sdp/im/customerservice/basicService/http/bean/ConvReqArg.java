/*
 * Request body naming one conversation, written as conversation_id, which the transfer action
 * sends. The getter is excluded from JSON by @JsonIgnore, so only the field is serialised.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("WeakerAccess")
@Keep
public class ConvReqArg {

    @JsonProperty("conversation_id")
    private String mConvID = "";

    public ConvReqArg(String convID) {
        mConvID = convID;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getConvID() {
        return mConvID;
    }
}
