/*
 * Wraps a list response of third-party accounts. Jackson fills the JSON "items" array into a
 * private list, and getItems exposes it through the BaseListResponse contract.
 */
package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

/**
 * 第三方账号列表Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ThirdAccountsResponse extends BaseListResponse<ThirdAccountInternal> {
    /**
     * contentAs makes every array element bind as ThirdAccountInternal. The list stays null if
     * "items" is absent.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ThirdAccountInternal.class)
    private List<ThirdAccountInternal> mItems;

    @Override
    public List<ThirdAccountInternal> getItems() {
        return mItems;
    }
}
