package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.apache.http.Header;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 默认的账号管理：经 ClientResource 调用 UC 服务（${UCBaseUrl}），登录令牌保存在
 * SharedPreferences 中，已登录时每个请求按 MAC 令牌方式带上 Authorization 头
 */
public class UCOManager extends UCManagerBase {

    private static final String TAG = "UCOManager";
    private static final String PREFS = "smartcan_uc_o_manager";
    private static final String KEY_LOGIN_RESULT = "login_result";
    private static final String HEAD_AUTHORIZATION = "Authorization";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final UCManagerProxy mProxy = new UCManagerProxy();
    private volatile LoginResult mLoginResult;
    private volatile UCOCurrentUser mCurrentUser;
    private UserSortWeight mSortWeight;

    /**
     * 恢复保存的登录，并为请求加上 MAC 认证头
     */
    @Override
    public void init() {
        MemberWrapper.instance().setImplement(new IMember() {
            @Override
            public boolean isLogin() {
                return mLoginResult != null;
            }

            @Override
            public String memberSeq() {
                LoginResult result = mLoginResult;
                return result == null ? "" : String.valueOf(result.getUserId());
            }

            @Override
            public String getId() {
                return memberSeq();
            }
        });
        SharedPreferences sp = prefs();
        String saved = sp == null ? null : sp.getString(KEY_LOGIN_RESULT, null);
        if (saved != null) {
            try {
                setLogin(ClientResourceUtils.stringToObj(saved, LoginResult.class), false);
            } catch (ResourceException e) {
                Logger.w(TAG, "saved login is invalid: " + e.getMessage());
            }
        }
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(new IFinalBeforeSendHandler() {
            @Override
            public void handle(IExtendedRequestDelegate request) {
                addAuthorization(request);
            }
        });
    }

    private static SharedPreferences prefs() {
        Context context = AppContextUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void setLogin(LoginResult result, boolean save) {
        mLoginResult = result;
        mCurrentUser = result == null ? null : new UCOCurrentUser(result, this);
        SharedPreferences sp = prefs();
        if (save && sp != null) {
            if (result == null) {
                sp.edit().remove(KEY_LOGIN_RESULT).apply();
            } else {
                sp.edit().putString(KEY_LOGIN_RESULT, ClientResourceUtils.turnObjectToJsonParams(result)).apply();
            }
        }
    }

    LoginResult getLoginResult() {
        return mLoginResult;
    }

    /**
     * MAC 令牌：Authorization: MAC id="令牌",nonce="毫秒:随机串",mac="Base64(HmacSHA256(mac_key, nonce\n方法\nURI\n主机\n))"
     */
    private void addAuthorization(IExtendedRequestDelegate request) {
        LoginResult result = mLoginResult;
        if (result == null || TextUtils.isEmpty(result.getAccessToken()) || TextUtils.isEmpty(result.getMacKey())) {
            return;
        }
        if (request.getHeaders() != null) {
            for (Header header : request.getHeaders()) {
                if (HEAD_AUTHORIZATION.equalsIgnoreCase(header.getName())) {
                    return;
                }
            }
        }
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(RANDOM.nextLong());
        String method = methodName(request.getMethod());
        String text = nonce + "\n" + method + "\n" + request.getURI() + "\n" + request.getHost() + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(result.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            String sign = Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            request.setRequestHead(HEAD_AUTHORIZATION, "MAC id=\"" + result.getAccessToken() + "\",nonce=\"" + nonce
                    + "\",mac=\"" + sign + "\"");
        } catch (Exception e) {
            Logger.w(TAG, "can not sign request: " + e.getMessage());
        }
    }

    private static String methodName(int method) {
        String[] names = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        return method >= 0 && method < names.length ? names[method] : "GET";
    }

    // ---------------------------------------------------------------- 请求

    static ClientResource resource(String path) {
        return new ClientResource(MAFUri.HTTP_CONFIG_VALUE_UC_BASE_URL + path);
    }

    static AccountException toAccountException(ClientResource cr, ResourceException e) {
        UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
        AccountException result = new AccountException(e.getStatus(), e.getExtraErrorInfo());
        result.initCause(e);
        return result;
    }

    private static void putNotEmpty(Map<String, String> body, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            body.put(key, value);
        }
    }

