/*
 * Maps a response's items array to a list of OrgCountInternal beans. It doesn't extend
 * BaseResponse, so toString is Object's default.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.OrgCountInternal;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgCountList {
    /**
     * Null when items is missing from the JSON. Because of ignoreUnknown, any other keys are
     * skipped without error.
     */
    @JsonProperty("items")
    private List<OrgCountInternal> mItems;

    public ResponseOrgCountList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OrgCountInternal> getItems() {
        return mItems;
    }
}
