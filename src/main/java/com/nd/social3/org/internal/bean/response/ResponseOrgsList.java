/*
 * Jackson maps a nested JSON array, an array of arrays, into lists of OrgInfoInternal and ignores
 * extra keys.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import java.util.List;

/**
 * 多条组织路径（如各条祖先路径），每项是一条路径上的组织
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgsList extends BaseResponse {

    /**
     * Outer list: one entry per path. Inner list: the organizations along that path. Either level
     * can be null when the JSON omits it.
     */
    @JsonProperty("items")
    private List<List<OrgInfoInternal>> mItems;

    public List<List<OrgInfoInternal>> getItems() {
        return mItems;
    }
}
