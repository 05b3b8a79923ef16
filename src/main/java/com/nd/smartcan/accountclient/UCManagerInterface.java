/*
 * Declares the account manager that callers use to log in (password, encrypted password, SMS code,
 * third-party platform, token or SAML), register, reset passwords, fetch sessions and captchas,
 * and look up users and avatars. Most operations come as overload families, where shorter forms
 * drop optional arguments such as organization name, login options, captcha fields, node id or
 * country code. A login result reaches the caller in one of two ways: through a LoginCallback, or
 * in the synchronous forms as a return value or thrown exception. Token invalidation and
 * guest-mode changes are reported through listeners, registered either by instance or by string
 * tag. Only two methods have a default body, and both reject the call.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 账号管理：登录、注册、会话、当前用户等
 */
public interface UCManagerInterface {

    /**
     * 由 UCManager.init 调用
     */
    void init();

    /**
     * Paired with setUCManagerProxy; UCOCurrentUser relies on this proxy's encrypt method to
     * prepare passwords before sending them.
     */
    UCManagerProxy getUCManagerProxy();

    /**
     * Returns the CurrentUser subclass for the active login; UCOCurrentUser is one such subclass.
     */
    CurrentUser getCurrentUser();

    long getCurrentUserId();

    boolean isGuest();

    /**
     * Paired with isGuest; guest changes can be observed through registerGuestListener.
     */
    void setGuestMode(boolean isGuestMode);

    String getOrgName();

    void setOrgName(String orgName);

    /**
     * Paired with setSearchUserSortWeight further down.
     */
    UserSortWeight getSearchUserSortWeight();

    // ---------------------------------------------------------------- 登录

    void login(String loginName, String password, LoginCallback callback);

    /**
     * IllegalArgumentException is unchecked, so declaring it only documents the case; the compiler
     * does not make callers catch it.
     */
    void login(String loginName, String password, String orgName, LoginCallback callback)
            throws IllegalArgumentException;

    /**
     * Adds LoginOptions to the plain overload; the same options object also appears in the
     * synchronous forms.
     */
    void login(String loginName, String password, LoginOptions options, String orgName, LoginCallback callback)
            throws IllegalArgumentException;

    /**
     * The three captcha strings follow the options and organization name and come before the
     * callback.
     */
    void login(String loginName, String password, LoginOptions options, String orgName, String captchaId,
               String captchaToken, String captchaText, LoginCallback callback) throws IllegalArgumentException;

    void login(String loginName, String password, LoginOptions options, String orgName, String captchaId,
               String captchaToken, String captchaText, String tId, LoginCallback callback)
            throws IllegalArgumentException;

