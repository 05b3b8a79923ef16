/*
 * Carries a mobile-number registration request, from phone number, SMS code and password through
 * to organization login options, for Jackson to serialize from its annotated fields. The setters
 * just store values without checks, so the object holds whatever the caller set. Unset strings
 * remain null, the two flags false and node_id 0.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileRegisterParam {

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("sms_code")
    private String mSmsCode;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * auto_login and is_org_login are primitive booleans, so they can never be null and are false
     * when unset.
     */
    @JsonProperty("auto_login")
    private boolean mAutoLogin;

    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;

    /**
     * org_code and node_id are separate fields, and neither setter checks the other.
     */
    @JsonProperty("org_code")
    private String mOrgCode;

    @JsonProperty("node_id")
    private long mNodeId;

    public MobileRegisterParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setSmsCode(String smsCode) {
        mSmsCode = smsCode;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setAutoLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    public void setIsOrgLogin(boolean isOrgLogin) {
        mIsOrgLogin = isOrgLogin;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

}