    private LoginResult requestToken(String path, Map<String, String> body, LoginOptions options)
            throws AccountException {
        if (options != null) {
            body.putAll(options.getParams());
        }
        ClientResource cr = resource(path);
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(body);
        try {
            LoginResult result = cr.post(LoginResult.class);
            if (result == null || TextUtils.isEmpty(result.getAccessToken())) {
                throw new AccountException(Status.CONNECTOR_ERROR_UNKNOWN, null);
            }
            setLogin(result, true);
            return result;
        } catch (AccountException e) {
            throw e;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    /**
     * 在后台登录，在主线程回调
     */
    private void loginAsync(final String path, final Map<String, String> body, final LoginOptions options,
                            final LoginCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestToken(path, body, options);
                    final CurrentUser user = mCurrentUser;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(user);
                            }
                        }
                    });
                } catch (final AccountException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(e);
                            }
                        }
                    });
                }
            }
        });
    }

    private Map<String, String> loginBody(String loginName, String password, String orgName) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("login_name", loginName);
        body.put("password", password);
        putNotEmpty(body, "org_name", TextUtils.isEmpty(orgName) ? mOrgName : orgName);
        return body;
    }

    // ---------------------------------------------------------------- UCManagerInterface

    @Override
    public UCManagerProxy getUCManagerProxy() {
        return mProxy;
    }

    @Override
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    public UserSortWeight getSearchUserSortWeight() {
        return mSortWeight;
    }

    public void setSearchUserSortWeight(UserSortWeight sortWeight) {
        mSortWeight = sortWeight;
    }

    @Override
    public void loginWithEncrypt(String loginName, String encryptPwd, LoginOptions options, String orgName,
                                 String sessionId, String sessionKey, String identifyCode, String tId,
                                 LoginCallback callback) throws IllegalArgumentException {
        Map<String, String> body = loginBody(loginName, encryptPwd, orgName);
        putNotEmpty(body, "session_id", sessionId);
        putNotEmpty(body, "session_key", sessionKey);
        putNotEmpty(body, "identify_code", identifyCode);
        putNotEmpty(body, "t", tId);
        loginAsync("tokens", body, options, callback);
    }

    /**
     * 同步登录；失败时返回 null
     */
    @Override
    public LoginResult login(String loginName, String password, LoginOptions options, String orgName) {
        if (loginName == null || password == null) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        try {
            return requestToken("tokens", loginBody(loginName, mProxy.encrypt(password), orgName), options);
        } catch (AccountException e) {
            Logger.w(TAG, "login failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void smsLogin(String mobile, String smsCode, String orgName, LoginCallback callback) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("sms_code", smsCode);
        putNotEmpty(body, "org_name", orgName);
        loginAsync("tokens/actions/sms_login", body, null, callback);
    }

    @Override
    public void loginThirdPlatform(String orgName, long nodeId, String openId, String appId, String sourcePlat,
                                   String accessToken, LoginCallback callback) {
        Map<String, String> body = new HashMap<String, String>();
        putNotEmpty(body, "org_name", orgName);
        if (nodeId > 0) {
            body.put("node_id", String.valueOf(nodeId));
        }
        body.put("open_id", openId);
        body.put("app_id", appId);
        body.put("source_plat", sourcePlat);
        body.put("third_access_token", accessToken);
        loginAsync(MAFUri.API_MODEL_THIRD_TOKENS, body, null, callback);
    }

    @Override
    public void logout(Context ctx, boolean sendLogoutSuccessBroadcast) throws AccountException {
        LoginResult result = mLoginResult;
        setLogin(null, true);
        if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
            ClientResource cr = resource("tokens/${access_token}");
            cr.bindArgument("access_token", result.getAccessToken());
            cr.setOptions(UCUtil.getNoAuthOption());
            try {
                cr.delete();
            } catch (ResourceException e) {
                throw toAccountException(cr, e);
            }
        }
    }

    @Override
    public boolean refreshToken() throws AccountException {
        LoginResult result = mLoginResult;
        if (result == null || TextUtils.isEmpty(result.getRefreshToken())) {
            return false;
        }
        ClientResource cr = resource("tokens/${refresh_token}/actions/refresh");
        cr.bindArgument("refresh_token", result.getRefreshToken());
        cr.setOptions(UCUtil.getNoAuthOption());
        try {
            LoginResult refreshed = cr.post(LoginResult.class);
            if (refreshed == null) {
                return false;
            }
            setLogin(refreshed, true);
            return true;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    private boolean post(String path, Map<String, String> body) throws AccountException {
        ClientResource cr = resource(path);
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(body);
        try {
            cr.post();
            return true;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    @Override
    public boolean resetPassword(String mobile, String newPassword, String smsCode, String orgName)
            throws IllegalArgumentException, AccountException {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("new_password", mProxy.encrypt(newPassword));
        body.put("sms_code", smsCode);
        putNotEmpty(body, "org_name", orgName);
        return post("users/password/actions/reset", body);
    }

    @Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType opType, String countryCode,
                                     String sessionId, String identifyCode, String tId) throws AccountException {
        if (TextUtils.isEmpty(mobile) || opType == null) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("op_type", String.valueOf(opType.id));
        putNotEmpty(body, "org_name", orgName);
        putNotEmpty(body, "country_code", countryCode);
        putNotEmpty(body, "session_id", sessionId);
        putNotEmpty(body, "identify_code", identifyCode);
        putNotEmpty(body, "t", tId);
        return post(MAFUri.API_MODEL_SMS, body);
    }

    @Override
    public User registerUser(String mobile, String password, String smsCode, String orgName, String realm,
                             String userName, String nickName, long nodeId, String countryCode)
            throws IllegalArgumentException, AccountException {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("password", mProxy.encrypt(password));
        body.put("sms_code", smsCode);
        putNotEmpty(body, "org_name", orgName);
        putNotEmpty(body, "realm", realm);
        putNotEmpty(body, "user_name", userName);
        putNotEmpty(body, "nick_name", nickName);
        putNotEmpty(body, "country_code", countryCode);
        if (nodeId > 0) {
            body.put("node_id", String.valueOf(nodeId));
        }
        ClientResource cr = resource(MAFUri.API_MODEL_USER);
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(body);
        try {
            return cr.post(User.class);
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    @Override
    public void registerUserByEmail(String email, String password, String orgName, long nodeId, String sessionId,
                                    String sessionKey) throws ResourceException {
        Map<String, String> body = new HashMap<String, String>();
        body.put("email", email);
        body.put("password", mProxy.encrypt(password));
        putNotEmpty(body, "org_name", orgName);
        if (nodeId > 0) {
            body.put("node_id", String.valueOf(nodeId));
        }
        body.put("session_id", sessionId);
        body.put("session_key", sessionKey);
        post("users/actions/email_register", body);
    }

    @Override
    public SessionResult getSession(int ucSessionType, String orgName) throws ResourceException {
        Map<String, String> body = new HashMap<String, String>();
        body.put("session_type", String.valueOf(ucSessionType));
        putNotEmpty(body, "org_name", orgName);
        ClientResource cr = resource("session");
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(body);
        try {
            return cr.post(SessionResult.class);
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }
}
