/*
 * Contract for account operations: password, SMS and third-party login, logout, registration by
 * mobile or email, sending verification codes, password reset, account lookup and avatar
 * addresses. The network operations declare ResourceException, so their failures reach the caller
 * as exceptions. logout, getCurrentAccount, isLogin, getIdentifyCodeUri and getAvatar declare
 * none.
 */
package com.nd.uc.account;

import android.support.annotation.NonNull;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * 账户管理：登录、注册、短信/邮箱验证码、密码重置与当前账户。实现类由 {@link Uc} 通过反射获取。
 */
public interface UCAccountManager {

    void logout();

    /**
     * userName and password are annotated non-null; verifyCode and params carry no such
     * annotation.
     */
    void login(@NonNull String userName, @NonNull String password, String verifyCode, Map<String, Object> params) throws ResourceException;

    void sendSmsCode(@NonNull String mobile, int sceneId, String countryCode, String verifyCode) throws ResourceException;

    void registerByMobile(String mobile, String password, String smsCode, String countryCode, Map<String, Object> params) throws ResourceException;

    void resetPasswordByMobile(String mobile, String password, String smsCode) throws ResourceException;

    /**
     * @return 当前账户，未登录时为null
     */
    CurrentAccount getCurrentAccount();

    boolean isLogin();

    AccountInfo getAccountById(long accountId, boolean force) throws ResourceException;

    String getIdentifyCodeUri();

    void registerByEmail(@NonNull String email, @NonNull String password, @NonNull String emailCode, Map<String, Object> params) throws ResourceException;

    /**
     * Takes a cipher strength instead of a new password, unlike resetPasswordByMobile.
     */
    void resetPasswordByEmail(@NonNull String email, @NonNull int cipherStrength) throws ResourceException;

    void sendEmailCode(@NonNull String email, int sceneId, String verifyCode) throws ResourceException;

    void loginThirdPlatform(String openId, String appId, String platformType, String accessToken, Map<String, Object> params) throws ResourceException;

    void smsLogin(String mobile, String smsCode, String countryCode, Map<String, Object> params) throws ResourceException;

    String getAvatar(long userId, int sizeType);
}
