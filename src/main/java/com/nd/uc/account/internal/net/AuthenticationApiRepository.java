/*
 * Sends the account SDK's authentication requests to the user-center REST service: password, SMS,
 * email-code, third-party and guest logins, token validation, refresh, clone and exchange, logout,
 * registration, binding to an organisation account, joining an organisation, and editing a join
 * application. Most calls follow the same path. They read the current session id and key from the
 * shared SessionManager and DES-encrypt sensitive fields with that key, hashing passwords with
 * salted MD5 first. They then attach the session interceptor, POST a LoginResponse, and decrypt
 * its mac key, uid and account id in place with the same key. Failures are logged and rethrown as
 * NdUcSdkException.
 */
package com.nd.uc.account.internal.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;
import com.nd.uc.account.internal.bean.request.EmailRegisterParam;
import com.nd.uc.account.internal.bean.request.ExchangeTokenParam;
import com.nd.uc.account.internal.bean.request.LoginParam;
import com.nd.uc.account.internal.bean.request.MobileRegisterParam;
import com.nd.uc.account.internal.bean.request.SmsLoginParam;
import com.nd.uc.account.internal.bean.request.ThirdLoginParam;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.DeviceInfoUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;
import com.nd.uc.account.internal.util.SecurityUtil;
import com.nd.uc.account.internal.util.UcUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接口组
 *
 */

public class AuthenticationApiRepository {
    /**
     * Log tag for every warning written in the catch blocks below.
     */
    private static final String TAG = AuthenticationApiRepository.class.getSimpleName();
    /**
     * Fallback country code for smsLogin and registerByMobile when otherParams has no
     * country_code; login falls back to an empty string instead.
     */
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    /**
     * The only shared state: the source of session id, session key and the session interceptor for
     * every request built here.
     */
    private SessionManager mSessionManager;

