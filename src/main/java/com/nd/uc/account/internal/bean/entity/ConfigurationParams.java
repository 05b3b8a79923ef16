/*
 * Carries configuration settings: the account type, an Android Context, the base URL, the app id,
 * the agreement URL and a compatible-mode flag. It is a plain holder filled through setters, and
 * nothing here validates a value or supplies a default beyond null and false.
 */
package com.nd.uc.account.internal.bean.entity;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 配置参数
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationParams {

    private String mAccountType;
    /**
     * Holds whichever Context is passed to setContext, with no conversion to the application
     * context, and keeps it for as long as this object lives.
     */
    private Context mContext;
    private String mBaseUrl;
    private String mAppId;
    private String mAgreementUrl;
    private boolean mIsCompatibleMode;

    public ConfigurationParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAgreementUrl() {
        return mAgreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        mAgreementUrl = agreementUrl;
    }

    /**
     * The capitalized name differs from the setter's; this returns false until
     * setIsCompatibleMode(true) is called.
     */
    public boolean IsCompatibleMode() {
        return mIsCompatibleMode;
    }

    public void setIsCompatibleMode(boolean isCompatibleMode) {
        mIsCompatibleMode = isCompatibleMode;
    }
}
