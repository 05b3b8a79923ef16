/*
 * Wraps any list so that Jackson writes it under the single items key of a request body.
 */
package com.nd.social3.org.internal.bean.param;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 批量请求的请求体：{"items": [...]}
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ParamList<T> {

    /**
     * Jackson serializes this field directly, because getter detection is turned off.
     */
    @JsonProperty("items")
    private List<T> mItems;

    public ParamList(List<T> items) {
        // The caller's list reference is stored as given.
        mItems = items;
    }

    public List<T> getItems() {
        return mItems;
    }
}
