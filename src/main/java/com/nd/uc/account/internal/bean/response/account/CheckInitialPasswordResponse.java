/*
 * Receives the answer to whether an account still uses its initial password. Jackson fills the
 * private field from is_initial_password and ignores any other keys.
 */
package com.nd.uc.account.internal.bean.response.account;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 校验初始密码
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckInitialPasswordResponse {
    @JsonProperty("is_initial_password")
    private boolean mIsInitialPassword;

    public CheckInitialPasswordResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false when the response lacked the key, because that is the boolean default.
     */
    public boolean isInitialPassword() {
        return mIsInitialPassword;
    }
}
