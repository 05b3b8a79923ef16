package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The pay account of the user, the source the payment is made for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountVo {

    @JsonProperty("account_id")
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
