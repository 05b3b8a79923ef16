/*
 * Jackson binding for the batch conversation query reply, reading the items array into a list of
 * ConversationInfo. The getter and setter are marked @JsonIgnore, so only the annotated field maps
 * to JSON. Because the list starts empty, a reply without an items key yields an empty list rather
 * than null.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
@Keep
public class ConvInfosResponse {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConversationInfo.class)
    private List<ConversationInfo> mDatas = new ArrayList<>();

    public ConvInfosResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public List<ConversationInfo> getDatas() {
        return mDatas;
    }

    @JsonIgnore
    public void setDatas(List<ConversationInfo> datas) {
        mDatas = datas;
    }
}
