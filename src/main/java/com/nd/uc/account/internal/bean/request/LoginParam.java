/*
 * Assembles a login request body. Callers set the login name, its type, the account type, the
 * password and the other fields, and Jackson writes the @JsonProperty fields out under their
 * snake_case keys. Getter and setter detection is off, so the setters exist only for callers and
 * play no part in mapping. Nothing is validated here: unset strings stay null, is_org_login stays
 * false and node_id stays 0.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginParam {

    /**
     * Login name type and account type are free Strings; this class puts no limit on their values.
     */
    @JsonProperty("login_name_type")
    private String mLoginNameType;

    @JsonProperty("login_name")
    private String mLoginName;

    @JsonProperty("account_type")
    private String mAccountType;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("org_code")
    private String mOrgCode;

    /**
     * Held as plain text in this object, and whatever is set is written as-is under the password
     * key.
     */
    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("identify_code")
    private String mIdentifyCode;

    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;

    @JsonProperty("node_id")
    private long mNodeId;

    public LoginParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLoginNameType(String loginNameType) {
        mLoginNameType = loginNameType;
    }

    public void setLoginName(String loginName) {
        mLoginName = loginName;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setIdentifyCode(String identifyCode) {
        mIdentifyCode = identifyCode;
    }

    public void setIsOrgLogin(boolean isOrgLogin) {
        mIsOrgLogin = isOrgLogin;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

}
