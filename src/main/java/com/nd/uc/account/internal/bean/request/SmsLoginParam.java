/*
 * Holds the four inputs of an SMS-code login request (country code, mobile, SMS code and session
 * id), filled through setters and serialized by Jackson from the annotated fields. No setter
 * checks its value, and anything left unset stays null.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmsLoginParam {

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("sms_code")
    private String mSmsCode;

    /**
     * session_id is a plain String, and this class neither creates nor checks it.
     */
    @JsonProperty("session_id")
    private String mSessionId;

    public SmsLoginParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        mSmsCode = smsCode;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

}
