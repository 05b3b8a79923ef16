/*
 * Holds a nested list: "items" is an array whose elements are themselves arrays of OrgInternal.
 * For example, [[a, b], [c]] yields two inner lists of sizes 2 and 1. Jackson binds the field
 * directly and ignores unknown keys.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.OrgInternal;

import java.util.List;

/**
 * 多个组织信息列表嵌套数组响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgsList extends BaseListResponse<List<OrgInternal>> {

    @JsonProperty("items")
    private List<List<OrgInternal>> mItems;

    public ResponseOrgsList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the outer list as built; it is null when "items" was absent, and any inner list can
     * be null if its JSON element was null.
     */
    @Override
    public List<List<OrgInternal>> getItems() {
        return mItems;
    }
}
