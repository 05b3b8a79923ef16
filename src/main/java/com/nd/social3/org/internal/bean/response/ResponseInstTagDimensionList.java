/*
 * Wraps the items array of a response as a list of InstTagDimensionInternal beans, which Jackson
 * reads through the annotated field. BaseResponse's toString prints the object as JSON.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.InstTagDimensionInternal;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseInstTagDimensionList extends BaseResponse {
    /**
     * Stays null when items is absent from the JSON, so callers must check it before iterating.
     */
    @JsonProperty("items")
    private List<InstTagDimensionInternal> mItems;

    public ResponseInstTagDimensionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<InstTagDimensionInternal> getItems() {
        return mItems;
    }
}
