/*
 * Calls the user-account REST endpoints for organisation accounts. Each public method builds a
 * ClientResource from a ${BaseUrl} template, binds the user id into the path, adds request fields
 * and sends one PUT, PATCH, POST, DELETE or GET. Password values are salted-MD5 hashed and then
 * DES-encrypted with the current session key, and the session id is sent alongside them; both come
 * from the SessionManager fetched from the Dagger component in the constructor. Most calls also
 * send the org authentication-type header, and some attach a session interceptor. Each
 * ResourceException is logged and rethrown as an NdUcSdkException.
 */
package com.nd.uc.account.internal.net;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.response.account.CheckInitialPasswordResponse;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.bean.response.person.BindThirdAccountResponse;
import com.nd.uc.account.internal.bean.response.person.ThirdAccountsResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 码云组织账号用户接口请求
 */
public class OrgUserApiRepository {

    private static final String TAG = OrgUserApiRepository.class.getSimpleName();
    /**
     * Shared by every request that needs session data: it supplies the session id and session key
     * and installs session interceptors on a ClientResource.
     */
    private final SessionManager mSessionManager;

    public OrgUserApiRepository() {
        // The session manager is looked up once here from the Dagger component and kept for the
        // object's lifetime.
        mSessionManager = NdUcDagger.instance.getNdUcCmp().getSessionManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新码云用户登陆密码
     * @param userId 用户id
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 用户登陆信息
     */
    public LoginResponse updatePassword(long userId, String oldPassword, String newPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/password/actions/modify");
        cr.bindArgument("user_id", userId);
        Map<String, Object> param = new HashMap<>();
        // getSessionKey is called once per field, and each call reads the current session, so both
        // passwords are encrypted under the same key as long as the session does not change
        // between the two calls.
        param.put("old_password", getDesAndMdsEncrypResult(getSessionKey(), oldPassword));
        param.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPassword));
        param.put("session_id",   getSessionId());
        cr.addField(param);
        addOrgAccountTypeToHeader(cr);
        // No resend on session expiry here, because the fields above were encrypted with the
        // session key read while the request was built.
        addSessionInterceptor(cr, false);

