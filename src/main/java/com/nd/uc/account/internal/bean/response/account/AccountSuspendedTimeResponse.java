/*
 * Holds the remaining suspension time of a locked account. Jackson reads remain_suspended_time
 * straight into the private field, which a single getter exposes, and ignores unknown keys.
 */
package com.nd.uc.account.internal.bean.response.account;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 账号锁定时间
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountSuspendedTimeResponse {
    @JsonProperty("remain_suspended_time")
    private long mRemainSuspendedTime;

    public AccountSuspendedTimeResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 when the key was absent from the response, the long default.
     */
    public long getRemainSuspendedTime() {
        return mRemainSuspendedTime;
    }
}
