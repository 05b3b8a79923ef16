/*
 * Holds the body of a token-exchange request, serialized by Jackson from its annotated fields. The
 * setters are the only way to fill it, and none of them checks its input. Unset strings stay null
 * and exchange_type stays 0.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExchangeTokenParam {

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * User and account ids are kept as Strings here, so Jackson writes them into the JSON as text,
     * not numbers.
     */
    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("account_id")
    private String mAccountId;

    @JsonProperty("identify_code")
    private String mIdentifyCode;

    @JsonProperty("exchange_type")
    private int mExchangeType;

    @JsonProperty("password")
    private String mPassword;

    public ExchangeTokenParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setExchangeType(int exchangeType) {
        mExchangeType = exchangeType;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setIdentifyCode(String identifyCode) {
        mIdentifyCode = identifyCode;
    }

}