    public AuthenticationApiRepository() {
        // Dereferences NdUcDagger.instance, so the dependency component must already be set up
        // before this class is constructed.
        mSessionManager = NdUcDagger
                .instance
                .getNdUcCmp()
                .getSessionManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用笨叮账号登录
     *
     * @param loginName 登录名
     * @param password  密码
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse login(
            @NonNull String loginName,
            @NonNull String password,
            String identifyCode,
            Map<String, Object> otherParams) throws NdUcSdkException {
        // Unlike the thirdLogin proxy URL, this endpoint path is relative to the base-url
        // placeholder resolved by ClientResource.
        ClientResource cr = new ClientResource("${BaseUrl}/tokens");
        // The key is read once and reused for both encrypting the request and decrypting the
        // response, so both sides use the same session key. It sits outside the try, so an
        // NdUcSdkException from the session propagates directly without the log and conversion
        // below.
        String sessionKey = getSessionKey();
        LoginParam loginParam = new LoginParam();
        loginParam.setLoginName(SecurityUtil.desEncryptNoException(sessionKey, loginName));
        // The password is hashed with salted MD5 and then DES-encrypted, which is the same
        // transform getDesAndMdsEncrypResult applies.
        loginParam.setPassword(SecurityUtil.desEncryptNoException(sessionKey,
                SecurityUtil.md5EncryptWithSalt(password)));
        loginParam.setSessionId(getSessionId());
        loginParam.setIdentifyCode(identifyCode);
        // Defaults when otherParams lacks a key: login_name_type null, account_type, country_code
        // and org_code empty, is_org_login false, node_id 0.
        loginParam.setLoginNameType(ParamUtil.getString(otherParams, "login_name_type", null));
        loginParam.setAccountType(ParamUtil.getString(otherParams, "account_type", ""));
        loginParam.setCountryCode(ParamUtil.getString(otherParams, "country_code", ""));
        loginParam.setIsOrgLogin(ParamUtil.getBoolean(otherParams, "is_org_login", false));
        loginParam.setOrgCode(ParamUtil.getString(otherParams, "org_code", ""));
        loginParam.setNodeId(ParamUtil.getLong(otherParams, "node_id", 0L));
        cr.addField(loginParam);
        // Passes false for resendRequest; only thirdLogin and joinOrg pass true.
        addSessionInterceptor(cr, false);
        try {
            // The catch takes any Exception, so both a failed request and a failed decryption of
            // the response surface as NdUcSdkException.
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 使用手机号登录
     *
     * @param mobile    手机号
     * @param smsCode   验证码
     * @param otherParams 其他参数
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse smsLogin(@NonNull String mobile,
                                  @NonNull String smsCode,
                                  Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/sms_tokens");
        String sessionKey = getSessionKey();
        SmsLoginParam smsLoginParam = new SmsLoginParam();
        // Mobile and SMS code go unencrypted here, unlike the login name in login; only the
        // response fields are decrypted with the session key.
        smsLoginParam.setMobile(mobile);
        smsLoginParam.setSmsCode(smsCode);
        smsLoginParam.setSessionId(getSessionId());
        // If the caller gives no country_code, "+86" is sent.
        smsLoginParam.setCountryCode(ParamUtil.getString(otherParams, "country_code", DEFAULT_COUNTRY_CODE));
        cr.addField(smsLoginParam);
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 使用邮箱验证码登录
     *
     * @param email    邮箱
     * @param emailCode 邮箱验证码
     * @param otherParams 其他参数
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse emailCodeLogin(@NonNull String email,
                                  @NonNull String emailCode,
                                  Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/email_tokens");
        String sessionKey = getSessionKey();
        // The email is DES-encrypted via getDesEncrypResult, while the code itself is sent as
        // given.
        cr.addField("email", getDesEncrypResult(sessionKey, email));
        cr.addField("email_code", emailCode);
        cr.addField("session_id", getSessionId());

        addSessionInterceptor(cr, false);

        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 使用第三方账号登录
     *
     * @param openId            第三方开放账号ID（例如 QQ的openId，sina的uid）
     * @param appId             第三方平台应用appId
     * @param thirdPlatType     第三方平台类型，例如 sina 新浪微博，qq qq平台
     * @param thirdAccessToken  第三方平台token
     * @param otherParams       其他参数，包括是否自动注册和是否使用游客token
     * @return 接口返回
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse thirdLogin(String openId,
                                    String appId,
                                    String thirdPlatType,
                                    String thirdAccessToken,
                                    Map<String, Object> otherParams) throws NdUcSdkException {
        // The host comes from the third-party proxy lookup for this platform type rather than the
        // base URL, with a fixed action path appended.
        String url = NdUcDagger
                .instance
                .getApiRepositoryCmp()
                .getOtherApiRepository()
                .getThirdProxyHost(thirdPlatType) +
                "/client/tokens/actions/create_by_third_account";
        ClientResource cr = new ClientResource(url);

        String sessionKey = getSessionKey();
        ThirdLoginParam thirdLoginParam = new ThirdLoginParam();
        thirdLoginParam.setThirdPlatAppId(appId);
        thirdLoginParam.setOpenId(openId);
        thirdLoginParam.setThirdPlatType(thirdPlatType);
        thirdLoginParam.setThirdAccessToken(thirdAccessToken);
        thirdLoginParam.setSessionId(getSessionId());
        // The server is asked to auto-register an unknown third-party account only when
        // auto_register is true; it defaults to false.
        thirdLoginParam.setAutoRegister(
                ParamUtil.getBoolean(otherParams, "auto_register", false));
        boolean useGuestToken =
                ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        // The guest authorization header is added only on request; without it the call carries no
        // explicit auth header from this method.
        if (useGuestToken) {
            AuthUtil.addGuestAuthHeader(cr);
        }

        cr.addField(thirdLoginParam);
        // resendRequest is true here, unlike the password, SMS and email logins.
        addSessionInterceptor(cr, true);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 游客登录
     *
     * @return 接口返回
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse guestLogin()
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/guest_tokens");

        String sessionKey = getSessionKey();
        cr.addField("session_id", getSessionId());
        // The guest token is tied to the device id reported by DeviceInfoUtil together with the
        // session id.
        cr.addField("device_id", DeviceInfoUtil.getUcDeviceId());
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 验证当前token有效性
     *
     * @param mac        sdk内mac
     * @param nonce      sdk内nonce
     * @param accessToken sdk内token
     * @param host       request host
     * @param requestUri request uri
     * @param httpMethod 请求方法 get/post
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse validToken(String mac,
                                    String nonce,
                                    String accessToken,
                                    String host,
                                    String requestUri,
                                    String httpMethod) throws NdUcSdkException {
        // Only ResourceException is caught. The response is returned as the server sent it, with
        // no session-key decryption, because no session key is used in this request.
        try {
            String validTokenUrl = "${BaseUrl}/tokens/${access_token}/actions/valid";
            ClientResource cr = new ClientResource(validTokenUrl);

            //走免认证请求
            cr.setOptions(AuthUtil.getNoAuthOption());

            // Sends the uc-coll header computed from the application context, as cloneToken does.
            cr.addHeader("uc-coll", UcUtil.getUcColl(NdUcDagger
                    .instance
                    .getCommonCmp()
                    .getContext()));

            // Fills the ${access_token} path segment with the token being checked.
            cr.bindArgument("access_token", accessToken);

            // The mac, nonce, method, URI and host describe the original signed request, so the
            // server can recompute and check the MAC.
            cr.addField("mac", mac);
            cr.addField("nonce", nonce);
            cr.addField("http_method", httpMethod);
            cr.addField("request_uri", requestUri);
            cr.addField("host", host);
            return cr.post(LoginResponse.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 刷新token
     *
     * @param refreshToken 刷新token
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse refreshToken(String refreshToken) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${refresh_token}/actions/refresh");
        // No session id, interceptor or decryption: the refresh token in the path is the only
        // input, and the response is returned unchanged.
        cr.bindArgument("refresh_token", refreshToken);
        try {
            return cr.post(LoginResponse.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * Expects loginToken to be a JSON object with string keys mac, nonce and access_token. A
     * missing key or invalid JSON throws JSONException, which is converted to NdUcSdkException
     * like a request failure.
     */
    public LoginResponse cloneToken(String loginToken) throws NdUcSdkException {
        try {
            JSONObject jsonObject = new JSONObject(loginToken);
            String mac = jsonObject.getString("mac");
            String nonce = jsonObject.getString("nonce");
            String token = jsonObject.getString("access_token");

            ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}/actions/clone");
            cr.addHeader("uc-coll",
                    UcUtil.getUcColl(NdUcDagger.instance.getCommonCmp().getContext()));
            // Uses the no-auth option, so the request relies on the mac and nonce fields rather
            // than an auth header.
            cr.setOptions(AuthUtil.getNoAuthOption());
            cr.bindArgument("access_token", token);

            // The delegate is created after the token is bound and the options are set. Its getURI
            // and getHost supply the request_uri and host fields describing this clone request
            // itself.
            IRequestDelegate requestDelegate = new RequestDelegateImpl(cr, 1);

            cr.addField("mac", mac);
            cr.addField("nonce", nonce);
            // http_method is fixed at POST because the clone request is itself sent with post
            // below.
            cr.addField("http_method", "POST");
            cr.addField("request_uri", requestDelegate.getURI());
            cr.addField("host", requestDelegate.getHost());

            return cr.post(LoginResponse.class);
        } catch (ResourceException | JSONException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 交换token
     *
     * @param accessToken  access_token
     * @param exchangeType 交换类型, ref: 1 人 2组织
     * @param accountId    账号
     * @param password     该账号的密码
     * @param uid          user Id
     * @param identifyCode 验证码
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse exchangeToken(String accessToken,
                                       int exchangeType,
                                       long accountId,
                                       String password,
                                       long uid,
                                       String identifyCode) throws NdUcSdkException {

        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}/actions/exchange");

        // Exactly 1 selects the person auth header; every other value, including 2, selects the
        // organisation header.
        if (exchangeType == 1) {
            AuthUtil.addPersonAuthHeader(cr);
        } else {
            AuthUtil.addOrgAuthHeader(cr);
        }
        cr.bindArgument("access_token", accessToken);
        String sessionKey = getSessionKey();
        ExchangeTokenParam exchangeTokenParam = new ExchangeTokenParam();
        exchangeTokenParam.setExchangeType(exchangeType);
        // Ids are turned into decimal strings before encryption, so for example accountId 123
        // encrypts the text "123"; uid is handled the same way.
        exchangeTokenParam.setAccountId(SecurityUtil.desEncryptNoException(sessionKey, String.valueOf(accountId)));
        exchangeTokenParam.setUserId(SecurityUtil.desEncryptNoException(sessionKey, String.valueOf(uid)));
        // The password gets the same salted-MD5-then-DES transform as in login.
        exchangeTokenParam.setPassword(SecurityUtil.desEncryptNoException(sessionKey,
                SecurityUtil.md5EncryptWithSalt(password)));
        exchangeTokenParam.setIdentifyCode(identifyCode);
        exchangeTokenParam.setSessionId(getSessionId());

        cr.addField(exchangeTokenParam);
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 注销账号
     *
     * @param accessToken  access_token
     * @throws NdUcSdkException 抛出sdk异常
     */
    public void logout(String accessToken)
            throws NdUcSdkException {
        // Deletes the token resource itself; nothing is returned on success.
        ClientResource cr = new ClientResource("${BaseUrl}/tokens/${access_token}");
        cr.bindArgument("access_token",accessToken);

        // No-auth option: the token to revoke is carried only in the path.
        cr.setOptions(AuthUtil.getNoAuthOption());
        try {
            cr.delete();
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过手机号注册平台账号，如果注册失败，则会抛出NdUcSdkException
     *
     * @param mobile    手机号码
     * @param password  密码
     * @param smsCode   短信验证码
     * @param otherParams 可选其他参数，包括昵称、国家码、是否自动登录和是否使用游客token
     *                  <p>
     *                  LoginResponse  注册成功后，返回用户的登录信息
     *                  NdUcSdkException 注册失败，或者系统出现异常
     */
    @SuppressWarnings("unchecked")
    public LoginResponse registerByMobile(@NonNull String mobile,
                                          @NonNull String password,
                                          @NonNull String smsCode,
                                          Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/actions/register_by_mobile");
        String sessionKey = getSessionKey();
        MobileRegisterParam mobileRegisterParam = new MobileRegisterParam();
        // Mobile is encrypted and password hashed and encrypted through the private helpers, while
        // the SMS code is sent plain.
        mobileRegisterParam.setMobile(getDesEncrypResult(sessionKey, mobile));
        mobileRegisterParam.setPassword(getDesAndMdsEncrypResult(sessionKey, password));
        mobileRegisterParam.setSmsCode(smsCode);
        mobileRegisterParam.setNickName(ParamUtil.getString(
                otherParams,
                "nick_name",
                ""));
        mobileRegisterParam.setCountryCode(ParamUtil.getString(
                otherParams,
                "country_code",
                DEFAULT_COUNTRY_CODE));
        mobileRegisterParam.setSessionId(getSessionId());
        // auto_login defaults to true, so the server is asked to log in right after registration
        // unless the caller passes false.
        mobileRegisterParam.setAutoLogin(ParamUtil.getBoolean(otherParams, "auto_login", true));
        cr.addField(mobileRegisterParam);

        // As in thirdLogin, the guest auth header is opt-in through use_guest_token.
        boolean useGuestToken =
                ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        if (useGuestToken) {
            AuthUtil.addGuestAuthHeader(cr);
        }
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 通过邮件验证码注册平台账号，如果注册失败，则会抛出NdUcSdkException
     *
     * @param email    邮件地址
     * @param password  密码
     * @param emailCode   邮件验证码
     * @param otherParams 可选其他参数，包括昵称、是否自动登录和是否使用游客token
     *                  <p>
     *                  LoginResponse  注册成功后，返回用户的登录信息
     *                  NdUcSdkException 注册失败，或者系统出现异常
     */
    @SuppressWarnings("unchecked")
    public LoginResponse registerByEmail(@NonNull String email,
                                          @NonNull String password,
                                          @NonNull String emailCode,
                                          Map<String, Object> otherParams) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/actions/register_by_email");
        String sessionKey = getSessionKey();
        EmailRegisterParam emailRegisterParam = new EmailRegisterParam();
        // The verification mode is always 0 here; otherParams cannot change it.
        emailRegisterParam.setEmailVerificationMode(0);
        emailRegisterParam.setEmail(getDesEncrypResult(sessionKey, email));
        emailRegisterParam.setPassword(getDesAndMdsEncrypResult(sessionKey, password));
        emailRegisterParam.setNickName(ParamUtil.getString(
                otherParams,
                "nick_name",
                ""));
        emailRegisterParam.setSessionId(getSessionId());
        emailRegisterParam.setEmailCode(emailCode);
        // auto_login defaults to true, the same as in registerByMobile.
        emailRegisterParam.setAutoLogin(ParamUtil.getBoolean(otherParams, "auto_login", true));
        cr.addField(emailRegisterParam);

        boolean useGuestToken =
                ParamUtil.getBoolean(otherParams, "use_guest_token", false);
        if (useGuestToken) {
            AuthUtil.addGuestAuthHeader(cr);
        }
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, sessionKey);
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 绑定机构账号
     *
     * @param accountId   平台账号id
     * @param orgUserCode 机构账号
     * @param orgCode     机构code
     * @param password    账号密码
     * @param identifyCode identifyCode
     * @return 接口响应
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse boundByOrgAccount(long accountId,
                                           @NonNull String orgUserCode,
                                           @NonNull String orgCode,
                                           @NonNull String password,
                                           @Nullable String identifyCode) throws NdUcSdkException {
        // Each getSessionKey call in this method reads the current session from mSessionManager
        // again instead of using one cached local value.
        ClientResource cr = new ClientResource("${BaseUrl}/users/actions/bind/person_accounts/${account_id}");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        cr.addField("org_user_code", getDesEncrypResult(getSessionKey(), orgUserCode));
        cr.addField("org_code", orgCode);
        cr.addField("password", getDesAndMdsEncrypResult(getSessionKey(), password));
        cr.addField("session_id", getSessionId());
        // identifyCode is @Nullable and is added as given even when null.
        cr.addField("identify_code", identifyCode);
        addSessionInterceptor(cr, false);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            decryptLoginResult(loginResponse, getSessionKey());
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 申请加入机构
     *
     * @param accountId 用户id
     * @param orgId     机构id
     * @param nodeId    组织Id
     * @return 响应结果，请查看： {@link LoginResponse }
     * @throws NdUcSdkException 抛出sdk异常
     */
    public LoginResponse joinOrg(long accountId,
                                 long orgId,
                                 long nodeId) throws NdUcSdkException {
        ClientResource cr = new ClientResource(
                "${BaseUrl}/person_accounts/${account_id}/actions/join_org");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        cr.addField("org_id", String.valueOf(orgId));
        // node_id is sent only when positive; 0 or a negative value leaves the field out.
        if (nodeId > 0) {
            cr.addField("node_id", String.valueOf(nodeId));
        }
        cr.addField("session_id", getSessionId());
        // resendRequest is true, as in thirdLogin.
        addSessionInterceptor(cr, true);
        try {
            LoginResponse loginResponse = cr.post(LoginResponse.class);
            // Decryption uses the session key read after the response arrives, not one read before
            // the request was built.
            decryptLoginResult(loginResponse, getSessionKey());
            return loginResponse;
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 申请/修改申请加入机构信息
     *
     * @param accountId         用户平台账号id
     * @param orgId             机构id
     * @param nodeId            新机构分组节点，小于等于0时不传
     * @param otherParams        其他参数，主要用于确认身份信息<p>
     *                          + real_name 真实姓名<p>
     * @return 响应结果，请查看 {@link ApplicationItem}
     * @throws NdUcSdkException 抛出sdk异常
     */
    public ApplicationItem modifyApplyingInfo(long accountId,
                                              long orgId,
                                              long nodeId,
                                              Map<String, Object> otherParams) throws NdUcSdkException {
        // Sends a PATCH with a hand-built JSON body instead of a param bean. It attaches no
        // session interceptor and decrypts nothing in the result.
        ClientResource cr = new ClientResource("${BaseUrl}/person_accounts/${account_id}/applications");
        AuthUtil.addPersonAuthHeader(cr);
        cr.bindArgument("account_id", accountId);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("org_id", String.valueOf(orgId));
            // Same rule as joinOrg: a nodeId of 0 or less omits node_id.
            if (nodeId > 0) {
                map.put("node_id", String.valueOf(nodeId));
            }

            // auth_info is nested only when real_name is non-empty. For example, orgId 5, nodeId 0
            // and no real_name give the body {"org_id":"5"}.
            String realName = MapHelper.getStringValueByKey(otherParams, "real_name", "");
            if (!TextUtils.isEmpty(realName)) {
                Map<String, Object> authInfo = new HashMap<>();
                authInfo.put("real_name", realName);
                map.put("auth_info", authInfo);
            }

            // The map is serialised to a JSON string and added as the raw field body.
            String json = JsonUtil.map2jsonStr(map);
            cr.addField(json);
            return cr.patch(ApplicationItemInternal.class);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * String.valueOf turns a null input into the text "null" before encryption, so a null email,
     * mobile or org user code is still encrypted and sent.
     */
    private String getDesEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, String.valueOf(input));
    }

    /**
     * Salted MD5 hash first, then DES with the session key; the server receives the encrypted
     * hash.
     */
    private String getDesAndMdsEncrypResult(String key, String input) {
        return SecurityUtil.desEncryptNoException(key, SecurityUtil.md5EncryptWithSalt(input));
    }

    /**
     * Reads the current session each time. getSession may throw NdUcSdkException, which reaches
     * the caller before any request is sent when called outside a try.
     */
    private String getSessionId() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionId();
    }

    /**
     * Reads the key of the current session without caching, so each call sees whatever session
     * mSessionManager holds at that moment.
     */
    private String getSessionKey() throws NdUcSdkException {
        return mSessionManager.getSession().getSessionKey();
    }

    /**
     * Hands the resendRequest flag straight to the session manager, which installs its interceptor
     * on this resource.
     */
    private void addSessionInterceptor(ClientResource cr, boolean resendRequest) {
        mSessionManager.addSessionInterceptorToClientResource(cr, resendRequest);
    }

    /**
     * 处理响应结果
     *
     * @param result     {@link LoginResponse }
     * @param sessionKey key
     */
    private void decryptLoginResult(LoginResponse result, String sessionKey) throws Exception {
        // Overwrites the three encrypted response fields in place with their DES-decrypted values.
        // It must get the same session key the request used. Any decryption failure throws, and
        // every caller converts it to NdUcSdkException.
        result.setMacKey(SecurityUtil.desDecrypt(sessionKey, result.getMacKey()));
        result.setUid(SecurityUtil.desDecrypt(sessionKey, result.getUid()));
        result.setAccountId(SecurityUtil.desDecrypt(sessionKey, result.getAccountId()));
    }
}
