/*
 * Wraps PreferencesUtils in a lazily created singleton that reads and writes one key for each
 * login and agreement setting, all through the context captured on first use. Many settings have
 * three methods: a getter with a caller-supplied default, a no-argument getter that fills in a
 * fixed default, and a setter. The bind-mobile prompt time is the exception, because its key is
 * suffixed with the current user ID from UCManager so that each user keeps a separate value. Apart
 * from getting the instance through getInstance, callers need no particular order of calls.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class PreferencesConfig {
    //登录方式是否为自动登录
    private static final String AUTOLOGIN = "AUTOLOGIN";
    //登录方式为普通用户登录(邮件、QQ、微信、微博)或vpd账号登录
    private static final String ACCOUNT = "ACCOUNT";
    //用户是否以组织账号方式登录(用discover将用户查询到)
    private static final String USE_ORG_ACCOUNT_TO_LOGIN = "USE_ORG_ACCOUNT_TO_LOGIN";
    //普通用户登录方式为公司用户登录
    private static final String ORG_NAME = "ORG_NAME";
    //组织账号登录
    private static final String VORG_NAME = "VORG_NAME";
    //用户切换组织登陆选择的公司名称
    private static final String CHOOSE_ORG_NAME = "CHOOSE_ORG_NAME";
    //用户切换组织登陆选择的公司全称
    private static final String CHOOSE_ORG_FULL_NAME = "CHOOSE_ORG_FULL_NAME";
    //上次登录用户的SP帐号类型
    private static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";
    //用户当前登录用户的用户ID
    private static final String UID = "UID";
    //当前用户的自定义属性(大字体，语音消息，消息通知，开启密保等)
    private static final String USER_ITEMS = "USER_ITEMS";
    //当前用户上次提示绑定手机的时间(按用户ID区分)
    private static final String BIND_MOBILE_PROMPT_TIME = "BIND_MOBILE_PROMPT_TIME";
    //当前用户是通过第三方登录(微信、微博、QQ)
    private static final String IS_LOGIN_THIRD_PLATFORM = "IS_LOGIN_THIRD_PLATFORM";
    //条款协议信息
    private static final String AGREEMENT_RESPONSE = "AGREEMENT_RESPONSE";
    //条款协议更新时间
    private static final String AGREEMENT_LAST_UPDATE_TIME = "AGREEMENT_LAST_UPDATE_TIME";
    //条款协议状态
    private static final String AGREEMENT_LAST_CHECK_STATE = "AGREEMENT_LAST_CHECK_STATE";
    //orgId
    private static final String ORG_ID="ORG_ID";
    //条款协议是否还没同意过（首次）
    private static final String AGREEMENT_FIRST = "AGREEMENT_FIRST";
    //已登录用户的帐号类型(person/org)
    private static final String LOGINED_ACCOUNT_TYPE = "LOGINED_ACCOUNT_TYPE";
    
    /**
     * Created by the first getInstance call and never reset by this class.
     */
    private static PreferencesConfig mInstance = null;
    /**
     * Holds the application context, or null when the first getInstance call passed null. Every
     * read and write hands it to PreferencesUtils.
     */
    private Context mContext;

    /**
     * Keeping the application context rather than the given one stops the singleton from holding
     * on to an Activity that passed itself in.
     */
    private PreferencesConfig(Context context) {
        super();
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // never runs; keeps a class reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static PreferencesConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferencesConfig(context);
        }
        return mInstance;
    }

    /**
     * Defaults to true, so when nothing has been stored, auto-login reports as on.
     */
    public boolean isAutoLogin() {
        return isAutoLogin(true);
    }

    public boolean isAutoLogin(boolean defValue) {
        return PreferencesUtils.getBoolean(mContext, AUTOLOGIN, defValue);
    }

    public void setAutoLogin(boolean autoLogin) {
        PreferencesUtils.putBoolean(mContext, AUTOLOGIN, autoLogin);
    }

    /**
     * Returns the empty string, not null, when no account has been stored.
     */
    public String getAccount() {
        return getAccount("");
    }

    public String getAccount(String defValue) {
        return PreferencesUtils.getString(mContext, ACCOUNT, defValue);
    }

    public void setAccount(String account) {
        PreferencesUtils.putString(mContext, ACCOUNT, account);
    }

    public void setUseOrgAccountToLogin(boolean b){
    	PreferencesUtils.putBoolean(mContext, USE_ORG_ACCOUNT_TO_LOGIN, b);
    }
    /**
     * Defaults to false when the flag was never written.
     */
    public boolean getUseOrgAccountToLogin(){
    	return PreferencesUtils.getBoolean(mContext, USE_ORG_ACCOUNT_TO_LOGIN,false);
    }

    /**
     * ORG_NAME and VORG_NAME are separate keys, so writing one leaves the other unchanged.
     */
    public String getOrgName() {
        return getOrgName("");
    }

    public String getOrgName(String defValue) {
        return PreferencesUtils.getString(mContext, ORG_NAME, defValue);
    }

    public void setOrgName(String orgName) {
        PreferencesUtils.putString(mContext, ORG_NAME, orgName);
    }
    
    public String getVOrgName() {
        return getVOrgName("");
    }

    public String getVOrgName(String defValue) {
        return PreferencesUtils.getString(mContext, VORG_NAME, defValue);
    }

    public void setVOrgName(String orgName) {
        PreferencesUtils.putString(mContext, VORG_NAME, orgName);
    }

    /**
     * The chosen org's short name is stored under CHOOSE_ORG_NAME and its full name under
     * CHOOSE_ORG_FULL_NAME, so both setters are needed to keep them in step.
     */
    public String getChooseOrgName() {
        return getChooseOrgName("");
    }

    public String getChooseOrgName(String defValue) {
        return PreferencesUtils.getString(mContext, CHOOSE_ORG_NAME, defValue);
    }

    public void setChooseOrgName(String orgName) {
        PreferencesUtils.putString(mContext, CHOOSE_ORG_NAME, orgName);
    }

    //获取当前用户切换过的组织的全称(包含了directoryName)
    public String getChooseOrgFullName() {
        return getChooseOrgFullName("");
    }

    public String getChooseOrgFullName(String defValue) {
        return PreferencesUtils.getString(mContext, CHOOSE_ORG_FULL_NAME, defValue);
    }

    public void setChooseOrgFullName(String fullName) {
        PreferencesUtils.putString(mContext, CHOOSE_ORG_FULL_NAME, fullName);
    }

    /**
     * Falls back to 0 when no ID is stored, so a result of 0 cannot be told apart from a stored ID
     * of 0.
     */
    public long getUId() {
        return getUId(0L);
    }

    public long getUId(long defValue) {
        return PreferencesUtils.getLong(mContext, UID, defValue);
    }

    public void setUId(long uid) {
        PreferencesUtils.putLong(mContext, UID, uid);
    }

    /**
     * Has no no-argument overload, so callers always choose the default.
     */
    public String getAccountType(String defValue) {
        return PreferencesUtils.getString(mContext, ACCOUNT_TYPE, defValue);
    }

    public void setAccountType(String accountType) {
        PreferencesUtils.putString(mContext, ACCOUNT_TYPE, accountType);
    }

    /**
     * 记录当前用户的自定义属性(大字体，语音消息，消息通知，开启密保等)
     */
    public void setUserItems(String items) {
        PreferencesUtils.putString(mContext, USER_ITEMS, items);
    }

    /**
     * 获取当前用户的自定义属性(大字体，语音消息，消息通知，开启密保等)
     */
    public String getUserItems() {
        return PreferencesUtils.getString(mContext, USER_ITEMS, "");
    }

    /**
     * The key is built per user: for current user ID 1001 it reads "BIND_MOBILE_PROMPT_TIME_1001",
     * and returns 0 if nothing was stored for that user. The ID is fetched at call time, so after
     * a user switch this reads a different key.
     */
    public long getBindMobilePromptTime() {
        return PreferencesUtils.getLong(mContext, BIND_MOBILE_PROMPT_TIME + "_" + UCManager.getInstance().getCurrentUserId(), 0L);
    }

    /**
     * The key suffix comes from UCManager's current user at call time, not from the stored UID, so
     * the time is saved against whoever is current then.
     */
    public void setBindMobilePromptTime(long time) {
        PreferencesUtils.putLong(mContext, BIND_MOBILE_PROMPT_TIME + "_" + UCManager.getInstance().getCurrentUserId(), time);
    }

    /**
     * Defaults to false until a third-party login is recorded.
     */
    public boolean isLoginThirdPlatform() {
        return PreferencesUtils.getBoolean(mContext, IS_LOGIN_THIRD_PLATFORM, false);
    }

    public void setLoginThirdPlatform(boolean loginThirdPlatform) {
        PreferencesUtils.putBoolean(mContext, IS_LOGIN_THIRD_PLATFORM , loginThirdPlatform);
    }

    /**
     * Returns "" when no agreement response has been cached.
     */
    public String getAgreementResponse() {
        return PreferencesUtils.getString(mContext, AGREEMENT_RESPONSE, "");
    }

    public void setAgreementResponse(String response) {
        PreferencesUtils.putString(mContext, AGREEMENT_RESPONSE, response);
    }

    /**
     * Returns 0 when no update time has been stored.
     */
    public long getAgreementLastUpdateTime() {
        return PreferencesUtils.getLong(mContext, AGREEMENT_LAST_UPDATE_TIME, 0L);
    }

    public void setAgreementLastUpdateTime(long time) {
        PreferencesUtils.putLong(mContext, AGREEMENT_LAST_UPDATE_TIME, time);
    }

    /**
     * Calls the two-argument PreferencesUtils.getBoolean, so the value for an unset key is
     * whatever that helper returns.
     */
    public boolean getLastAgreementCheckState() {
        return PreferencesUtils.getBoolean(mContext, AGREEMENT_LAST_CHECK_STATE);
    }

    public void setAgreementLastCheckState(boolean isCheck) {
        PreferencesUtils.putBoolean(mContext, AGREEMENT_LAST_CHECK_STATE, isCheck);
    }
    
    /**
     * The caller supplies the default, because there is no no-argument overload.
     */
    public long getOrgId(long defaultValue){
    	return PreferencesUtils.getLong(mContext, ORG_ID, defaultValue);
    }
    
    public void setOrgId(long orgId){
    	PreferencesUtils.putLong(mContext, ORG_ID, orgId);
    }

    /**
     * True until the agreement has been accepted once.
     */
    public boolean getAgreementFirst() {
        return PreferencesUtils.getBoolean(mContext, AGREEMENT_FIRST, true);
    }

    /**
     * Writing true here makes getAgreementFirst report the first-time state again.
     */
    public void setAgreementFirst(boolean first) {
        PreferencesUtils.putBoolean(mContext, AGREEMENT_FIRST, first);
    }

    /**
     * Account type of the signed-in user ("person" or "org"); empty when not known.
     */
    public String getLoginedAccountType() {
        return PreferencesUtils.getString(mContext, LOGINED_ACCOUNT_TYPE, "");
    }

    public void setLoginedAccountType(String accountType) {
        PreferencesUtils.putString(mContext, LOGINED_ACCOUNT_TYPE, accountType);
    }
}
