/*
 * Jackson reads the current user's bound third-party accounts into this bean and exposes them
 * through ThirdAccounts. Getter and setter detection is off, so only the annotated field is
 * filled, and unknown keys are skipped.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.ThirdAccounts;

import java.util.List;
import java.util.Map;

/**
 * 当前用户绑定的第三方账号
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdAccountsInternal implements ThirdAccounts {

    /**
     * Each account stays a raw key-to-value map. The field is null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> mItems;

    @Override
    public List<Map<String, Object>> getItems() {
        return mItems;
    }
}
