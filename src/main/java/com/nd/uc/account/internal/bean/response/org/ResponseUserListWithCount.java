/*
 * Carries a list of UserInternal entries from "items" together with an integer from "count".
 * Jackson binds both annotated fields directly, and other keys in the payload are ignored.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import java.util.List;

/**
 * 用户信息列表附带数量信息响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseUserListWithCount extends BaseListResponse<UserInternal> {

    /**
     * Read independently of the items list, so nothing ties it to the list size; for example, 10
     * users can arrive with a count of 240. It stays 0 when the key is missing.
     */
    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<UserInternal> mItems;

    public ResponseUserListWithCount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the bound user list, or null when "items" was absent.
     */
    @Override
    public List<UserInternal> getItems() {
        return mItems;
    }
}
