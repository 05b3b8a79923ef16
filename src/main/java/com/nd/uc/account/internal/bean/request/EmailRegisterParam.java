/*
 * Gathers the fields of an email registration request, which Jackson serializes into a snake_case
 * JSON body from the @JsonProperty fields. Each setter only stores its argument, so nothing here
 * validates the email, code or password. Fields that are never set keep their defaults: null for
 * strings, 0 for numbers and false for flags.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailRegisterParam {

    /**
     * Declared as int, so an unset mode holds 0 rather than being null.
     */
    @JsonProperty("email_verification_mode")
    private int mEmailVerificationMode;

    @JsonProperty("email")
    private String mEmail;

    @JsonProperty("email_code")
    private String mEmailCode;

    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * Both flags default to false when their setters are not called.
     */
    @JsonProperty("auto_login")
    private boolean mAutoLogin;

    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;

    @JsonProperty("lang")
    private String mLang;

    @JsonProperty("org_code")
    private String mOrgCode;

    /**
     * An unset node_id holds 0, the default for long.
     */
    @JsonProperty("node_id")
    private long mNodeId;

    public EmailRegisterParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEmailVerificationMode(int emailVerificationMode) {
        mEmailVerificationMode = emailVerificationMode;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setEmailCode(String emailCode) {
        mEmailCode = emailCode;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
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

    public void setLang(String lang) {
        mLang = lang;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

}
