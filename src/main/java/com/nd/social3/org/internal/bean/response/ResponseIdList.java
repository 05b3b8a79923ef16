/*
 * Jackson maps the items array of a response to a list of numeric ids on a BaseResponse subclass.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * id 列表（如祖先节点 id），items 为空时为 null
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIdList extends BaseResponse {

    /**
     * Each id is read as a Long. A missing items key leaves the field null rather than an empty
     * list.
     */
    @JsonProperty("items")
    private List<Long> mItems;

    /**
     * Callers must check for null before iterating.
     */
    public List<Long> getItems() {
        return mItems;
    }
}
