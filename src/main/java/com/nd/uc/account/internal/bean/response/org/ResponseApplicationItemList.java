/*
 * Holds a list of ApplicationItemInternal entries read from the JSON key "items". Getter and
 * setter detection is turned off, so Jackson binds the annotated private field directly. Keys the
 * class does not declare are skipped instead of failing the whole parse.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;

import java.util.List;

/**
 * 自定义状态（第三方应用）信息列表响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseApplicationItemList extends BaseListResponse<ApplicationItemInternal> {

    @JsonProperty("items")
    private List<ApplicationItemInternal> mItems;

    public ResponseApplicationItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the bound list as is; it stays null when the payload carries no "items" key, and an
     * empty JSON array gives an empty list.
     */
    @Override
    public List<ApplicationItemInternal> getItems() {
        return mItems;
    }
}
