/*
 * Holds the agreement list response. Jackson binds the JSON "items" array into a private list, and
 * the getItems override hands that list to the BaseListResponse contract.
 */
package com.nd.uc.account.internal.bean.response.other;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.AgreementInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

/**
 * 协议列表接口返回
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ResponseAgreementList extends BaseListResponse<AgreementInternal> {
    /**
     * Jackson fills this by field access, because getter and setter detection is turned off. It
     * stays null when "items" is absent.
     */
    @JsonProperty("items")
    private List<AgreementInternal> mItems;

    @Override
    public List<AgreementInternal> getItems() {
        return mItems;
    }
}
