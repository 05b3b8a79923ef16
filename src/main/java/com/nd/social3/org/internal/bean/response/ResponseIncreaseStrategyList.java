/*
 * Wraps the items array of an update-strategy response, binding each element to a
 * ResponseIncreaseStrategy. It inherits the JSON toString from BaseResponse.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIncreaseStrategyList extends BaseResponse {
    /**
     * getItems returns null, not an empty list, when the response has no items key.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ResponseIncreaseStrategy.class)
    private List<ResponseIncreaseStrategy> mItems;

    public List<ResponseIncreaseStrategy> getItems() {
        return mItems;
    }

    public ResponseIncreaseStrategyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
