/*
 * Describes one business entry read from the JSON keys biz_id, app_key, biz_name and pic_url,
 * exposed through read-only getters; a missing biz_id leaves the id at 0.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BusinessInfo {
    @JsonProperty("biz_id")
    private long mBizId;
    @JsonProperty("app_key")
    private String mAppKey;
    @JsonProperty("biz_name")
    private String mBizName;
    @JsonProperty("pic_url")
    private String mPicUrl;

    public BusinessInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * JsonIgnore keeps the getters from being picked up as extra properties under their bean
     * names, so only the annotated field names are mapped.
     */
    @JsonIgnore
    public long getBizId() {
        return mBizId;
    }
    @JsonIgnore
    public String getAppKey() {
        return mAppKey;
    }
    @JsonIgnore
    public String getBizName() {
        return mBizName;
    }
    @JsonIgnore
    public String getPicUrl() {
        return mPicUrl;
    }
}
