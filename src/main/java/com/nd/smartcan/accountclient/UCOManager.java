/*
 * Implements account management against the UC service. Each sign-in, registration, SMS, password
 * and token call builds a form body, posts it through a ClientResource built from the UC base URL,
 * and turns any ResourceException into an AccountException after reporting its trace id. A
 * successful token response goes through setLogin, which swaps the volatile mLoginResult and a
 * fresh UCOCurrentUser and saves the result as JSON in private SharedPreferences. init must run
 * first: it restores that saved login and hooks SecurityDelegate so outgoing requests get a MAC
 * Authorization header and failed requests reach handleAuthError.
 */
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
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.apache.http.Header;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    /**
     * Shared by every signature; its nextLong supplies the random half of each nonce, so two
     * requests in the same millisecond still get different nonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts passwords before they go into a request body; setUCManagerProxy refuses to replace
     * it.
     */
    private final UCManagerProxy mProxy = new UCManagerProxy();
    /**
     * The single source of login state, where null means signed out. It is volatile and is swapped
     * by login, refresh and logout from any thread, so methods copy it to a local before reading
     * it more than once.
     */
    private volatile LoginResult mLoginResult;
    /**
     * Rebuilt from mLoginResult by setLogin and clearCache, so a new instance drops whatever user
     * data the old one held.
     */
    private volatile UCOCurrentUser mCurrentUser;
    private UserSortWeight mSortWeight;
    /**
     * Keyed by tag, so registering a tag again replaces its listener; the concurrent map lets
     * doInvalidToken iterate while other threads register or unregister.
     */
    private final Map<String, OnInvalidTokenListener> mInvalidTokenListeners =
            new ConcurrentHashMap<String, OnInvalidTokenListener>();
    private final Map<String, OnGuestListener> mGuestListeners = new ConcurrentHashMap<String, OnGuestListener>();
    /**
     * Holds only the host passed to setCsDownPreHostAgent; the app key is not kept.
     */
    private volatile String mCsDownPreHostAgent;
    /**
     * setEnv and setUcEnv both write this one field.
     */
    private volatile UCEnv mEnv;

    /**
     * 恢复保存的登录，并为请求加上 MAC 认证头
     */
    @Override
    public void init() {
        // Lets the data layer see the login state: isLogin follows mLoginResult, and memberSeq and
        // getId give the user id as text, or an empty string when signed out.
        MemberWrapper.instance().setImplement(new IMember() {
            @Override
            public boolean isLogin() {
                return mLoginResult != null;
            }

            @Override
            public String memberSeq() {
                // Read once into a local so a logout between the null check and getUserId cannot
                // leave a null to dereference.
                LoginResult result = mLoginResult;
                return result == null ? "" : String.valueOf(result.getUserId());
            }

            @Override
            public String getId() {
                return memberSeq();
            }
        });
        // prefs() is null when no application context is available yet; in that case no saved
        // login is restored.
        SharedPreferences sp = prefs();
        String saved = sp == null ? null : sp.getString(KEY_LOGIN_RESULT, null);
        if (saved != null) {
            try {
                // save is false because the value was just read from the same preference. A
                // corrupt saved value is only logged, and the manager starts signed out.
                setLogin(ClientResourceUtils.stringToObj(saved, LoginResult.class), false);
            } catch (ResourceException e) {
                Logger.w(TAG, "saved login is invalid: " + e.getMessage());
            }
        }
        // Runs just before a request is sent; addAuthorization leaves a request that already
        // carries an Authorization header untouched.
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(new IFinalBeforeSendHandler() {
            @Override
            public void handle(IExtendedRequestDelegate request) {
                addAuthorization(request);
            }
        });
        // the MAC content that modules ask for (the IM's sign-in), as JSON
        SecurityDelegate.getInstance().setCalculateMACContent(new com.nd.smartcan.core.security.ICalculateMACContent() {
            @Override
            public String getMACContent(IRequestDelegate request, boolean isExpire) {
                // Signs the request the same way addAuthorization does, then reshapes the header
                // text into JSON; when signed out, the empty header becomes an empty string.
                // isExpire is passed through, but getMACContent does not use it.
                return macJson(UCOManager.this.getMACContent(request, isExpire));
            }
        });
        // Failed requests are routed here; the returned int is 1 when the request was re-signed
        // and should be resent, and 0 otherwise.
        SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
            @Override
            public int handle(IRequestDelegate request, ResourceException exception) {
                return handleAuthError(request, exception);
            }
        });
    }

    private static SharedPreferences prefs() {
        Context context = AppContextUtils.getContext();
        // MODE_PRIVATE makes the file private to this application, and the stored JSON includes
        // the access token and MAC key.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Swaps the login and the current user together, even when prefs() is null. With save true it
     * also writes the result as JSON, or removes the key for null, so init restores the same state
     * after a restart. A serialization failure is only logged, which leaves the new in-memory
     * login in place but unsaved.
     */
    private void setLogin(LoginResult result, boolean save) {
        mLoginResult = result;
        mCurrentUser = result == null ? null : new UCOCurrentUser(result, this);
        SharedPreferences sp = prefs();
        if (save && sp != null) {
            if (result == null) {
                // apply writes asynchronously; the in-memory fields were already changed above.
                sp.edit().remove(KEY_LOGIN_RESULT).apply();
            } else {
                try {
                    sp.edit().putString(KEY_LOGIN_RESULT, ClientResourceUtils.turnObjectToJsonParams(result)).apply();
                } catch (ResourceException e) {
                    Logger.w(TAG, "can not save login: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Package-private, so only code in this package can read the raw token data.
     */
    LoginResult getLoginResult() {
        return mLoginResult;
    }

    /**
     * MAC 令牌：Authorization: MAC id="令牌",nonce="毫秒:随机串",mac="Base64(HmacSHA256(mac_key, nonce\n方法\nURI\n主机\n))"
     */
    private void addAuthorization(IExtendedRequestDelegate request) {
        // An Authorization header already on the request is kept as is; the header name is
        // compared case-insensitively.
        if (request.getHeaders() != null) {
            for (Header header : request.getHeaders()) {
                if (HEAD_AUTHORIZATION.equalsIgnoreCase(header.getName())) {
                    return;
                }
            }
        }
        String content = getMACContent(request, false);
        // Being signed out, or a failed signature, gives an empty string, and then no header is
        // added at all.
        if (!TextUtils.isEmpty(content)) {
            request.setRequestHead(HEAD_AUTHORIZATION, content);
        }
    }

    /**
     * Builds the header from the access token and the MAC key. The nonce is the current
     * milliseconds, a colon and a random hex long. The signed text is the nonce, method name,
     * request URI and host, each followed by a newline. For example, a POST to URI /users/1 on
     * host h signs "<nonce>\nPOST\n/users/1\nh\n" with HmacSHA256 keyed by the UTF-8 MAC key, and
     * the digest is Base64-encoded without line breaks.
     */
    @Override
    public String getMACContent(IRequestDelegate request, boolean isExpire) {
        LoginResult result = mLoginResult;
        // If either token part is missing, the manager counts as signed out for signing and
        // returns an empty header.
        if (result == null || TextUtils.isEmpty(result.getAccessToken()) || TextUtils.isEmpty(result.getMacKey())) {
            return "";
        }
        // A fresh nonce on every call means repeated calls for the same request give different
        // headers.
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(RANDOM.nextLong());
        String method = methodName(request.getMethod());
        String text = nonce + "\n" + method + "\n" + request.getURI() + "\n" + request.getHost() + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(result.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            String sign = Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            return "MAC id=\"" + result.getAccessToken() + "\",nonce=\"" + nonce + "\",mac=\"" + sign + "\"";
        } catch (Exception e) {
            // Any failure of the crypto provider or the UTF-8 encoding is logged and treated like
            // being signed out.
            Logger.w(TAG, "can not sign request: " + e.getMessage());
            return "";
        }
    }

    /** The parts of a MAC Authorization as JSON {"access_token", "nonce", "mac"}; "" for no Authorization. */
    private static String macJson(String authorization) {
        // Extracts the three quoted values in order. For MAC id="t",nonce="n",mac="m" the result
        // is {"access_token":"t","nonce":"n","mac":"m"}. An empty header, as returned when signed
        // out, does not match and gives an empty string.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("MAC id=\"([^\"]*)\",nonce=\"([^\"]*)\",mac=\"([^\"]*)\"").matcher(authorization);
        if (!m.find()) {
            return "";
        }
        try {
            return new org.json.JSONObject().put("access_token", m.group(1)).put("nonce", m.group(2))
                    .put("mac", m.group(3)).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /**
     * 令牌过期时刷新令牌并重签请求（返回 1 重发）；刷新失败或令牌无效时清除登录并通知令牌失效
     */
    private int handleAuthError(IRequestDelegate request, ResourceException exception) {
        ExtraErrorInfo info = exception.getExtraErrorInfo();
        // Checked before the token codes and only while signed out: in guest mode, a 401 is passed
        // to every guest listener on the main thread, and the request is not resent.
        if (mLoginResult == null && isGuest() && exception.getStatus() != null
                && exception.getStatus().getCode() == 401) {
            // 游客访问了需要登录的资源
            for (final OnGuestListener listener : mGuestListeners.values()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGuestAccessDenied();
                    }
                });
            }
            return 0;
        }
        // Without error info there is no code to inspect, and without a login there is nothing to
        // refresh or clear.
        if (info == null || mLoginResult == null) {
            return 0;
        }
        if ("UC/AUTH_TOKEN_EXPIRED".equals(info.getCode())) {
            // If the refresh call itself reports an expired token, refreshing again could loop, so
            // the login is dropped instead.
            if (request != null && request.getURI() != null && request.getURI().contains("/actions/refresh")) {
                doInvalidToken();
                return 0;
            }
            // Captured before taking the lock. If another thread renewed or cleared the login
            // while this one waited, mLoginResult no longer equals this copy, and no second
            // refresh is sent.
            LoginResult expired = mLoginResult;
            synchronized (this) {
                if (mLoginResult != expired) {
                    // another request has already renewed (or cleared) the login
                    if (mLoginResult == null) {
                        return 0;
                    }
                    if (request != null) {
                        // Re-signs the waiting request with the login the other thread stored, so
                        // the resend uses the new token.
                        request.setRequestHead(HEAD_AUTHORIZATION, getMACContent(request, false));
                    }
                    return 1;
                }
                try {
                    // refreshToken runs under the lock, so concurrent expired requests wait and
                    // then take the branch above. A false return or an AccountException falls
                    // through to clearing the login.
                    if (refreshToken()) {
                        if (request != null) {
                            request.setRequestHead(HEAD_AUTHORIZATION, getMACContent(request, false));
                        }
                        return 1;
                    }
                } catch (AccountException e) {
                    Logger.w(TAG, "refresh token failed: " + e.getMessage());
                }
                doInvalidToken();
            }
        } else if ("UC/AUTH_INVALID_TOKEN".equals(info.getCode())) {
            // A token the server rejects outright is not refreshed; the login is cleared at once.
            // Any other error code leaves the login alone and returns 0.
            doInvalidToken();
        }
        return 0;
    }

    private void doInvalidToken() {
        // Clears memory and the saved preference first. Each listener is then posted to the main
        // looper, so listeners run later and already see a signed-out manager.
        setLogin(null, true);
        for (final OnInvalidTokenListener listener : mInvalidTokenListeners.values()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInvalidToken();
                }
            });
        }
    }

    private static String methodName(int method) {
        // Maps the method code by position: 0 gives GET, 1 gives POST, and so on up to 7 for
        // PATCH. Any other value, such as -1 or 8, falls back to GET.
        String[] names = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        return method >= 0 && method < names.length ? names[method] : "GET";
    }

    // ---------------------------------------------------------------- 请求

    static ClientResource resource(String path) {
        // The path is appended to the UC base URL value with no separator added, for example
        // "tokens" or "tokens/${access_token}"; the ${...} parts are filled later by bindArgument
        // on the resource.
        return new ClientResource(MAFUri.HTTP_CONFIG_VALUE_UC_BASE_URL + path);
    }

    static AccountException toAccountException(ClientResource cr, ResourceException e) {
        // Reports the failure with the request's trace id before wrapping it. The status, extra
        // error info and cause are kept for the caller.
        UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
        AccountException result = new AccountException(e.getStatus(), e.getExtraErrorInfo());
        result.initCause(e);
        return result;
    }

    private static void putNotEmpty(Map<String, String> body, String key, String value) {
        // Null or empty values are left out of the body rather than sent as empty fields.
        if (!TextUtils.isEmpty(value)) {
            body.put(key, value);
        }
    }

    /**
     * Shared by all token sign-ins. Option parameters are merged in last, so an option key
     * overrides the same body key. A response without an access token counts as a failure and
     * leaves the login unchanged; on success the result is stored and saved before it is returned.
     */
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
                // Thrown inside the try on purpose, so it is caught and rethrown by the clause
                // below.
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
        // Created on the calling thread but bound to the main looper, so both callbacks run on the
        // main thread whichever thread made the call.
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestToken(path, body, options);
                    // Read on the worker thread right after requestToken has set it, so the
                    // callback receives the user built from that login.
                    final CurrentUser user = mCurrentUser;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // callback may be null; the login still takes effect.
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

    /**
     * login_name and password are always put, even when null. An empty orgName falls back to the
     * base class mOrgName, and if that is empty too, org_name is left out.
     */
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
        // encryptPwd is sent as it is, so the caller must supply the already encrypted password;
        // the other password logins encrypt through mProxy.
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
        // Unlike the async logins, this one blocks the calling thread on the network, and it hides
        // a failure as null after logging it.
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
        // Passes a null country code, which putNotEmpty then leaves out of the body.
        smsLogin(mobile, smsCode, null, orgName, callback);
    }

    @Override
    public void smsLogin(String mobile, String smsCode, String countryCode, String orgName, LoginCallback callback) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("sms_code", smsCode);
        putNotEmpty(body, "country_code", countryCode);
        putNotEmpty(body, "org_name", orgName);
        // mobile and sms_code are sent even when empty, and this path takes no LoginOptions.
        loginAsync("tokens/actions/sms_login", body, null, callback);
    }

    @Override
    public void loginThirdPlatform(String orgName, long nodeId, String openId, String appId, String sourcePlat,
                                   String accessToken, LoginCallback callback) {
        Map<String, String> body = new HashMap<String, String>();
        putNotEmpty(body, "org_name", orgName);
        // node_id is sent only for positive ids; zero or a negative value means none.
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
        // The local login is cleared and saved before the server call, so even when the DELETE
        // fails the app is signed out, and the exception only reports the server side. Neither ctx
        // nor the broadcast flag is used.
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
        // Returns false without any request when signed out or when the login holds no refresh
        // token. handleAuthError recognizes this call by /actions/refresh in its URI.
        LoginResult result = mLoginResult;
        if (result == null || TextUtils.isEmpty(result.getRefreshToken())) {
            return false;
        }
        ClientResource cr = resource("tokens/${refresh_token}/actions/refresh");
        cr.bindArgument("refresh_token", result.getRefreshToken());
        cr.setOptions(UCUtil.getNoAuthOption());
        try {
            LoginResult refreshed = cr.post(LoginResult.class);
            // An empty response keeps the old login and returns false, which makes handleAuthError
            // clear it.
            if (refreshed == null) {
                return false;
            }
            setLogin(refreshed, true);
            return true;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    /**
     * For calls whose response body is ignored: any non-error response gives true, and an error is
     * thrown, so false is never returned.
     */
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
        // The inputs are checked before encryption, so an empty password never reaches mProxy.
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
        // The enum's id goes into the request, not its name.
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
        // Passes null session fields, which putNotEmpty then leaves out.
        return register(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId, countryCode, null, null);
    }

    /**
     * Creates the user and then signs in with the same mobile and encrypted password, so a
     * successful return also leaves the manager logged in. If that sign-in fails after the user
     * was created, its AccountException propagates and the created user is not returned.
     */
    private User register(String mobile, String password, String smsCode, String orgName, String realm,
                          String userName, String nickName, long nodeId, String countryCode, String sessionId,
                          String sessionKey) throws AccountException {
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
        putNotEmpty(body, "session_id", sessionId);
        putNotEmpty(body, "session_key", sessionKey);
        if (nodeId > 0) {
            body.put("node_id", String.valueOf(nodeId));
        }
        ClientResource cr = resource(MAFUri.API_MODEL_USER);
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(body);
        User user;
        try {
            user = cr.post(User.class);
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
        // the chain after a registration (choose user, save login info, afterLogin) takes the new user signed in
        requestToken("tokens", loginBody(mobile, body.get("password"), orgName), null);
        return user;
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
        // Unlike org_name, the session fields are put even when they are null.
        body.put("session_id", sessionId);
        body.put("session_key", sessionKey);
        post("users/actions/email_register", body);
    }

    @Override
    public SessionResult getSession(int ucSessionType, String orgName) throws ResourceException {
        Map<String, String> body = new HashMap<String, String>();
        // The session type code is sent as decimal text.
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

    // ---------------------------------------------------------------- 登录状态、令牌与监听

    @Override
    public void login(String loginName, String password, String orgName, String sessionId, String sessionKey,
                      String identifyCode, String tId, LoginOptions options) throws ResourceException {
        // Builds the same body as loginWithEncrypt but encrypts the plain password here. It runs
        // synchronously and throws on failure, unlike the other login method, which returns null.
        if (loginName == null || password == null) {
            throw new IllegalArgumentException("input argument is wrong");
        }
        Map<String, String> body = loginBody(loginName, mProxy.encrypt(password), orgName);
        putNotEmpty(body, "session_id", sessionId);
        putNotEmpty(body, "session_key", sessionKey);
        putNotEmpty(body, "identify_code", identifyCode);
        putNotEmpty(body, "t", tId);
        requestToken("tokens", body, options);
    }

    /**
     * 用其他服务发给本用户的令牌换取本应用的登录
     */
    @Override
    public void tokenLogin(String token, LoginCallback callback) {
        // The token is sent as it is, and this path takes no LoginOptions.
        Map<String, String> body = new HashMap<String, String>();
        body.put("token", token);
        loginAsync("tokens/actions/token_login", body, null, callback);
    }

    /**
     * Every clearing method here does the same thing: it drops and unsaves the login without
     * calling the server or notifying invalid-token listeners. Any broadcast flag is ignored.
     */
    @Override
    public void logoutForce() {
        setLogin(null, true);
    }

    @Override
    public void clearLogin() {
        setLogin(null, true);
    }

    @Override
    public void clearLogin(boolean sendLogoutSuccessBroadcast) {
        setLogin(null, true);
    }

    @Override
    public void clearLoginState() {
        setLogin(null, true);
    }

    @Override
    public boolean validateToken(String accessToken) throws AccountException {
        // Validity is judged by the response status alone: a normal response means valid, and an
        // invalid token throws instead of returning false.
        ClientResource cr = resource("tokens/${access_token}/actions/valid");
        cr.bindArgument("access_token", accessToken);
        cr.setOptions(UCUtil.getNoAuthOption());
        try {
            cr.post();
            return true;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    @Override
    public boolean updateServerTime() throws AccountException {
        // The response is discarded; true only says the request succeeded.
        ClientResource cr = resource(MAFUri.API_MODEL_SERVER_TIME);
        cr.setOptions(UCUtil.getNoAuthOption());
        try {
            cr.get();
            return true;
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    /**
     * 此实现的一次登录只有一个用户：只能“切换”到当前用户
     */
    @Override
    public void setCurrentUser(long uid) throws AccountException {
        // With uid equal to the signed-in user this does nothing; any other uid, or no login,
        // throws.
        if (mLoginResult == null || mLoginResult.getUserId() != uid) {
            throw new AccountException(Status.CONNECTOR_ERROR_UNKNOWN, null);
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Binds the value that resource() URLs and getIdentifyCodeUri read, so it affects only
        // later requests.
        GlobalHttpConfig.bindArgument(MAFUri.HTTP_CONFIG_KEY_UC_BASE_URL, baseUrl);
    }

    @Override
    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
        // The identity hash becomes the tag, so registering the same listener object again
        // replaces its earlier entry.
        registerInvalidTokenListener(String.valueOf(System.identityHashCode(listener)), listener);
    }

    @Override
    public void registerInvalidTokenListener(String tag, OnInvalidTokenListener listener) {
        // A null tag or listener is ignored rather than stored, since ConcurrentHashMap rejects
        // nulls.
        if (tag != null && listener != null) {
            mInvalidTokenListeners.put(tag, listener);
        }
    }

    @Override
    public void unregisterInvalidTokenListener(OnInvalidTokenListener listener) {
        // Removes one entry whose value equals listener, whichever tag it was registered under.
        mInvalidTokenListeners.values().remove(listener);
    }

    @Override
    public void unregisterInvalidTokenListener(String tag) {
        mInvalidTokenListeners.remove(tag);
    }

    @Override
    public void registerGuestListener(String tag, OnGuestListener listener) {
        if (tag != null && listener != null) {
            mGuestListeners.put(tag, listener);
        }
    }

    @Override
    public void unregisterGuestListener(String tag) {
        mGuestListeners.remove(tag);
    }

    @Override
    public String getCsDownPreHostAgent() {
        return mCsDownPreHostAgent;
    }

    @Override
    public void setCsDownPreHostAgent(String appKey, String host) {
        mCsDownPreHostAgent = host;
    }

    /**
     * 清除当前用户缓存的用户信息（保留登录），之后从服务端重新取
     */
    @Override
    public void clearCache() {
        LoginResult result = mLoginResult;
        // The login stays; only the current-user object is replaced by a fresh one built from the
        // same result.
        mCurrentUser = result == null ? null : new UCOCurrentUser(result, this);
    }

    @Override
    public boolean isSso() {
        return false;
    }

    @Override
    public boolean setSso(boolean sso) {
        return false;
    }

    /**
     * 此实现不与其他应用共享令牌
     */
    @Override
    public boolean hadShareToken() {
        return false;
    }

    @Override
    public void copyToken() throws ResourceException {
        // Callers get an unchecked exception rather than a ResourceException, consistent with
        // hadShareToken returning false.
        throw new UnsupportedOperationException("UCOManager shares no token");
    }

    @Override
    public void onDestroy() {
        // Only the listeners are dropped; the login and its saved copy remain.
        mInvalidTokenListeners.clear();
        mGuestListeners.clear();
    }

    // ---------------------------------------------------------------- 第三方登录

    @Override
    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                       String accessToken, LoginCallback callback) {
        // extraInfo is not used, and the org name comes from the base class field.
        loginThirdPlatform(mOrgName, openId, appId, sourcePlat, accessToken, callback);
    }

    @Override
    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                       String accessToken) throws ResourceException {
        // Synchronous variant: no org name or node id is sent, only the four third-party fields.
        requestToken(MAFUri.API_MODEL_THIRD_TOKENS, thirdBody(openId, appId, sourcePlat, accessToken), null);
    }

    @Override
    public void bindThirdPlatformToUc(final String extraInfo, final String openId, final String appId,
                                      final String sourcePlat, final String accessToken,
                                      final LoginCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Requires a non-null callback, which is called on the main thread without a check.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    bindThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, accessToken);
                    // Binding does not change the login, so the user passed on is the current one.
                    final CurrentUser user = mCurrentUser;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(user);
                        }
                    });
                } catch (final ResourceException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // An AccountException passes through unchanged; any other
                            // ResourceException is rewrapped with its status and extra info.
                            callback.onFailed(e instanceof AccountException ? (AccountException) e
                                    : new AccountException(e.getStatus(), e.getExtraErrorInfo()));
                        }
                    });
                }
            }
        });
    }

    /**
     * 把第三方账号绑定到已登录的用户
     */
    @Override
    public void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat,
                                      String accessToken) throws ResourceException {
        // Binding needs a signed-in user because the user id goes into the path. Unlike the
        // sign-in calls, this request sets no no-auth option.
        if (mLoginResult == null) {
            throw new AccountException(Status.CONNECTOR_ERROR_UNKNOWN, null);
        }
        ClientResource cr = resource("users/${user_id}/third_accounts");
        cr.bindArgument("user_id", String.valueOf(mLoginResult.getUserId()));
        cr.addField(thirdBody(openId, appId, sourcePlat, accessToken));
        try {
            cr.post();
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    /**
     * Fields are put even when they are null.
     */
    private static Map<String, String> thirdBody(String openId, String appId, String sourcePlat, String accessToken) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("open_id", openId);
        body.put("app_id", appId);
        body.put("source_plat", sourcePlat);
        body.put("third_access_token", accessToken);
        return body;
    }

    @Override
    public boolean isloginThirdPlatform() {
        return false;
    }

    @Override
    public void convertLoginResultToCurUser(LoginResult result, IThirdPlatformLoginInfo info, IThirdLoginParam param) {
        // The platform info and param are not used; the result simply becomes the saved login.
        setLogin(result, true);
    }

    @Override
    public void loginSaml2(String tenantId, String samlResponse) throws ResourceException {
        throw new UnsupportedOperationException("UCOManager has no SAML sign-in");
    }

    // ---------------------------------------------------------------- 注册与其他

    @Override
    public String getIdentifyCodeUri(String sessionId) {
        Object base = GlobalHttpConfig.getArgument(MAFUri.HTTP_CONFIG_KEY_UC_BASE_URL);
        // An unset base URL gives a relative path, and sessionId is inserted as it is. Base B and
        // id s give Bsessions/s/identify_code, because no separator is added.
        return (base == null ? "" : base) + "sessions/" + sessionId + "/identify_code";
    }

    @Override
    public void registerUserByEmail(String email, String password, Map<String, String> param, String sessionId,
                                    String sessionKey) throws ResourceException {
        // Only org_name is taken from param; other keys are ignored, and no node id is sent.
        String orgName = param == null ? null : param.get("org_name");
        registerUserByEmail(email, password, orgName, 0L, sessionId, sessionKey);
    }

    @Override
    public void resetPasswordByEmail(String email, String orgName, String sessionId, String sessionKey)
            throws ResourceException {
        Map<String, String> body = new HashMap<String, String>();
        body.put("email", email);
        putNotEmpty(body, "org_name", orgName);
        body.put("session_id", sessionId);
        body.put("session_key", sessionKey);
        post("users/password/actions/email_reset", body);
    }

    @Override
    public User registerUser(Map<String, Object> userProperty) throws IllegalArgumentException, AccountException {
        // The map is sent as given: nothing is encrypted or checked here, and no sign-in follows,
        // unlike register.
        ClientResource cr = resource(MAFUri.API_MODEL_USER);
        cr.setOptions(UCUtil.getNoAuthOption());
        cr.addField(userProperty);
        try {
            return cr.post(User.class);
        } catch (ResourceException e) {
            throw toAccountException(cr, e);
        }
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm,
                                     String userName, String nickName, long nodeId, String countryCode)
            throws IllegalArgumentException, AccountException {
        // Unlike registerUser, the created user is dropped, but the sign-in inside register still
        // happens.
        register(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId, countryCode, null, null);
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm,
                                     String userName, String nickName, long nodeId, String countryCode,
                                     String sessionId, String sessionKey) throws IllegalArgumentException,
            AccountException {
        register(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId, countryCode, sessionId,
                sessionKey);
    }

    @Override
    public void registerUserByMobile(Map<String, Object> userProperty) throws AccountException {
        registerUser(userProperty);
    }

    @Override
    public void setUCManagerProxy(UCManagerProxy proxy) {
        // Throwing keeps mProxy fixed as the proxy every password goes through.
        throw new UnsupportedOperationException("UCOManager keeps its own proxy");
    }

    @Override
    public void setEnv(UCEnv env) {
        mEnv = env;
    }

    @Override
    public void setUcEnv(UCEnv env) {
        mEnv = env;
    }

    @Override
    public UCEnv getEnv() {
        return mEnv;
    }

    @Override
    public void setLogin(String loginType, Login login) {
        // Only the built-in sign-in paths exist here, so any other login type is rejected.
        throw new UnsupportedOperationException("UCOManager has no other login types");
    }
}
