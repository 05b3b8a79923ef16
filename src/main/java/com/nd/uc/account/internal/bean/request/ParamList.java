/*
 * Generic wrapper that holds one list of items, set once by the constructor, and serializes it
 * under the items key.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.response.org.BaseResponse;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamList<T> extends BaseResponse{


    /**
     * 各类对象的 key 列表
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Long.class)
    private List<T> mItems;

    public ParamList(List<T> items) {
        // Keeps the caller's list itself, so items added to it later still appear when the object
        // is serialized.
        this.mItems = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
