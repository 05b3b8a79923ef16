/*
 * One user's entry in the VIP answer, as Jackson maps it from JSON: the numeric id paired with the
 * VIP mark.
 */
package com.nd.hy.android.sdp.qa.view.model.vip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user in the VIP server's answer: the user id and the VIP mark.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {

    /**
     * Kept as a long, while UserIds sends ids as strings, so matching the two needs a conversion.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("vip_param")
    private VipParams vipParam;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public VipParams getVipParam() {
        return vipParam;
    }

    public void setVipParam(VipParams vipParam) {
        this.vipParam = vipParam;
    }
}
