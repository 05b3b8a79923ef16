/*
 * Carries a request for public organization information: a type string and a list of item keys.
 * Both are fixed at construction, and Jackson serializes them from the annotated fields.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.response.org.BaseResponse;

import java.util.List;

/**
 * 行政组织的公开信息
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgPublicInofsParam extends BaseResponse{

    /**
     * 请求的对象类型
     */
    @JsonProperty("type")
    private String mType;

    /**
     * 各类对象的 key 列表
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Long.class)
    private List<String> mItems;

    public OrgPublicInofsParam(String type, List<String> items) {
        // Both values are stored as given, with no null check and no copy of the list.
        this.mType = type;
        this.mItems = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
