/*
 * Wraps a list of numeric ids read from the JSON key "items". Jackson fills the field directly
 * because accessor detection is off, and unrecognised keys are ignored.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Id列表响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIdList extends BaseListResponse<Long> {

    /**
     * contentAs makes Jackson build each array element as a Long; for example [3, 7] becomes a
     * two-element list holding the Long values 3 and 7.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Long.class)
    private List<Long> mItems;

    public ResponseIdList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the bound id list, which is null when "items" was missing.
     */
    @Override
    public List<Long> getItems() {
        return mItems;
    }
}
