/*
 * Maps a response's items array to a list of OrgNodeCountInternal beans. It doesn't extend
 * BaseResponse, so toString is Object's default.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.OrgNodeCountInternal;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgNodeCountList {
    /**
     * Null when items is missing from the JSON, so callers must check before use. Because of
     * ignoreUnknown, other keys are skipped.
     */
    @JsonProperty("items")
    private List<OrgNodeCountInternal> mItems;

    public ResponseOrgNodeCountList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OrgNodeCountInternal> getItems() {
        return mItems;
    }
}
