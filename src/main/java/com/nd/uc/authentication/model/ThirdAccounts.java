/*
 * JSON response listing linked third-party accounts. Each item is a raw map of its fields, and
 * unknown top-level fields are ignored.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * 账号绑定的第三方账号列表（items）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdAccounts {

    @JsonProperty("items")
    private List<Map<String, Object>> mItems;

    /**
     * Null when the response has no items field.
     */
    public List<Map<String, Object>> getItems() {
        return mItems;
    }
}