        try {
            return cr.put(LoginResponse.class);
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 更新码云用户姓名
     * @param userId 用户id
     * @param param 请求参数
     */
    public void updateNickName(long userId, Map<String, Object> param) throws NdUcSdkException {
        // Uses the same endpoint as updateUserInfo, but this call adds the org header and sends
        // the caller's map unchanged as the PATCH body.
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}");
        cr.bindArgument("user_id", userId);
        cr.addField(param);
        addOrgAccountTypeToHeader(cr);

        try {
            cr.patch();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 码云用户发送短信验证码到指定手机号码
     * @param userId 用户id
     * @param identifyCode 验证码
     */
    public void sendSmsCodeToMobile(long userId, String identifyCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/mobile/actions/send_sms_code");
        cr.bindArgument("user_id", userId);
        Map<String, Object> param = new HashMap<>();
        // identify_code is passed through as given. Because no field is encrypted with the session
        // key, the interceptor below may resend the request if the session has expired.
        param.put("identify_code", identifyCode);
        param.put("session_id", getSessionId());
        cr.addField(param);
        addOrgAccountTypeToHeader(cr);
        addSessionInterceptor(cr,true);

        try {
            cr.post();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过短信验证码验证手机号码
     * @param userId 用户id
     * @param smsCode 短信验证码
     */
    public void checkMobile(long userId, String smsCode) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/mobile/actions/valid");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);
        Map<String, Object> param = new HashMap<>();
        // No password is sent, so, as with sendSmsCodeToMobile, the interceptor is allowed to
        // resend the request on session expiry.
        param.put("sms_code", smsCode);
        param.put("session_id", getSessionId());
        cr.addField(param);
        addSessionInterceptor(cr, true);

        try {
            cr.post();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 修改手机号码
     * @param userId 用户id
     * @param newMobile 用户新的手机号码
     * @param smsCode 短信验证码
     * @param countryCode 国家代码
     * @param newPassword 新密码
     */
    public void updateMobile(long userId, String newMobile, String smsCode, String countryCode,
                             String newPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/mobile");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);
        Map<String, Object> param = new HashMap<>();
        param.put("new_mobile", newMobile);
        param.put("sms_code", smsCode);
        param.put("country_code", countryCode);
        // Only the new password is encrypted. The mobile number, SMS code and country code go as
        // plain fields, and the encrypted field is why resend is disabled below.
        param.put("new_password", getDesAndMdsEncrypResult(getSessionKey(), newPassword));
        param.put("session_id", getSessionId());
        cr.addField(param);
        addSessionInterceptor(cr,false);

        try {
            cr.put();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 解绑邮箱
     * @param userId 用户id
     */
    public void unbindEmail(long userId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/email");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);

        try {
            // DELETE with no body: only the path and the org header identify the request.
            cr.delete();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 修改邮箱
     * @param userId 用户id
     * @param emailVerificationMode 邮箱验证方式
     * @param emailCode 邮箱验证码
     * @param newEmail 新邮箱
     * @param otherParams 其他参数
     */
    public void updateEmail(long userId, int emailVerificationMode, String emailCode, String newEmail,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/email");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);
        Map<String, Object> param = new HashMap<>();
        // The verification mode int is sent as-is, with no range check here.
        param.put("email_verification_mode", emailVerificationMode);
        param.put("email_code", emailCode);
        param.put("new_email", newEmail);
        param.put("session_id", getSessionId());
        // lang falls back to zh_cn when otherParams does not supply one. No other key in
        // otherParams is sent.
        param.put("lang", ParamUtil.getString(otherParams,"lang", "zh_cn"));
        cr.addField(param);
        addSessionInterceptor(cr,true);

        try {
            cr.put();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 绑定第三方平台账号
     * @param userId 用户id
     * @param openId 第三方平台平台用户 openid
     * @param appId 第三方平台平台id
     * @param sourcePlat 第三方系统标识
     * @param thirdAccessToken 第三方AccessToken
     * @return 绑定第三方平台账号
     */
    public BindThirdAccountResponse bindThirdAccount(long userId, @NonNull String openId,
                                                     @NonNull String appId, @NonNull String sourcePlat,
                                                     @NonNull String thirdAccessToken) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/third_accounts");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);
        Map<String, Object> param = new HashMap<>();
        param.put("third_plat_app_id", appId);
        param.put("open_id", openId);
        param.put("third_plat_type", sourcePlat);
        param.put("third_access_token", thirdAccessToken);
        // No session id or session interceptor is used here, and the third-party token is sent as
        // given.
        cr.addField(param);

        try {
            return cr.post(BindThirdAccountResponse.class);
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 查询用户已绑定第三方平台信息列表
     * @param userId 用户id
     * @return 用户已绑定第三方平台信息列表
     */
    public List<ThirdAccountInternal> getBoundThirdAccounts(long userId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/third_accounts");
        cr.bindArgument("user_id", userId);
        addOrgAccountTypeToHeader(cr);

        try {
            ThirdAccountsResponse responses = cr.get(ThirdAccountsResponse.class);
            // A new list is always returned. It is empty when the response or its item list is
            // null or empty, so callers never receive null.
            List<ThirdAccountInternal> result = new ArrayList<>();
            if (responses != null && !CollectionsUtil.isEmpty(responses.getItems())) {
                result.addAll(responses.getItems());
            }
            return result;
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 查询用户是否初始密码
     * @param userId 用户id
     * @return true:是初始密码， false:是用户自定义的密码
     */
    public boolean isInitialPassword(long userId) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/initial_password/actions/check");
        // Sent without the org header or a session interceptor.
        cr.bindArgument("user_id", userId);

        try {
            CheckInitialPasswordResponse response = cr.get(CheckInitialPasswordResponse.class);
            // A null body raises an NdUcSdkException instead of defaulting to false.
            if (response == null) {
                throw new NdUcSdkException("Response is null!!!");
            }
            return response.isInitialPassword();
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 重置初始密码
     * @param userId 用户id
     * @param initialPassword 初始密码
     * @return 用户登陆信息
     */
    public LoginResponse resetInitialPassword(long userId, String initialPassword) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}/initial_password/actions/modify");
        cr.bindArgument("user_id", userId);
        // Fields are added one at a time rather than through a map. As in updatePassword, the
        // password is salted-MD5 hashed and then DES-encrypted, but no org header or session
        // interceptor is added.
        cr.addField("initial_password", getDesAndMdsEncrypResult(getSessionKey(), initialPassword));
        cr.addField("session_id", getSessionId());

        try {
            return cr.put(LoginResponse.class);
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 设置用户头像、昵称、性别等个人信息
     *
     * @param userId 用户id
     * @param params 用户个人信息参数
     * @throws NdUcSdkException NDUC SDK内部异常
     */
    public void updateUserInfo(long userId, Map<String, Object> params) throws NdUcSdkException {
        // Empty params only log a warning and return without a request, so callers get no error
        // for empty input.
        if (CollectionsUtil.isEmpty(params)) {
            Logger.w(TAG, "params 是空的！");
        } else {
            ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}");
            cr.bindArgument("user_id", userId);
            cr.addField(params);

            try {
                cr.patch();
            } catch (final ResourceException e) {
                Logger.w(TAG, e.getMessage());
                throw ExceptionUtil.resourceException2NdUcSdkException(e);
            }
        }
    }

    /**
     * DES加密数据
     * @param key String 密钥串
     * @param input String
     * @return String
     */
    private String getDesEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, String.valueOf(input));
    }

    /**
     * 加入账号类型header"UCMafAuthenticationTypeKey"=="org"
     * @param cr ClientResource
     */
    private void addOrgAccountTypeToHeader(ClientResource cr) {
        cr.addHeader("UCMafAuthenticationTypeKey", "org");
    }

    /**
     * 对密码加密，先进行MD5加盐，再进行DES加密
     * @param key DES密钥
     * @param input 用户密码
     * @return 加密结果
     */
    private String getDesAndMdsEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, SecurityUtil.md5EncryptWithSalt(input));
    }

    /**
     * 获取SessionId
     * @return String
     */
    private String getSessionId() throws NdUcSdkException {
        // Each call reads the session afresh from the manager, and per its signature it may throw
        // NdUcSdkException.
        return mSessionManager.getSession().getSessionId();
    }
    /**
     * 获取sessionKey
     * @return String
     */
    private String getSessionKey() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionKey();
    }

    /**
     * 添加session拦截器
     * @param cr ClientResource
     * @param resendRequest session过期时是否重发请求
     */
    private void addSessionInterceptor(ClientResource cr, boolean resendRequest) {
        // With resendRequest true, the manager may repeat the request after a session expiry.
        // Callers in this class pass false when fields were encrypted with the session key.
        mSessionManager.addSessionInterceptorToClientResource(cr, resendRequest);
    }
}
