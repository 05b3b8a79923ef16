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
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 账号管理：登录、注册、会话、当前用户等
 */
public interface UCManagerInterface {

    /**
     * 由 UCManager.init 调用
     */
    void init();

    UCManagerProxy getUCManagerProxy();

    CurrentUser getCurrentUser();

    long getCurrentUserId();

    boolean isGuest();

    void setGuestMode(boolean isGuestMode);

    String getOrgName();

    void setOrgName(String orgName);

    UserSortWeight getSearchUserSortWeight();

    // ---------------------------------------------------------------- 登录

    void login(String loginName, String password, LoginCallback callback);

    void login(String loginName, String password, String orgName, LoginCallback callback)
            throws IllegalArgumentException;

    void login(String loginName, String password, LoginOptions options, String orgName, LoginCallback callback)
            throws IllegalArgumentException;

    void login(String loginName, String password, LoginOptions options, String orgName, String captchaId,
               String captchaToken, String captchaText, LoginCallback callback) throws IllegalArgumentException;

    void login(String loginName, String password, LoginOptions options, String orgName, String captchaId,
               String captchaToken, String captchaText, String tId, LoginCallback callback)
            throws IllegalArgumentException;

    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          LoginCallback callback) throws IllegalArgumentException;

    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          String captchaId, String captchaToken, String captchaText, LoginCallback callback)
            throws IllegalArgumentException;

    void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                          String sessionId, String sessionKey, String identifyCode, String tId,
                          LoginCallback callback) throws IllegalArgumentException;

    LoginResult login(String loginName, String password, String orgName) throws IllegalArgumentException;

    /**
     * 同步登录
     */
    LoginResult login(String loginName, String password, LoginOptions options, String orgName);

    void smsLogin(String mobile, String smsCode, String orgName, LoginCallback callback);

    void smsLogin(String mobile, String smsCode, String countryCode, String orgName, LoginCallback callback);

    void loginThirdPlatform(String orgName, String openId, String appId, String sourcePlat, String accessToken,
                            LoginCallback callback);

    void loginThirdPlatform(String orgName, long nodeId, String openId, String appId, String sourcePlat,
                            String accessToken, LoginCallback callback);

    void logout(Context ctx) throws AccountException;

    void logout(Context ctx, boolean sendLogoutSuccessBroadcast) throws AccountException;

    boolean refreshToken(String accessToken) throws AccountException;

    boolean refreshToken() throws AccountException;

    // ---------------------------------------------------------------- 注册与密码

    boolean resetPassword(String mobile, String newPassword, String smsCode)
            throws IllegalArgumentException, AccountException;

    boolean resetPassword(String mobile, String newPassword, String smsCode, String orgName)
            throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, SMSOpType opType) throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType)
            throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, SMSOpType opType, String countryCode)
            throws IllegalArgumentException, AccountException;

    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode)
            throws AccountException;

    boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode,
                              String sessionId, String identifyCode, String tId) throws AccountException;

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

    User registerUser(String mobile, String password, String smsCode, String orgName, String realm, String userName,
                      String nickName, long nodeId, String countryCode) throws IllegalArgumentException, AccountException;

    void registerUserByEmail(String email, String password, String orgName, String sessionId, String sessionKey)
            throws ResourceException;

    void registerUserByEmail(String email, String password, String orgName, long nodeId, String sessionId,
                             String sessionKey) throws ResourceException;

    // ---------------------------------------------------------------- 会话、验证码

    @Deprecated
    SessionResult getSession(UCSessionType ucSessionType) throws ResourceException;

    SessionResult getSession(int ucSessionType) throws ResourceException;

    SessionResult getSession(int ucSessionType, String orgName) throws ResourceException;

    void setCaptchaBaseUrl(String url);

    Captcha getCaptcha(String appKey) throws ResourceException;

    void checkCaptcha(String appKey, String tId, String code) throws ResourceException;

    String getProtocols(String appId) throws ResourceException;

    // ---------------------------------------------------------------- 用户与头像

    List<User> searchUser(String keyword, int pageSize, int pageId) throws DaoException;

    User getUserById(long uid, String realm) throws DaoException;

    User getUserById(long uid, String realm, boolean force) throws DaoException;

    void setCSSessionUrl(String url);

    void setCSBaseUrl(String url);

    void setCSAvatarInstance(String csAvatarInstance);

    String getCSAvatarInstance();

    @Deprecated
    void setCsEnv(UCEnv env);

    String getAvatarWithUid(long uid, String realm, int size);

    String getAvatarWithUidInEnvProduct(long uid, String realm, int size);
}