    /**
     * Mirrors the login overloads but takes the password argument named encryptPwd instead of a
     * plain password.
     */
    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          LoginCallback callback) throws IllegalArgumentException;

    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          String captchaId, String captchaToken, String captchaText, LoginCallback callback)
            throws IllegalArgumentException;

    /**
     * The three slots that other overloads call captchaId, captchaToken and captchaText are named
     * sessionId, sessionKey and identifyCode here, in the same positions, followed by tId.
     */
    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          String sessionId, String sessionKey, String identifyCode, String tId,
                          LoginCallback callback) throws IllegalArgumentException;

    /**
     * Synchronous form that returns the LoginResult directly instead of using a callback.
     */
    LoginResult login(String loginName, String password, String orgName) throws IllegalArgumentException;

    /**
     * 同步登录
     */
    LoginResult login(String loginName, String password, LoginOptions options, String orgName);

    void smsLogin(String mobile, String smsCode, String orgName, LoginCallback callback);

    /**
     * Same as the previous SMS login, with a country code placed before the organization name.
     */
    void smsLogin(String mobile, String smsCode, String countryCode, String orgName, LoginCallback callback);

    void loginThirdPlatform(String orgName, String openId, String appId, String sourcePlat, String accessToken,
                            LoginCallback callback);

    /**
     * Adds a nodeId before the platform identifiers.
     */
    void loginThirdPlatform(String orgName, long nodeId, String openId, String appId, String sourcePlat,
                            String accessToken, LoginCallback callback);

    void logout(Context ctx) throws AccountException;

    /**
     * The flag controls whether a logout-success broadcast is sent; clearLogin(boolean) takes the
     * same flag.
     */
    void logout(Context ctx, boolean sendLogoutSuccessBroadcast) throws AccountException;

    boolean refreshToken(String accessToken) throws AccountException;

    /**
     * The no-argument form takes no token, unlike refreshToken(String).
     */
    boolean refreshToken() throws AccountException;

    // ---------------------------------------------------------------- 注册与密码

    boolean resetPassword(String mobile, String newPassword, String smsCode)
            throws IllegalArgumentException, AccountException;

    boolean resetPassword(String mobile, String newPassword, String smsCode, String orgName)
            throws IllegalArgumentException, AccountException;

    /**
     * Five overloads follow, adding organization name, country code and finally sessionId,
     * identifyCode and tId in that order.
     */
    boolean sendSMSCodeToUser(String mobile, SMSOpType opType) throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType)
            throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, SMSOpType opType, String countryCode)
            throws IllegalArgumentException, AccountException;

    /**
     * Unlike its neighbours, this overload does not declare IllegalArgumentException, though as an
     * unchecked exception it can still be thrown.
     */
    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode)
            throws AccountException;

    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode,
                              String sessionId, String identifyCode, String tId) throws AccountException;

    /**
     * Deprecated spelling kept alongside registerUser with the same parameters.
     */
    @Deprecated
    User registeUser(String mobile, String password, String smsCode) throws IllegalArgumentException, AccountException;

    User registerUser(String mobile, String password, String smsCode) throws IllegalArgumentException, AccountException;

    @Deprecated
    User registeUser(String mobile, String password, String smsCode, String orgName, String realm)
            throws IllegalArgumentException, AccountException;

    User registerUser(String mobile, String password, String smsCode, String orgName, String realm)
            throws IllegalArgumentException, AccountException;

    User registerUser(String mobile, String password, String smsCode, String orgName, String realm, String userName,
                      String nickName, long nodeId) throws IllegalArgumentException, AccountException;

    /**
     * Widest mobile registration returning a User, adding userName, nickName, nodeId and
     * countryCode.
     */
    User registerUser(String mobile, String password, String smsCode, String orgName, String realm, String userName,
                      String nickName, long nodeId, String countryCode) throws IllegalArgumentException, AccountException;

    /**
     * Email registration returns nothing and reports failure as ResourceException, unlike the
     * mobile forms that return a User.
     */
    void registerUserByEmail(String email, String password, String orgName, String sessionId, String sessionKey)
            throws ResourceException;

    void registerUserByEmail(String email, String password, String orgName, long nodeId, String sessionId,
                             String sessionKey) throws ResourceException;

    // ---------------------------------------------------------------- 会话、验证码

    @Deprecated
    SessionResult getSession(UCSessionType ucSessionType) throws ResourceException;

    /**
     * Replaces the deprecated enum-typed getSession with an int session type.
     */
    SessionResult getSession(int ucSessionType) throws ResourceException;

    SessionResult getSession(int ucSessionType, String orgName) throws ResourceException;

    void setCaptchaBaseUrl(String url);

    Captcha getCaptcha(String appKey) throws ResourceException;

    /**
     * Takes the same appKey as getCaptcha plus a tId and the typed code; failure surfaces as
     * ResourceException.
     */
    void checkCaptcha(String appKey, String tId, String code) throws ResourceException;

    String getProtocols(String appId) throws ResourceException;

    // ---------------------------------------------------------------- 用户与头像

    List<User> searchUser(String keyword, int pageSize, int pageId) throws DaoException;

    User getUserById(long uid, String realm) throws DaoException;

    /**
     * The force flag selects a fresh fetch; the two-argument form omits it.
     */
    User getUserById(long uid, String realm, boolean force) throws DaoException;

    void setCSSessionUrl(String url);

    void setCSBaseUrl(String url);

    void setCSAvatarInstance(String csAvatarInstance);

    String getCSAvatarInstance();

    @Deprecated
    void setCsEnv(UCEnv env);

    /**
     * Both avatar methods take a user id, realm and size and return a String.
     */
    String getAvatarWithUid(long uid, String realm, int size);

    String getAvatarWithUidInEnvProduct(long uid, String realm, int size);

    // ---------------------------------------------------------------- 登录状态、令牌与监听

    /**
     * 同步登录（带会话与验证码），失败时抛出
     */
    void login(String loginName, String password, String orgName, String sessionId, String sessionKey,
               String identifyCode, String tId, LoginOptions options) throws ResourceException;

    /**
     * 用其他应用或服务给的令牌登录
     */
    void tokenLogin(String token, LoginCallback callback);

    /**
     * 不经服务端，直接清除本地登录
     */
    void logoutForce();

    /**
     * The clearLogin family sits beside logoutForce; the boolean overload chooses whether to send
     * the logout-success broadcast.
     */
    void clearLogin();

    void clearLogin(boolean sendLogoutSuccessBroadcast);

    void clearLoginState();

    boolean validateToken(String accessToken) throws AccountException;

    boolean updateServerTime() throws AccountException;

    /**
     * 切换当前用户（同一账号下的用户）
     */
    void setCurrentUser(long uid) throws AccountException;

    /**
     * @return 请求的认证头（MAC 令牌）；未登录时为空串
     */
    String getMACContent(IRequestDelegate request, boolean isExpire);

    void setBaseUrl(String baseUrl);

    /**
     * Listeners are registered either by instance or under a string tag; unregistration has
     * matching forms, so a listener must be removed with the same key it was added under.
     */
    void registerInvalidTokenListener(OnInvalidTokenListener listener);

    void registerInvalidTokenListener(String tag, OnInvalidTokenListener listener);

    void unregisterInvalidTokenListener(OnInvalidTokenListener listener);

    void unregisterInvalidTokenListener(String tag);

    /**
     * Guest listeners exist only in the tagged form.
     */
    void registerGuestListener(String tag, OnGuestListener listener);

    void unregisterGuestListener(String tag);

    String getCsDownPreHostAgent();

    /**
     * The setter takes an appKey and a host, while the getter takes no arguments.
     */
    void setCsDownPreHostAgent(String appKey, String host);

    void clearCache();

    boolean isSso();

    /**
     * Unlike most setters here, setSso returns a boolean.
     */
    boolean setSso(boolean sso);

    /**
     * 把登录令牌共享给同一设备上的其他应用
     */
    void copyToken() throws ResourceException;

    /**
     * Paired with copyToken, which shares the login token with other applications.
     */
    boolean hadShareToken();

    void onDestroy();

    // ---------------------------------------------------------------- 第三方登录

    void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                String accessToken, LoginCallback callback);

    void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat, String accessToken,
                               LoginCallback callback);

    void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                String accessToken) throws ResourceException;

    void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                               String accessToken) throws ResourceException;

    /**
     * UCOCurrentUser reports no third-party info, returning null from getTPLoginInfo and
     * getThirdLoginParam.
     */
    boolean isloginThirdPlatform();

    void convertLoginResultToCurUser(LoginResult result, IThirdPlatformLoginInfo info, IThirdLoginParam param);

    void loginSaml2(String tenantId, String samlResponse) throws ResourceException;

    // ---------------------------------------------------------------- 注册与其他

    String getIdentifyCodeUri(String sessionId);

    /**
     * Email registration with a free-form parameter map in place of the organization name and node
     * id.
     */
    void registerUserByEmail(String email, String password, Map<String, String> param, String sessionId,
                             String sessionKey) throws ResourceException;

    void resetPasswordByEmail(String email, String orgName, String sessionId, String sessionKey)
            throws ResourceException;

    /**
     * 按属性表注册；不支持时抛出 UnsupportedOperationException
     */
    default User registerUser(Map<String, Object> userProperty) throws IllegalArgumentException, AccountException {
        // Default rejects the call; an implementation that supports map-based registration must
        // override it, and the message names the overload.
        throw new UnsupportedOperationException("registerUser(Map)");
    }

    /**
     * Void counterpart of the widest registerUser; the next overload adds sessionId and
     * sessionKey.
     */
    void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm,
                              String userName, String nickName, long nodeId, String countryCode)
            throws IllegalArgumentException, AccountException;

    void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm,
                              String userName, String nickName, long nodeId, String countryCode, String sessionId,
                              String sessionKey) throws IllegalArgumentException, AccountException;

    default void registerUserByMobile(Map<String, Object> userProperty) throws AccountException {
        // Same reject-by-default pattern as the map form of registerUser.
        throw new UnsupportedOperationException("registerUserByMobile(Map)");
    }

    void setUCManagerProxy(UCManagerProxy proxy);

    void setSearchUserSortWeight(UserSortWeight userSortWeight);

    /**
     * setEnv and setUcEnv both take a UCEnv; getEnv reads it back.
     */
    void setEnv(UCEnv env);

    void setUcEnv(UCEnv env);

    UCEnv getEnv();

    /**
     * Binds a Login under the given login type string.
     */
    void setLogin(String loginType, Login login);
}
