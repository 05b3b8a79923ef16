/*
 * Receives whether an organisation employee code matches a mobile number. Jackson writes is_bind
 * directly into the field and skips unknown keys.
 */
package com.nd.uc.account.internal.bean.response.account;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 员工号是否匹配手机号返回参数
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckOrgUserCodeMatchMobileResponse {
    @JsonProperty("is_bind")
    private boolean mIsBind;

    public CheckOrgUserCodeMatchMobileResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing is_bind reads as false, so an absent key and a negative answer look the same.
     */
    public boolean isBind() {
        return mIsBind;
    }
}
