/*
 * Generic holder for a JSON object whose items array maps to a list of T. Unlike the BaseResponse
 * subclasses, it keeps Object's default toString.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseItemList<T> {
    /**
     * T is erased at runtime, so Jackson binds elements to T only when the caller passes the full
     * generic type; otherwise JSON objects arrive as Maps.
     */
    @JsonProperty("items")
    private List<T> mItems;

    public ResponseItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return mItems;
    }
}
