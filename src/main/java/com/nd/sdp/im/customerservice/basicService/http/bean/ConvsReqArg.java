/*
 * Request body for the batch conversation query, written as a conversation_ids array. The
 * constructor stores the caller's list reference directly, so edits to that list before the post
 * is serialised appear in the body. Passing null replaces the empty default.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ConvsReqArg {

    @JsonProperty("conversation_ids")
    @JsonDeserialize(contentAs = String.class)
    private List<String> mConvsID = new ArrayList<>();

    public ConvsReqArg(List<String> convsID) {
        mConvsID = convsID;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public List<String> getConvsID() {
        return mConvsID;
    }
}
