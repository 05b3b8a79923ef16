/*
 * Wraps the list of user ids for a batch user-info request, which Jackson serializes as a user_ids
 * array.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUserInfosParam {

    @JsonProperty("user_ids")
    private List<Long> mUserIds;

    public GetUserInfosParam(List<Long> userIds) {
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show in the JSON.
        mUserIds = userIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
