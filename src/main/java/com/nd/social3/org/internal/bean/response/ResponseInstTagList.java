/*
 * Jackson maps the items array of a response to InstTagInternal beans and ignores extra keys.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.internal.bean.InstTagInternal;
import java.util.List;

/**
 * 机构标签列表，items 为空时为 null
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseInstTagList extends BaseResponse {

    /**
     * Jackson builds one InstTagInternal per array element. The field stays null when the key is
     * absent.
     */
    @JsonProperty("items")
    private List<InstTagInternal> mItems;

    /**
     * Returns the parsed list itself, or null, so callers need a null check.
     */
    public List<InstTagInternal> getItems() {
        return mItems;
    }
}
