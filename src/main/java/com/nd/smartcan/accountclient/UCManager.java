/*
 * Facade singleton over a UCManagerInterface chosen by a UCManagerConfiguration: every public
 * method fetches the configuration through getConfiguration and forwards to its interface, so a
 * call before init sets up the default configuration without notice. init can be called later to
 * switch configurations, and each call passes the interface's exceptions through unchanged for
 * callers to handle.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 账号管理的入口：按配置使用具体的账号管理实现
 */
public final class UCManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final UCManager INSTANCE = new UCManager();

    /**
     * volatile makes the unlocked null check in getConfiguration see a configuration fully
     * published by another thread.
     */
    private volatile UCManagerConfiguration mConfiguration;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /**
     * 使用给定配置并初始化其账号管理实现
     */
    public synchronized void init(UCManagerConfiguration configuration) {
        // The configuration is stored before its interface's init runs, so code inside that init
        // which reaches back into UCManager finds it instead of creating the default;
        // configuration must not be null.
        mConfiguration = configuration;
        configuration.ucManagerInterface.init();
    }

    /**
     * @return 当前配置；未 init 时用默认配置初始化
     */
    public UCManagerConfiguration getConfiguration() {
        // The first check skips the lock on the common path; the second, under the lock, stops two
        // threads from both installing the default. The nested call to the synchronized init is
        // allowed because Java monitors are reentrant.
        if (mConfiguration == null) {
            synchronized (this) {
                if (mConfiguration == null) {
                    init(UCManagerConfiguration.createDefault());
                }
            }
        }
        return mConfiguration;
    }

    private UCManagerInterface manager() {
        // Every delegating method below goes through here, so any of them can trigger the default
        // initialisation.
        return getConfiguration().ucManagerInterface;
    }

    public CurrentUser getCurrentUser() {
        return manager().getCurrentUser();
    }

    /**
     * Throws the same AccountException class imported above; the fully qualified name changes
     * nothing.
     */
    public boolean refreshToken() throws com.nd.smartcan.accountclient.core.AccountException {
        return manager().refreshToken();
    }

    /**
     * Overload that hands a specific access token to the interface's refresh.
     */
    public boolean refreshToken(String accessToken) throws AccountException {
        return manager().refreshToken(accessToken);
    }

    public void setCsDownPreHostAgent(String appKey, String host) {
        manager().setCsDownPreHostAgent(appKey, host);
    }

    /**
     * @return 当前用户 id，未登录时为 0
     */
    public long getCurrentUserId() {
        return manager().getCurrentUserId();
    }

    public String getCSAvatarInstance() {
        return manager().getCSAvatarInstance();
    }

    /**
     * 用户信息（经用户缓存）
     */
    public User getUserById(long uid, String realm) throws DaoException {
        // DaoException from the interface passes through to the caller.
        return manager().getUserById(uid, realm);
    }

    /**
     * 用户信息（经用户缓存），force 为 true 时从网络取
     */
    public User getUserById(long uid, String realm, boolean force) throws DaoException {
        return manager().getUserById(uid, realm, force);
    }

    /**
     * 是否游客（游客模式且未登录）
     */
    public boolean isGuest() {
        return manager().isGuest();
    }

    public UserSortWeight getSearchUserSortWeight() {
        return manager().getSearchUserSortWeight();
    }

    // ---------------------------------------------------------------- 以下交给配置的账号管理实现

    public UCManagerProxy getUCManagerProxy() {
        // Returns the interface's proxy object; UCManager adds nothing to it.
        return manager().getUCManagerProxy();
    }

    public void setGuestMode(boolean isGuestMode) {
        // Setters from here on only forward: they take effect on whichever interface the current
        // configuration holds, so calling init afterwards switches to an interface that has not
        // received them.
        manager().setGuestMode(isGuestMode);
    }

    public void setOrgName(String orgName) {
        manager().setOrgName(orgName);
    }

    public void setBaseUrl(String baseUrl) {
        manager().setBaseUrl(baseUrl);
    }

    public void setCSSessionUrl(String url) {
        manager().setCSSessionUrl(url);
    }

    public void setCSAvatarInstance(String csAvatarInstance) {
        manager().setCSAvatarInstance(csAvatarInstance);
    }

    public void setCaptchaBaseUrl(String url) {
        manager().setCaptchaBaseUrl(url);
    }

    public void setSearchUserSortWeight(UserSortWeight userSortWeight) {
        manager().setSearchUserSortWeight(userSortWeight);
    }

    /**
     * 同步登录，失败时抛出
     */
    public void login(String loginName, String password, String orgName, String sessionId, String sessionKey,
                      String identifyCode, String tId) throws ResourceException {
        // The interface's login takes an eighth argument, always null from this entry point.
        manager().login(loginName, password, orgName, sessionId, sessionKey, identifyCode, tId, null);
    }

    public void smsLogin(String mobile, String smsCode, String orgName, LoginCallback callback) {
        // The result arrives through the callback rather than a return value or exception.
        manager().smsLogin(mobile, smsCode, orgName, callback);
    }

    public void smsLogin(String mobile, String smsCode, String countryCode, String orgName, LoginCallback callback) {
        // Overload that also passes countryCode, placed before orgName.
        manager().smsLogin(mobile, smsCode, countryCode, orgName, callback);
    }

    public void tokenLogin(String token, LoginCallback callback) {
        manager().tokenLogin(token, callback);
    }

    public void loginThirdPlatform(String orgName, long nodeId, String openId, String appId, String sourcePlat,
                                   String accessToken, LoginCallback callback) {
        // Callback-based like smsLogin; loginThirdPlatformToUc below instead throws
        // ResourceException synchronously.
        manager().loginThirdPlatform(orgName, nodeId, openId, appId, sourcePlat, accessToken, callback);
    }

    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                       String accessToken) throws ResourceException {
        manager().loginThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, accessToken);
    }

    public void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                      String accessToken, LoginCallback callback) {
        // Binding also reports through the callback.
        manager().bindThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, accessToken, callback);
    }

    public void logoutForce() {
        // Takes no callback and throws nothing, unlike the login calls.
        manager().logoutForce();
    }

    public void setCurrentUser(long uid) throws AccountException {
        manager().setCurrentUser(uid);
    }

    /**
     * Returns whatever the interface computes for the request; isExpire is passed through
     * unchanged.
     */
    public String getMACContent(IRequestDelegate request, boolean isExpire) {
        return manager().getMACContent(request, isExpire);
    }

    public boolean updateServerTime() throws AccountException {
        return manager().updateServerTime();
    }

    public void clearCache() {
        manager().clearCache();
    }

    public boolean hadShareToken() {
        return manager().hadShareToken();
    }

    public void copyToken() throws ResourceException {
        manager().copyToken();
    }

    public void registerInvalidTokenListener(String tag, OnInvalidTokenListener listener) {
        // Listeners are kept under a tag; this kind is removed by listener instance.
        manager().registerInvalidTokenListener(tag, listener);
    }

    public void unregisterInvalidTokenListener(OnInvalidTokenListener listener) {
        manager().unregisterInvalidTokenListener(listener);
    }

    public void registerGuestListener(String tag, OnGuestListener listener) {
        // Guest listeners, by contrast, are removed by tag in unregisterGuestListener.
        manager().registerGuestListener(tag, listener);
    }

    public void unregisterGuestListener(String tag) {
        manager().unregisterGuestListener(tag);
    }

    public SessionResult getSession(int ucSessionType) throws ResourceException {
        // ucSessionType is passed unchanged; its allowed values are set by the interface.
        return manager().getSession(ucSessionType);
    }

    public Captcha getCaptcha(String appKey) throws ResourceException {
        return manager().getCaptcha(appKey);
    }

    public void checkCaptcha(String appKey, String tId, String code) throws ResourceException {
        manager().checkCaptcha(appKey, tId, code);
    }

    public boolean sendSMSCodeToUser(String mobile, SMSOpType opType) throws AccountException {
        // This two-argument form goes straight to the interface's own overload, not through the
        // seven-argument one.
        return manager().sendSMSCodeToUser(mobile, opType);
    }

    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode)
            throws AccountException {
        // Fills the session id, identify code and tId with null and delegates to the
        // seven-argument overload, which alone calls the interface.
        return sendSMSCodeToUser(mobile, orgName, opType, countryCode, null, null, null);
    }

    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode,
                                     String sessionId, String identifyCode, String tId) throws AccountException {
        return manager().sendSMSCodeToUser(mobile, orgName, opType, countryCode, sessionId, identifyCode, tId);
    }

    public boolean resetPassword(String mobile, String newPassword, String smsCode) throws AccountException {
        return manager().resetPassword(mobile, newPassword, smsCode);
    }

    public void resetPasswordByEmail(String email, String orgName, String sessionId, String sessionKey)
            throws ResourceException {
        manager().resetPasswordByEmail(email, orgName, sessionId, sessionKey);
    }

    public void registerUserByEmail(String email, String password, String orgName, String sessionId,
                                    String sessionKey) throws ResourceException {
        // The two overloads differ in orgName versus a map of parameters; both throw
        // ResourceException.
        manager().registerUserByEmail(email, password, orgName, sessionId, sessionKey);
    }

    public void registerUserByEmail(String email, String password, Map<String, String> param, String sessionId,
                                    String sessionKey) throws ResourceException {
        manager().registerUserByEmail(email, password, param, sessionId, sessionKey);
    }

    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm,
                                     String userName, String nickName, long nodeId, String countryCode,
                                     String sessionId, String sessionKey) throws AccountException {
        // All eleven arguments are forwarded in the same order; unlike the email registration this
        // throws AccountException.
        manager().registerUserByMobile(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId,
                countryCode, sessionId, sessionKey);
    }

    public String getAvatarWithUid(long uid, String realm, int size) {
        return manager().getAvatarWithUid(uid, realm, size);
    }
}
