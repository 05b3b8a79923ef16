/*
 * Wraps a list of ResponseIncreaseStrategy objects read from the JSON key "items", one per
 * organization entry in the array. Jackson binds the annotated field directly and skips unknown
 * keys. Each element is itself a BaseResponse, so it also prints as JSON.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 增量更新策略信息列表响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIncreaseStrategyList extends BaseListResponse<ResponseIncreaseStrategy> {
    /**
     * contentAs tells Jackson to build every array element as a ResponseIncreaseStrategy, using
     * that class's no-argument constructor and field annotations.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ResponseIncreaseStrategy.class)
    private List<ResponseIncreaseStrategy> mItems;

    public ResponseIncreaseStrategyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the bound list, or null when the payload had no "items" key.
     */
    @Override
    public List<ResponseIncreaseStrategy> getItems() {
        return mItems;
    }
}
