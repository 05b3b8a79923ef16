/*
 * Holds a list of CountWithOrgIdInternal entries taken from the JSON key "items". Jackson binds
 * the private field by its annotation because getters and setters are not auto-detected. Unknown
 * keys are skipped.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.CountWithOrgIdInternal;

import java.util.List;

/**
 * 数量信息列表（依据组织ID）响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCountWithOrgIdList extends BaseListResponse<CountWithOrgIdInternal> {

    @JsonProperty("items")
    private List<CountWithOrgIdInternal> mItems;

    public ResponseCountWithOrgIdList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the same list Jackson built, or null when the response had no "items" key, so
     * callers check for null before iterating.
     */
    @Override
    public List<CountWithOrgIdInternal> getItems() {
        return mItems;
    }
}
