/*
 * Jackson maps the items array of a response to OrgNodeInfoInternal beans and ignores extra keys.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import java.util.List;

/**
 * 组织节点列表，items 为空时为 null
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgNodeList extends BaseResponse {

    /**
     * Jackson builds one OrgNodeInfoInternal per array element. The field stays null when the key
     * is absent.
     */
    @JsonProperty("items")
    private List<OrgNodeInfoInternal> mItems;

    /**
     * Returns the parsed list itself, or null, so callers need a null check.
     */
    public List<OrgNodeInfoInternal> getItems() {
        return mItems;
    }
}
