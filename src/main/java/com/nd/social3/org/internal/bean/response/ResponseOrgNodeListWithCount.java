/*
 * Reads a page of OrgNodeInfoInternal items together with an optional total from a single response
 * object.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import java.util.List;

/**
 * 带总数的组织节点列表；count 只在请求时要求统计才有
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgNodeListWithCount extends BaseResponse {

    /**
     * Left at 0 when the response has no count key. A 0 therefore doesn't prove the node list is
     * empty.
     */
    @JsonProperty("count")
    private int mCount;

    /**
     * Jackson builds one OrgNodeInfoInternal per element. The field stays null when the key is
     * absent.
     */
    @JsonProperty("items")
    private List<OrgNodeInfoInternal> mItems;

    public int getCount() {
        return mCount;
    }

    public List<OrgNodeInfoInternal> getItems() {
        return mItems;
    }
}
