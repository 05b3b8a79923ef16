/*
 * Holds a list of InstTagInternal entries read from the JSON key "items". With accessor detection
 * switched off, Jackson sets the private field through its annotation. Keys this class does not
 * declare are ignored.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.InstTagInternal;

import java.util.List;

/**
 * 机构属性信息列表响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseInstTagList extends BaseListResponse<InstTagInternal> {

    @JsonProperty("items")
    private List<InstTagInternal> mItems;

    public ResponseInstTagList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the list exactly as Jackson built it; it is null if the payload lacked "items".
     */
    @Override
    public List<InstTagInternal> getItems() {
        return mItems;
    }
}
