/*
 * Manages user-center sign-in state for the app. It logs in, registers and exchanges tokens
 * through REST endpoints built on the `UCBaseUrlV10` argument, decrypts returned credentials with
 * the current session key, and keeps separate person and org LoginResult objects plus a
 * CurrentUser view of the person login. After init, three handlers on SecurityDelegate run for
 * outgoing requests. One signs each request with an HMAC-SHA256 MAC Authorization header. Another
 * reacts to auth error codes by refreshing the token, resyncing server time, retrying, or clearing
 * login and notifying a listener. Login results are persisted only in the main process; other
 * processes bind to a service and ask it to refresh tokens or time, waiting up to ten seconds.
 * mUcLoginScene picks which login result signs requests unless a request header overrides it.
 */
package com.nd.uc.authentication;

import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.ICalculateMACContent;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.AccountInfo;
import com.nd.uc.account.CurrentAccount;
import com.nd.uc.account.UCAccountManager;
import com.nd.uc.authentication.dao.LoginInfoDao;
import com.nd.uc.authentication.dao.UserCacheDao;
import com.nd.uc.authentication.model.AccountPublicInfos;
import com.nd.uc.authentication.model.GetServerTimeResult;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.ThirdAccounts;
import com.nd.uc.authentication.model.UcSession;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.service.IUcCallback;
import com.nd.uc.authentication.service.UcServiceClient;
import com.nd.uc.authentication.utils.DesUtil;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton obtained through getInstance. The handler fields below are only wired
 * into request sending once init calls initSecurityDelegate.
 */
public final class UCAuthenticationManager implements UCAccountManager {

    private static final String TAG = "UCAuthenticationManager";
    private static final String USER_AGENT = "User-Agent";

    private static final String ACCOUNT_TYPE_PERSON = "person";
    private static final String ACCOUNT_TYPE_ORG = "org";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile UCAuthenticationManager sInstance;

    /**
     * Counts AUTH_UNAVAILABLE_TOKEN retries. It is reset to zero only when the limit is passed,
     * not after a successful request, so retries from separate requests add up.
     */
    private int mAuthUnavailableTokenCount = 0;
    /**
     * The check in the error handler is "<=", so the count passes at 0 through 50. For example, at
     * 50 it passes and becomes 51, allowing a retry; at 51 it fails. That gives 51 retries before
     * the token is treated as invalid.
     */
    private static final int MAX_AUTH_UNAVAILABLE_TOKEN_COUNT = 50;

    /**
     * Error codes compared with ExtraErrorInfo.getCode() in mErrorHandler; each one selects a
     * different recovery path.
     */
    private static final String AUTH_UNAVAILABLE_TOKEN = "UC/AUTH_UNAVAILABLE_TOKEN";
    private static final String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
    private static final String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
    private static final String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP";

    /**
     * Runs as the last step before a request is sent. It picks the login result for the request's
     * scene, adds the MAC Authorization header, and appends the caller id to User-Agent. With no
     * login at all, the request goes out unchanged.
     */
    private IFinalBeforeSendHandler mBeforeHandler = new IFinalBeforeSendHandler() {
        @Override
        public void handle(IExtendedRequestDelegate iExtendedRequestDelegate) throws ResourceException {
            // A UCMafAuthenticationTypeKey header on the request wins over the global login scene;
            // otherwise the current scene is used.
            int ucMafAuthenticationType = getUcMafAuthenticationType(iExtendedRequestDelegate, getUcLoginScene());
            LoginResult curLogin = getLoginResult(ucMafAuthenticationType);
            // Falls back to scene 1, which getLoginResult maps to the person login, so org-scene
            // requests still get signed when only a person login exists.
            if (curLogin == null) {
                curLogin = getLoginResult(1);
            }
            if (curLogin != null) {
                String macContent = getMACContent(iExtendedRequestDelegate, curLogin);
                iExtendedRequestDelegate.setRequestHead("Authorization", macContent);
                // Org results carry a uid, person results an accountId; the first non-empty one
                // identifies the caller in User-Agent.
                String id = curLogin.getUid();
                if (TextUtils.isEmpty(id)) {
                    id = curLogin.getAccountId();
                }
                String userAgent = getUserAgent(iExtendedRequestDelegate.getHeaders());
                // NO_WRAP keeps the Base64 text on one line, since a newline would break the
                // header value.
                userAgent = ClientResourceUtils.appendUserAgent(userAgent, Base64.encodeToString(id.getBytes(), Base64.NO_WRAP));
                iExtendedRequestDelegate.setRequestHead(USER_AGENT, userAgent);
                // 如果使用sdp的token，添加请求头，通知服务端
                UCTokenManager tokenManager = UCTokenManager.getInstance();
                // When this flag is set, getAuthorization also folds sdp-* header values into the
                // MAC, and this header tells the server to expect that.
                if (tokenManager.useSdpToken) {
                    iExtendedRequestDelegate.setRequestHead("auth-header-switch", "true");
                }
            }
        }
    };

    /**
     * Supplies the MAC content to SecurityDelegate in the JSON form from getAuthorization, rather
     * than the " MAC id=..." header form built by getMACContent. It always signs with the current
     * scene's login result.
     */
    private ICalculateMACContent mCalculateMACContent = new ICalculateMACContent() {
        @Override
        public String getMACContent(IRequestDelegate iRequestDelegate, boolean b) {
            String url = iRequestDelegate.getURI();
            String host = iRequestDelegate.getHost();
            String macMethod = UCUtil.methodToString(iRequestDelegate.getMethod());
            // Headers are passed as null, so even with useSdpToken, getHeaderSdpValues returns an
            // empty array and no sdp values enter this MAC.
            String s = getAuthorization(host, url, macMethod, null, getCurrentLoginResult());
            return s;
        }
    };

    /**
     * Returning 1 asks for the request to be retried, after the Authorization header has been
     * refreshed where needed. Returning 0 lets the failure stand. Only the four UC auth codes lead
     * to any action.
     */
    private ErrorHandler mErrorHandler = new ErrorHandler() {
        @Override
        public int handle(IRequestDelegate request, ResourceException e) {
            int result = 0;
            ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
            // Without a server error code, there is nothing to map to a recovery step.
            if (errorInfo == null || TextUtils.isEmpty(errorInfo.getCode())) {
                return result;
            }
            int ucMafAuthenticationType = getUcMafAuthenticationType(request, getUcLoginScene());
            LoginResult curLoginResult = getLoginResult(ucMafAuthenticationType);
            // If the request's scene has no login, there is no token to refresh or re-sign with,
            // so the error is passed through.
            if (curLoginResult == null) {
                return result;
            }
            if (errorInfo.getCode().equals(AUTH_TOKEN_EXPIRED)) {
                // The refresh call itself was rejected, so the refresh token is dead. Retrying
                // would only repeat the failure, and login is cleared only if this scene is the
                // active one.
                if (request.getURI().contains("/actions/refresh")) {
                    // 刷新token操作，刷新token字段已经失效，通知外层退出登录
                    if (ucMafAuthenticationType == getUcLoginScene()) {
                        doInvalidToken();
                    }
                    return 0;
                }
                result = 1;
                try {
                    // refreshToken stores a new LoginResult object through saveUser, so
                    // getLoginResult is called again below to sign with the new token rather than
                    // the stale curLoginResult.
                    refreshToken(curLoginResult);
                    // 刷新token完成后，  更新登录信息后要用新的登录信息更新Authorization
                    String macContent = getMACContent(request, getLoginResult(ucMafAuthenticationType));
                    request.setRequestHead("Authorization", macContent);
                } catch (ResourceException e1) {
                    // A failed refresh turns the retry off, so the original error reaches the
                    // caller.
                    result = 0;
                    // 刷新token失败
                    Logger.w(TAG, "ErrorHandler.handle:" + e1.getMessage());
                }
                return result;
            } else if (errorInfo.getCode().equals(AUTH_INVALID_TIMESTAMP)) {
                result = 1;
                try {
                    // updateServerTime changes curLoginResult in place (server time and client
                    // time), so the same object can re-sign the request with a fresh nonce.
                    updateServerTime(curLoginResult);
                    String macContent = getMACContent(request, curLoginResult);
                    request.setRequestHead("Authorization", macContent);
                } catch (ResourceException e1) {
                    result = 0;
                    // 刷新服务时间失败
                    Logger.w(TAG, "ErrorHandler.handle:" + e1.getMessage());
                }
                return result;
            } else if (errorInfo.getCode().equals(AUTH_INVALID_TOKEN)) {
                // An invalid token cannot be recovered. Login is cleared and the listener notified
                // only when the failure belongs to the active scene, so a failing secondary-scene
                // request does not log the user out.
                if (ucMafAuthenticationType == getUcLoginScene()) {
                    doInvalidToken();
                }
                result = 0;
                return result;
            } else if (errorInfo.getCode().equals(AUTH_UNAVAILABLE_TOKEN)) {
                // 授权信息暂时不可用，最多重试50次
                if (mAuthUnavailableTokenCount <= MAX_AUTH_UNAVAILABLE_TOKEN_COUNT) {
                    mAuthUnavailableTokenCount++;
                    Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount);
                    return 1;
                } else {
                    Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount + "，超过50,通知Token失效");
                    // The counter is reset before invalidating, so a later login starts with a
                    // full retry budget.
                    mAuthUnavailableTokenCount = 0;
                    if (ucMafAuthenticationType == getUcLoginScene()) {
                        doInvalidToken();
                    }
                    return 0;
                }
            } else {
                return result;
            }
        }
    };


    /**
     * Binding handle to the UC service, set only in non-main processes by init. releaseInstance
     * unbinds it.
     */
    private UcServiceClient.ServiceToken mServiceToken;

    /**
     * Stores and loads login results in the database, keyed by account type. It is used only when
     * mIsMainProcess is true.
     */
    private LoginInfoDao mCurrentUserDao = new LoginInfoDao();
    private LoginResult mOrgLoginResult; // 当前登录的机构用户信息
    private LoginResult mPersonLoginResult; // 当前登录的个人用户信息

    /**
     * Person-only view of the login. Org login results never create it, so it can be null while
     * isLogin() is true.
     */
    protected CurrentUser mCurrentUser;

    /**
     * Stays true until init detects the process. This decides whether state is persisted locally
     * or delegated to the service.
     */
    private boolean mIsMainProcess = true;

    /**
     * 对token刷新和更新时间的互斥锁
     */
    private final ReentrantLock mSyncLockToken = new ReentrantLock();

    /**
     * A single listener told after login state has been cleared because of an unusable token.
     * Registering again replaces it.
     */
    private OnInvalidTokenListener mOnInvalidTokenListener = null;

    /**
     * Builds the string to sign: nonce, method, uri and host, each followed by "\n", then every
     * sdp value followed by "\n". For example, nonce N, method GET, uri U and host H with no sdp
     * headers give "N\nGET\nU\nH\n", which is then HMAC-SHA256 signed with the MAC key.
     */
    private static String getMac(@NonNull String host, @NonNull String uri, @NonNull String method, @NonNull String nonce, @NonNull String macKey, String[] headerSdpValues) {
        StringBuilder macBuilder = new StringBuilder();
        macBuilder.append(nonce);
        macBuilder.append('\n');
        macBuilder.append(method);
        macBuilder.append('\n');
        macBuilder.append(uri);
        macBuilder.append('\n');
        macBuilder.append(host);
        macBuilder.append('\n');

        if (headerSdpValues != null && headerSdpValues.length >= 1) {
            // Sorts the values in place by their own string order. This replaces the by-name order
            // set in getHeaderSdpValues, so the signature depends on the values' order, not the
            // header names.
            Arrays.sort(headerSdpValues);
            for (String value : headerSdpValues) {
                macBuilder.append(value);
                macBuilder.append('\n');
            }
        }

        return encryptHMac256(macBuilder.toString(), macKey);
    }

    /**
     * Returns a JSON string with access_token, mac and nonce, or null with no login. The nonce
     * estimates the current server time from the last synced server time plus the monotonic time
     * elapsed since that sync.
     */
    static String getAuthorization(String host, String uri, String method, List<Header> headers, LoginResult currentUser) {
        String result = null;
        if (currentUser != null) {
            String accessToken = currentUser.getAccessToken();
            // elapsedRealtime is unaffected by changes to the device clock. For example, a server
            // time of 1,000,000 recorded at elapsed 5,000, read again at elapsed 8,000, gives dt
            // 3,000 and a nonce prefix of "1003000:".
            long dt = SystemClock.elapsedRealtime() - currentUser.getClientTime();
            long serverTime = currentUser.getServerTime().getTime() + dt;
            // Eight random characters follow the time so that two requests signed in the same
            // millisecond still get different nonces.
            String nonce = serverTime + ":" + UCUtil.generateMixRandomCode(8);
            String[] headerSdpValues = null;
            UCTokenManager tokenManager = UCTokenManager.getInstance();
            if (tokenManager.useSdpToken) {
                headerSdpValues = getHeaderSdpValues(headers);
            }
            String mac = getMac(host, uri, method, nonce, currentUser.getMacKey(), headerSdpValues);
            String format = "{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}";
            result = String.format(format, accessToken, mac, nonce);
        }
        return result;
    }

    /**
     * Only in non-main processes: adopts the service's CurrentUser when there is none locally.
     * When both have mac tokens, it adopts the service copy only if the token times differ. If
     * either token is missing, or the times match, the local copy is kept.
     */
    private void refreshCurrentUserFromService() {
        if (!mIsMainProcess) {
            CurrentUser curUserFromService = UcServiceClient.getCurrentUser();
            if (curUserFromService != null) {
                if (mCurrentUser == null) {
                    mCurrentUser = curUserFromService;
                } else if (curUserFromService.getMacToken() == null || mCurrentUser.getMacToken() == null) {
                } else if (curUserFromService.getMacToken().getCurrentTime().getTime() == mCurrentUser.getMacToken().getCurrentTime().getTime()) {
                } else {
                    mCurrentUser = curUserFromService;
                }
            }
        }
    }


    private UCAuthenticationManager() {

    }

    /**
     * Case-insensitive lookup; if several User-Agent headers exist, the last one wins. It returns
     * "" when there is none, so appendUserAgent always receives a non-null base.
     */
    private String getUserAgent(List<Header> headers) {
        String result = "";
        if (headers != null) {
            for (Header h : headers) {
                if (StringUtils.equalsIgnoreCase(h.getName(), USER_AGENT)) {
                    result = h.getValue();
                }
            }
        }
        return result;
    }


    /**
     * Double-checked locking: the lock is taken only while sInstance is still null.
     */
    public static UCAuthenticationManager getInstance() {
        if (sInstance == null) {
            synchronized (UCAuthenticationManager.class) {
                if (sInstance == null) {
                    sInstance = new UCAuthenticationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before signed requests are sent, because it installs the SecurityDelegate handlers.
     * Process detection comes first because restoring from the database (main process) or binding
     * the service (other processes) depends on it. The database read is why it is marked for a
     * worker thread.
     */
    @WorkerThread
    public void init() {
        mIsMainProcess = UCUtil.isMainProcess();
        Logger.w(TAG, "进程名：" + UCUtil.getProcessName() + ",主进程：" + mIsMainProcess);
        if (mIsMainProcess) {
            initCurrentUserFromDBIfExisted();
        } else {
            mServiceToken = UcServiceClient.bindToService(AppContextUtils.getContext());
        }

        // Exposes login state to the data layer. memberSeq returns the uid for an org login, the
        // accountId for a person login, and "" otherwise, always based on the current scene.
        MemberWrapper.instance().setImplement(new IMember() {
            @Override
            public boolean isLogin() {
                return getCurrentLoginResult() != null;
            }

            @Override
            public String memberSeq() {
                LoginResult loginResult = getCurrentLoginResult();
                String result = "";
                if (loginResult != null) {
                    String accountType = loginResult.getAccountType();
                    if (ACCOUNT_TYPE_ORG.equals(accountType)) {
                        result = loginResult.getUid();
                    } else if (ACCOUNT_TYPE_PERSON.equals(accountType)) {
                        result = loginResult.getAccountId();
                    }
                }
                return result;
            }

            @Override
            public String getId() {
                return memberSeq();
            }
        });

        initSecurityDelegate();
    }


    /**
     * The access tokens are collected before clearLogin nulls the fields. The server-side deletes
     * then run in the background, so local state is cleared at once even if a delete fails.
     */
    @Override
    public void logout() {
        List<String> tokens = new ArrayList<>();
        if (mPersonLoginResult != null) {
            tokens.add(mPersonLoginResult.getAccessToken());
        }
        if (mOrgLoginResult != null) {
            tokens.add(mOrgLoginResult.getAccessToken());
        }
        if (!tokens.isEmpty()) {
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (String token : tokens) {
                        String url = "${UCBaseUrlV10}tokens/" + token;
                        ClientResource cr = new ClientResource(url);
                        // No-auth option, because the token being revoked is already in the URL
                        // and may be the same one that would sign the request.
                        cr.setOptions(UCUtil.getNoAuthOption());
                        try {
                            cr.delete();
                        } catch (ResourceException e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }
            });

        }

        clearLogin();
    }

    /**
     * 普通账号登录
     *
     * @param userName   用户名
     * @param password   密码
     * @param verifyCode 验证码(可选)
     * @param params     其余参数(可选),如果不需要直接传null
     */
    @Override
    public void login(@NonNull String userName, @NonNull String password, String verifyCode, Map<String, Object> params) throws ResourceException {

        // Login name and salted-MD5 password are encrypted with the session key, and the response
        // is decrypted with the same key. A session change between these calls would break
        // decryption.
        ClientResource cr = new ClientResource("${UCBaseUrlV10}tokens");
        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        Map<String, Object> map = UCUtil.getStringObjectMap(params);
        // encryptNoException is used here, so encryption failures do not surface as the crypto
        // exceptions that registerByMobile catches.
        map.put("login_name", DesUtil.encryptNoException(getSessionKey(), userName));
        map.put("password", DesUtil.encryptNoException(getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
        map.put("session_id", getSessionId());
        if (!TextUtils.isEmpty(verifyCode)) {
            map.put("identify_code", verifyCode);
        }
        String body = UCUtil.getJsonString(map);
        cr.addField(body);

        addSessionInterceptorToClientResource(cr, false);
        LoginResult loginResult = cr.post(LoginResult.class);

        // Decrypts macKey, uid and accountId before storing; getAuthorization signs with that
        // macKey.
        decryptLoginResult(loginResult, getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }

    /**
     * Decrypts the three fields in place. It does nothing when the result is null or the session
     * key is empty, and turns any crypto failure into a ResourceException with status -1, keeping
     * the original as its cause.
     */
    private void decryptLoginResult(LoginResult loginResult, String sessionKey) throws ResourceException {
        if (loginResult != null && !TextUtils.isEmpty(sessionKey)) {
            try {
                loginResult.setMacKey(DesUtil.decrypt(sessionKey, loginResult.getMacKey()));
                loginResult.setUid(DesUtil.decrypt(sessionKey, loginResult.getUid()));
                loginResult.setAccountId(DesUtil.decrypt(sessionKey, loginResult.getAccountId()));
            } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                    | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException e) {
                Logger.e(TAG, "decryptLoginResult:" + e.getMessage());
                ResourceException resourceException = new ResourceException(new Status(-1));
                resourceException.initCause(e);
                throw resourceException;
            }
        }
    }

    /**
     * Stamps the client time that getAuthorization pairs with serverTime, stores the result by
     * account type, and refreshes CurrentUser only for person accounts. The first person login
     * creates CurrentUser with the account id.
     */
    public void convertLoginResultToCurUser(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        // Must be set before saveUser so that the persisted copy carries the matching client time.
        loginResult.setClientTime(SystemClock.elapsedRealtime());
        saveUser(loginResult);
        if (ACCOUNT_TYPE_PERSON.equals(loginResult.getAccountType())) {
            if (mCurrentUser == null) {
                mCurrentUser = new CurrentUser();
                mCurrentUser.setUserId(StringUtils.toLong(loginResult.getAccountId()));
            }
            convertLoginResultToCurUser(loginResult, mCurrentUser);
        }
    }

    /**
     * Mirrors the login result into a fresh MacToken on currentUser. Its currentTime is the server
     * time, which refreshCurrentUserFromService compares across processes.
     */
    private void convertLoginResultToCurUser(LoginResult loginResult, CurrentUser currentUser) {
        if (loginResult == null || currentUser == null) {
            return;
        }
        // An empty account id keeps the existing user id instead of parsing an empty string.
        if (!TextUtils.isEmpty(loginResult.getAccountId())) {
            currentUser.setUserId(StringUtils.toLong(loginResult.getAccountId()));
        }
        MacToken macToken = new MacToken();
        macToken.setAccessToken(loginResult.getAccessToken());
        macToken.setRefreshToken(loginResult.getRefreshToken());
        macToken.setExpireAt(loginResult.getExpireAt());
        macToken.setMacKey(loginResult.getMacKey());
        macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
        macToken.setCurrentTime(loginResult.getServerTime());
        currentUser.setMacToken(macToken);
        currentUser.setLoginTime(SystemClock.elapsedRealtime());
    }

    /**
     * 发送邮箱验证码
     *
     * @param email   邮箱
     * @param sceneId 类型
     * @throws ResourceException
     */
    @Override
    @WorkerThread
    public void sendEmailCode(@NonNull String email, int sceneId, String verifyCode) throws ResourceException {
        // The session id is bound into the path; a ResourceException from the session lookup
        // propagates before any request is made.
        String targetUri = "${UCBaseUrlV10}sessions/${session_id}/actions/send_email_code";
        ClientResource cr = new ClientResource(targetUri);
        cr.bindArgument("session_id", getSessionId());
        cr.addField("email", email);
        cr.addField("op_type", String.valueOf(sceneId));
        if (!TextUtils.isEmpty(verifyCode)) {
            cr.addField("identify_code", verifyCode);
        }
        addSessionInterceptorToClientResource(cr, true);
        cr.post();
    }

    /**
     * 发送手机验证码
     */
    @Override
    public void sendSmsCode(@NonNull String mobile
            , int sceneId
            , String countryCode
            , String verifyCode) throws ResourceException {
        // A null session means no request is sent and no error is raised.
        UcSession session = getCurrentSession();
        if (session != null) {
            String targetUri = "${UCBaseUrlV10}sessions/${session_id}/actions/send_sms_code";
            ClientResource cr = new ClientResource(targetUri);
            cr.bindArgument("session_id", session.getSessionId());
            cr.addField("mobile", mobile);
            if (!TextUtils.isEmpty(countryCode)) {
                //增加国家码
                cr.addField("country_code", countryCode);
            }
            cr.addField("op_type", String.valueOf(sceneId));
            if (!TextUtils.isEmpty(verifyCode)) {
                cr.addField("identify_code", verifyCode);
            }
            addSessionInterceptorToClientResource(cr, true);
            cr.post();
        }
    }


    @Override
    public void registerByMobile(String mobile, String password, String smsCode, String countryCode, Map<String, Object> params) throws ResourceException {
        // Copies the optional params and adds the encrypted mobile and password, the SMS code and
        // the session id. auto_login makes the response a LoginResult that is stored like a normal
        // login.
        Map<String, Object> map = UCUtil.getStringObjectMap(params);
        try {
            String sessionKey = getSessionKey();
            map.put("mobile", DesUtil.encrypt(sessionKey, mobile));
            map.put("password", DesUtil.encrypt(sessionKey, UCUtil.encryptMD5WithSalt(password)));
            map.put("sms_code", smsCode);
            map.put("session_id", getSessionId());
            map.put("auto_login", true);
            if (!TextUtils.isEmpty(countryCode)) {
                //增加国家码
                map.put("country_code", countryCode);
            }

            String body = UCUtil.getJsonString(map);
            //进行mobile注册
            String targetUrl = "${UCBaseUrlV10}person_accounts/actions/register_by_mobile";
            ClientResource cr = new ClientResource(targetUrl);
            cr.addField(body);
            cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));

            addSessionInterceptorToClientResource(cr, false);
            LoginResult loginResult = cr.post(LoginResult.class);
            decryptLoginResult(loginResult, sessionKey);
            // Forces the person type, so saveUser puts the result in mPersonLoginResult and
            // CurrentUser is built from it. The post result is assumed non-null here.
            loginResult.setAccountType(ACCOUNT_TYPE_PERSON);
            convertLoginResultToCurUser(loginResult);
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException e) {
            Logger.e(TAG, "registerUserByMobile:" + e.getMessage());
            ResourceException resourceException = new ResourceException(new Status(-1));
            resourceException.initCause(e);
            throw resourceException;
        }
    }

    @Override
    public void resetPasswordByMobile(String mobile, String password, String smsCode) throws ResourceException {
        // All three arguments are required; null fails immediately with IllegalArgumentException
        // before any network call.
        if (mobile == null || password == null || smsCode == null) {
            throw new IllegalArgumentException();
        }
        try {
            String targetUrl = "${UCBaseUrlV10}person_accounts/password/actions/reset_by_sms_code";
            ClientResource cr = new ClientResource(targetUrl);
            cr.addField("mobile", mobile);
            cr.addField("sms_code", smsCode);
            // Only the new password is encrypted; the mobile number and SMS code are sent as
            // given. The session is looked up separately for the key and for the id.
            cr.addField("new_password", DesUtil.encrypt(getCurrentSession().getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
            cr.addField("session_id", getCurrentSession().getSessionId());

            addSessionInterceptorToClientResource(cr, false);
            cr.put();
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException e) {
            Logger.e(TAG, "registerUserByMobile:" + e.getMessage());
            ResourceException resourceException = new ResourceException(new Status(-1));
            resourceException.initCause(e);
            throw resourceException;
        }
    }

    @Override
    public CurrentAccount getCurrentAccount() {
        return getCurrentUser();
    }

    /**
     * Installs the MAC calculator and the before-send handler, and adds the error handler. All
     * three read this instance's login fields when requests run.
     */
    private void initSecurityDelegate() {
        SecurityDelegate securityDelegate = SecurityDelegate.getInstance();
        securityDelegate.setCalculateMACContent(mCalculateMACContent);
        securityDelegate.setFinalBeforeSendHandler(mBeforeHandler);
        securityDelegate.addErrorHandler(mErrorHandler);

        LogHandler.i(TAG, "initSecurityDelegate success === ");
    }

    /**
     * 清除登录用户信息（内存和数据库）
     */
    private void clearLogin() {
        // The database goes first, then memory, so a caller that checks isLogin afterwards sees
        // nothing either place.
        deleteUserFromDB();
        mPersonLoginResult = null;
        mOrgLoginResult = null;
        mCurrentUser = null;
    }

    /**
     * In the main process, the first caller to get the lock posts the refresh and stores the new
     * result. Concurrent callers block until that finishes and then return without refreshing
     * again. Other processes delegate to the service and wait up to ten seconds. A timeout, a
     * service error or an interrupt returns normally, without an exception.
     */
    public void refreshToken(LoginResult currentLoginResult) throws ResourceException {
        Logger.w(TAG, "刷新accessToken start");
        if (mIsMainProcess) {
            if (currentLoginResult != null && !TextUtils.isEmpty(currentLoginResult.getRefreshToken())) {
                if (mSyncLockToken.tryLock()) {
                    Logger.w(TAG, "Token写锁定");
                    try {
                        String ucTokenStr = currentLoginResult.getRefreshToken();
                        // The refresh token travels in the path, and the no-auth option keeps the
                        // expired access token from signing this request.
                        String url = "${UCBaseUrlV10}tokens/" + ucTokenStr + "/actions/refresh";
                        ClientResource cr = new ClientResource(url);
                        cr.setOptions(UCUtil.getNoAuthOption());
                        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
                        LoginResult loginResult = cr.post(LoginResult.class);
                        convertLoginResultToCurUser(loginResult);
                        Logger.w(TAG, "刷新accessToken end");
                    } finally {
                        Logger.w(TAG, "Token写解锁");
                        mSyncLockToken.unlock();
                    }

                } else {
                    Logger.w(TAG, "token正在刷新中，忽略本次调用");
                    // Lock followed by unlock just waits for the refreshing thread to finish, so
                    // the caller can re-sign with the result that thread stored.
                    mSyncLockToken.lock();
                    mSyncLockToken.unlock();
                }

            }
        } else {
            // 非主进程则通过服务刷新
            Logger.w(TAG, "非主进程通过服务刷新accessToken ");
            final CountDownLatch latch = new CountDownLatch(1);
            IUcCallback.Stub callback = new IUcCallback.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    latch.countDown();
                }

                @Override
                public void onError() throws RemoteException {
                    latch.countDown();
                }
            };
            UcServiceClient.refreshToken(callback);
            try {
                // The timed wait returns whether or not the service answered; its result is not
                // checked, so the caller re-signs with whatever state exists by then.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.w(TAG, "UcServiceClient.refreshToken： " + e.getMessage());
            }
            Logger.d(TAG, "非主进程通过服务刷新accessToken " + "结束 ");
        }
        Logger.w(TAG, "刷新accessToken end");
    }

    /**
     * Non-main processes first pull the service's copy, so the returned user can change between
     * calls.
     */
    public CurrentUser getCurrentUser() {
        refreshCurrentUserFromService();
        return mCurrentUser;
    }

    /**
     * True if either the person or the org login exists; CurrentUser can still be null when only
     * the org exists.
     */
    @Override
    public boolean isLogin() {
        return mOrgLoginResult != null || mPersonLoginResult != null;
    }

    /**
     * True only in org scene (0) with no person login.
     */
    public boolean useOrgAccountToLogin() {
        return mUcLoginScene == 0 && mPersonLoginResult == null;
    }

    /**
     * Uses the same lock protocol as refreshToken. It fetches the server time, resets the client
     * time reference, persists the result, and mirrors it into mCurrentUser; that mirroring does
     * nothing when mCurrentUser is null. Non-main processes ask the service and wait up to ten
     * seconds.
     */
    void updateServerTime(LoginResult currentLoginResult) throws ResourceException {
        Logger.w(TAG, "更新服务器时间 start");
        if (mIsMainProcess) {
            if (currentLoginResult != null) {
                if (mSyncLockToken.tryLock()) {
                    Logger.w(TAG, "Token写锁定");
                    try {
                        ClientResource cr = new ClientResource("${UCBaseUrlV10}time");
                        cr.setOptions(UCUtil.getNoAuthOption());
                        GetServerTimeResult getServerTimeResult = cr.get(GetServerTimeResult.class);
                        currentLoginResult.setServerTime(getServerTimeResult.getServerTime());
                        currentLoginResult.setClientTime(SystemClock.elapsedRealtime());
                        saveUser(currentLoginResult);
                        convertLoginResultToCurUser(currentLoginResult, mCurrentUser);
                    } finally {
                        Logger.w(TAG, "Token写解锁");
                        mSyncLockToken.unlock();
                    }

                } else {
                    Logger.w(TAG, "更新服务器时间中，忽略本次调用");
                    mSyncLockToken.lock();
                    mSyncLockToken.unlock();
                }

            }
        } else {
            Logger.w(TAG, "非主进程通过服务更新服务器时间");
            final CountDownLatch latch = new CountDownLatch(1);
            IUcCallback.Stub callback = new IUcCallback.Stub() {
                @Override
                public void onSuccess() throws RemoteException {
                    latch.countDown();
                }

                @Override
                public void onError() throws RemoteException {
                    latch.countDown();
                }
            };
            UcServiceClient.updateServerTime(callback);
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.w(TAG, "UcServiceClient.updateServerTime： " + e.getMessage());
            }
            Logger.d(TAG, "非主进程通过服务更新服务器时间 " + "结束 ");
        }
        Logger.w(TAG, "更新服务器时间 end");
    }

    @Override
    public AccountInfo getAccountById(long accountId, boolean force) throws ResourceException {
        try {
            return new UserCacheDao().get(accountId, force);
        } catch (DaoException e) {
            ResourceException e1 = new ResourceException(e.getStatus());
            e1.setExtraErrorInfo(e.getExtraErrorInfo());
            e1.initCause(e.getCause());
            throw e1;
        }
    }

    /**
     * Same lookup as getAccountById, but it exposes DaoException directly.
     */
    public User getUserById(long uid, boolean force) throws DaoException {
        return new UserCacheDao().get(uid, force);
    }

    /**
     * Turns the JSON from getAuthorization into the header value ` MAC
     * id="token",nonce="n",mac="m"`, leading space included. Headers, and so sdp values, are read
     * only from an IExtendedRequestDelegate. It returns null with no login or on a JSON error.
     */
    private static String getMACContent(IRequestDelegate iRequestDelegate, LoginResult currentUser) {
        String result = null;
        if (iRequestDelegate != null) {
            List<Header> headers = null;
            if (iRequestDelegate instanceof IExtendedRequestDelegate) {
                headers = ((IExtendedRequestDelegate) iRequestDelegate).getHeaders();
            }
            String authorization = getAuthorization(iRequestDelegate.getHost(), iRequestDelegate.getURI(), UCUtil.methodToString(iRequestDelegate.getMethod()), headers, currentUser);
            if (!TextUtils.isEmpty(authorization)) {
                try {
                    JSONObject jsonObject = new JSONObject(authorization);
                    String id = jsonObject.getString("access_token");
                    String mac = jsonObject.getString("mac");
                    String nonce = jsonObject.getString("nonce");
                    result = " MAC id=\"" + id + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
                } catch (JSONException e) {
                    Logger.w(TAG, "getMACContent:" + e.getMessage());
                }
            }
        }
        return result;
    }

    @NonNull
    private static String[] getHeaderSdpValues(List<Header> headers) {
        List<String> headerSdpValues = new ArrayList<>();
        List<Header> headerSdpList = new ArrayList<>();
        if (headers != null && !headers.isEmpty()) {
            for (Header header : headers) {
                String headerNameLowerCase = header.getName().toLowerCase();
                if (isMatch(headerNameLowerCase, "^sdp-[a-zA-Z][a-zA-Z0-9_-]{0,15}$")) {
                    headerSdpList.add(header);
                }
            }
            if (!headerSdpList.isEmpty()) {
                //sort
                Collections.sort(headerSdpList, new Comparator<Header>() {
                    @Override
                    public int compare(Header o1, Header o2) {
                        // The left name is lower-cased and the comparison ignores case, so the
                        // order is case-insensitive by header name.
                        return o1.getName().toLowerCase().compareToIgnoreCase(o2.getName());
                    }
                });
                //add sdp values to headerSdpValues
                for (Header h : headerSdpList) {
                    headerSdpValues.add(h.getValue());
                }
            }
        }
        return headerSdpValues.toArray(new String[0]);
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match, not just a part
     * of it.
     */
    private static boolean isMatch(String content, String pattern) {
        boolean isMatch = false;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        if (m.matches()) {
            isMatch = true;
        }
        return isMatch;
    }


    /**
     * Clears login before calling the listener, so the listener sees a logged-out state. Listener
     * exceptions are logged and swallowed, so the error handler still returns normally.
     */
    private void doInvalidToken() {
        clearLogin();
        if (mOnInvalidTokenListener != null) {
            Logger.d(TAG, "onInvalidToken start");
            long start = System.currentTimeMillis();
            try {
                mOnInvalidTokenListener.onInvalidToken();
            } catch (Exception e) {
                Logger.e(TAG, "onInvalidToken error" + e.getMessage());
            }
            long end = System.currentTimeMillis();
            Logger.d(TAG, "onInvalidToken end, time=" + (end - start) + "ms");
        }
    }

    /**
     * HmacSHA256签名，结果Base64编码
     *
     * @param content 需要加密内容
     * @param key     秘钥
     * @return
     */
    private static String encryptHMac256(String content, String key) {
        // Bytes come from the platform default charset. Base64.DEFAULT ends with a newline that
        // trim removes; the 32-byte digest encodes to 44 characters, below the 76-character wrap.
        // Any failure yields "", which is then sent as the mac.
        String resultString = "";
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            resultString = Base64.encodeToString(mac.doFinal(content.getBytes())
                    , Base64.DEFAULT).trim();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return resultString;
    }


    /**
     * Any type other than "person", null included, is stored as the org login. Only the main
     * process writes to the database, so other processes hold results in memory only.
     */
    private void saveUser(LoginResult loginResult) {
        if (loginResult != null) {
            if (ACCOUNT_TYPE_PERSON.equals(loginResult.getAccountType())) {
                // 个人账号登录信息，可根据为null判断是否已经登录
                mPersonLoginResult = loginResult;
            } else {
                // 机构账号登录信息
                mOrgLoginResult = loginResult;
            }
            if (mIsMainProcess) {
                // 只在主进程保存登录信息
                mCurrentUserDao.save(loginResult);
            }

        }
    }

    /**
     * Only the main process owns the database copy; other processes leave it alone.
     */
    private void deleteUserFromDB() {
        if (mIsMainProcess) {
            mCurrentUserDao.deleteAll();
        }
    }

    /**
     * Restores both logins saved by earlier runs. CurrentUser is rebuilt only when a person login
     * exists, matching how convertLoginResultToCurUser treats org results.
     */
    private void initCurrentUserFromDBIfExisted() {
        if (mIsMainProcess) {
            mPersonLoginResult = mCurrentUserDao.get(ACCOUNT_TYPE_PERSON);
            mOrgLoginResult = mCurrentUserDao.get(ACCOUNT_TYPE_ORG);
            if (mPersonLoginResult != null) {
                mCurrentUser = new CurrentUser();
                convertLoginResultToCurUser(mPersonLoginResult, mCurrentUser);
            }
        }
    }

    /**
     * Sets the global argument that fills every "${UCBaseUrlV10}" template in this class. It must
     * be set before any request is built.
     */
    public void setBaseUrl(String baseUrl) {
        GlobalHttpConfig.bindArgument("UCBaseUrlV10", baseUrl);
    }

    /**
     * Unbinds the service before dropping the singleton, so the next getInstance starts from a
     * fresh object.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            if (sInstance.mServiceToken != null) {
                UcServiceClient.unbindFromService(sInstance.mServiceToken);
                sInstance.mServiceToken = null;
            }
            sInstance = null;
        }
    }

    /**
     * Null is rejected with a warning and the current listener is kept; a non-null listener
     * replaces any earlier one.
     */
    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
        Logger.i(TAG, "注册Token失效监听：" + listener);
        if (listener != null) {
            if (mOnInvalidTokenListener != null) {
                Logger.w(TAG, "原Token失效监听被覆盖");
            }
            mOnInvalidTokenListener = listener;
        } else {
            Logger.w(TAG, "监听不可为空");
        }
    }

    /**
     * The tag is only checked for being non-empty; any non-empty tag removes whatever listener is
     * registered.
     */
    public void unregisterInvalidTokenListener(String tag) {
        Logger.i(TAG, tag + "取消注册Token失效监听");
        if (TextUtils.isEmpty(tag)) {
            Logger.w(TAG, "Token失效监听注册名不能为空，取消注册失败");
        } else {
            mOnInvalidTokenListener = null;
        }
    }

    @Override
    public String getIdentifyCodeUri() {
        String identifyCodeUrl = "";

        String uri = "${UCBaseUrlV10}sessions/${session_id}/identify_code";
        ClientResource clientResource = new ClientResource(uri);
        try {
            clientResource.bindArgument("session_id", getSessionId());
            addSessionInterceptorToClientResource(clientResource, true);
        } catch (ResourceException e) {
            return identifyCodeUrl;
        }

        identifyCodeUrl = clientResource.getURI();

        return identifyCodeUrl;
    }

    @Override
    public void registerByEmail(@NonNull String email
            , @NonNull String password
            , @NonNull String emailCode
            , Map<String, Object> params) throws ResourceException {

        // Email and password are encrypted with the session key. email_verification_mode is 0 and
        // auto_login is true, so the response is decrypted and stored as a person login, like
        // registerByMobile.
        Map<String, Object> map = UCUtil.getStringObjectMap(params);
        try {
            String sessionKey = getSessionKey();
            map.put("email", DesUtil.encrypt(sessionKey, email));
            map.put("password", DesUtil.encrypt(sessionKey, UCUtil.encryptMD5WithSalt(password)));
            map.put("email_code", emailCode);
            map.put("session_id", getSessionId());

            map.put("email_verification_mode", 0);
            // 注册后自动登录
            map.put("auto_login", true);

            String targetUrl = "${UCBaseUrlV10}person_accounts/actions/register_by_email";
            ClientResource cr = new ClientResource(targetUrl);
            String body = UCUtil.getJsonString(map);
            cr.addField(body);
            cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));

            addSessionInterceptorToClientResource(cr, false);
            LoginResult loginResult = cr.post(LoginResult.class);
            decryptLoginResult(loginResult, sessionKey);
            loginResult.setAccountType(ACCOUNT_TYPE_PERSON);
            convertLoginResultToCurUser(loginResult);
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException e) {
            Logger.e(TAG, "registerUserByMobile:" + e.getMessage());
            ResourceException resourceException = new ResourceException(new Status(-1));
            resourceException.initCause(e);
            throw resourceException;
        }
    }

    @Override
    public void resetPasswordByEmail(@NonNull String email, @NonNull int cipherStrength) throws ResourceException {

        try {
            String uri = "${UCBaseUrlV10}person_accounts/password/actions/send_reset_email";
            ClientResource clientResource = new ClientResource(uri);
            clientResource.addField("email", DesUtil.encrypt(getSessionKey(), email));
            clientResource.addField("session_id", getSessionId());
            clientResource.addField("cipher_strength", String.valueOf(cipherStrength));
            clientResource.addField("lang", "zh_cn");

            addSessionInterceptorToClientResource(clientResource, false);
            clientResource.put();
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException | NoSuchPaddingException | InvalidKeyException e) {
            Logger.e(TAG, "registerUserByEmail:" + e.getMessage());
            ResourceException resourceException = new ResourceException(new Status(-1));
            resourceException.initCause(e);
            throw resourceException;
        }
    }


    @Override
    public void loginThirdPlatform(String openId, String appId, String platformType, String accessToken, Map<String, Object> params) throws ResourceException {

        // Third-party credentials go out as given; only the response is decrypted with the session
        // key. The stored slot depends on the account type the server returns.
        Map<String, Object> stringObjectMap = UCUtil.getStringObjectMap(params);
        stringObjectMap.put("open_id", openId);
        stringObjectMap.put("third_plat_app_id", appId);
        stringObjectMap.put("third_plat_type", platformType);
        stringObjectMap.put("third_access_token", accessToken);
        stringObjectMap.put("session_id", getSessionId());

        String url = "${UCBaseUrlV10}third_tokens";
        ClientResource cr = new ClientResource(url);
        String body = UCUtil.getJsonString(stringObjectMap);
        cr.addField(body);
        addSessionInterceptorToClientResource(cr, true);
        LoginResult loginResult = cr.post(LoginResult.class);
        decryptLoginResult(loginResult, getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }


    @Override
    public void smsLogin(String mobile, String smsCode, String countryCode, Map<String, Object> params) throws ResourceException {

        // The mobile number and SMS code are sent unencrypted. The response goes through the same
        // decrypt-and-store path as a password login.
        Map<String, Object> stringObjectMap = UCUtil.getStringObjectMap(params);
        stringObjectMap.put("mobile", mobile);
        stringObjectMap.put("sms_code", smsCode);
        stringObjectMap.put("session_id", getSessionId());

        if (!TextUtils.isEmpty(countryCode)) {
            //增加国家码
            stringObjectMap.put("country_code", countryCode);
        }

        String url = "${UCBaseUrlV10}sms_tokens";
        ClientResource cr = new ClientResource(url);
        String body = UCUtil.getJsonString(stringObjectMap);
        cr.addField(body);

        addSessionInterceptorToClientResource(cr, true);
        LoginResult loginResult = cr.post(LoginResult.class);

        decryptLoginResult(loginResult, getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }


    @Override
    public String getAvatar(long userId, int sizeType) {
        String sUCBaseUrl = getUcBaseUrl();
        String accounts = "person_accounts/";
        String size = Utils.getSizeFromWidth(sizeType).getSize();
        String ext = Utils.ext();
        String finalPersonUrl = sUCBaseUrl + accounts + userId + "/avatar_url?size=" + size + "&ext=" + ext;
        return finalPersonUrl;
    }

    /**
     * Returns "" instead of null when no base URL is bound, so callers can concatenate without a
     * null check.
     */
    private static String getUcBaseUrl() {
        Object ucBaseUrl = GlobalHttpConfig.getArgument("UCBaseUrlV10");
        if (null == ucBaseUrl) {
            Logger.e(TAG, "ContentDownBaseUrl 为空");
            return "";
        }
        return ucBaseUrl.toString();
    }

    /**
     * UC登录(使用加密的token登录UC)
     *
     * @param token 加密的token
     * @throws ResourceException
     */

    public void tokenLogin(@NonNull String token) throws ResourceException {
        // The token is decrypted with DesUtil's own key, not the session key, and UCTokenManager
        // parses it into a LoginResult. Decrypt and JSON errors become a ResourceException with
        // status -1.
        try {
            LoginResult loginResult = copyTokenFormUc(token);
            convertLoginResultToCurUser(loginResult);
        } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException
                | InvalidKeySpecException e) {
            ResourceException resourceException = new ResourceException(new Status(-1));
            resourceException.initCause(e);
            throw resourceException;
        }
    }

    /**
     * Decrypts the token text and hands the JSON to UCTokenManager, which builds the LoginResult.
     */
    protected LoginResult copyTokenFormUc(@NonNull String token)
            throws ResourceException, JSONException, NoSuchPaddingException, NoSuchAlgorithmException
            , IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
        String json = DesUtil.decrypt(token);
        UCTokenManager tokenManager = UCTokenManager.getInstance();
        return tokenManager.copyTokenFormUc(json);
    }

    /**
     * UC登录(使用加密的token登录UC)
     *
     * @param token    加密的token
     * @param callback 登录结果回调
     */
    public void tokenLogin(@NonNull final String token, @NonNull final LoginCallback callback) {
        // Runs on the network executor and calls back on that thread. Success passes mCurrentUser,
        // which stays null if the token held only an org login.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tokenLogin(token);
                    callback.onSuccess(mCurrentUser);
                } catch (ResourceException e) {
                    Logger.w(TAG, "tokenLogin:" + e.getMessage());
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * May create a session on first use; getSession(true) in refreshSession forces a new one.
     */
    public UcSession getCurrentSession() throws ResourceException {
        return SessionManager.getInstance().getSession();
    }

    public UcSession refreshSession() throws ResourceException {
        return SessionManager.getInstance().getSession(true);
    }

    /**
     * 交换机构token
     *
     * @param userId 用户的UC uid
     * @throws ResourceException
     */
    public void exchangeOrgToken(long userId) throws ResourceException {
        // Trades the person token for an org token. The header selects scene 1, so the request is
        // signed with the person login, whose access token is also bound into the path.
        // mPersonLoginResult must be non-null. exchange_type 1 requests this direction.
        String targetUrl = "${UCBaseUrlV10}tokens/${access_token}/actions/exchange";
        ClientResource cr = new ClientResource(targetUrl);
        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        cr.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
        Map<String, Object> map = UCUtil.getStringObjectMap(null);
        map.put("user_id", DesUtil.encryptNoException(getSessionKey(), String.valueOf(userId)));
        map.put("exchange_type", 1);
        map.put("session_id", getSessionId());
        String body = UCUtil.getJsonString(map);

        cr.bindArgument("access_token", mPersonLoginResult.getAccessToken());
        cr.addField(body);

        addSessionInterceptorToClientResource(cr, false);
        LoginResult loginResult = cr.post(LoginResult.class);
        decryptLoginResult(loginResult, getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }

    /**
     * 交换个人token
     *
     * @param accountId 个人账号id
     * @throws ResourceException
     */
    public void exchangeAccountToken(long accountId, @NonNull String password, String verifyCode) throws ResourceException {
        // Reverse exchange: the header selects scene 0, so signing uses the org login, and the org
        // access token goes in the path. The account id and salted password are encrypted with the
        // session key. mOrgLoginResult must be non-null.
        String targetUrl = "${UCBaseUrlV10}tokens/${access_token}/actions/exchange";
        ClientResource cr = new ClientResource(targetUrl);
        cr.addHeader("UCMafAuthenticationTypeKey", String.valueOf(0));
        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        Map<String, Object> map = UCUtil.getStringObjectMap(null);
        map.put("account_id", DesUtil.encryptNoException(getSessionKey(), String.valueOf(accountId)));
        map.put("exchange_type", 2);
        map.put("password", DesUtil.encryptNoException(getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
        map.put("session_id", getSessionId());
        if (!TextUtils.isEmpty(verifyCode)) {
            map.put("identify_code", verifyCode);
        }
        String body = UCUtil.getJsonString(map);

        cr.bindArgument("access_token", mOrgLoginResult.getAccessToken());
        cr.addField(body);

        addSessionInterceptorToClientResource(cr, false);
        LoginResult loginResult = cr.post(LoginResult.class);
        decryptLoginResult(loginResult, getSessionKey());
        convertLoginResultToCurUser(loginResult);
    }

    /**
     * Uses the first header whose name equals UCMafAuthenticationTypeKey exactly (case-sensitive).
     * A value that cannot be parsed, or a delegate without headers, gives dft.
     */
    private static int getUcMafAuthenticationType(IRequestDelegate iRequestDelegate, int dft) {
        int result = dft;
        if (iRequestDelegate instanceof IExtendedRequestDelegate) {
            IExtendedRequestDelegate request = (IExtendedRequestDelegate) iRequestDelegate;
            if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
                for (Header h : request.getHeaders()) {
                    if ("UCMafAuthenticationTypeKey".equals(h.getName())) {
                        result = StringUtils.parseStringToInt(h.getValue(), dft);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 0 means org; any other value means person (see getLoginResult).
     */
    public int getUcLoginScene() {
        return mUcLoginScene;
    }

    public void setUcLoginScene(int ucLoginScene) {
        mUcLoginScene = ucLoginScene;
    }

    /**
     * Defaults to 0, so until setUcLoginScene is called, requests are signed with the org login
     * and fall back to the person login in mBeforeHandler.
     */
    private int mUcLoginScene;

    public LoginResult getCurrentLoginResult() {
        return getLoginResult(getUcLoginScene());
    }

    /**
     * Only 0 selects the org login; every other value, for example 1 or 2, selects the person
     * login.
     */
    public LoginResult getLoginResult(int scene) {
        return scene == 0 ? mOrgLoginResult : mPersonLoginResult;
    }

    /**
     * 授权，发送短信验证码
     *
     * @param verifyCode 验证码
     * @throws ResourceException
     */
    @WorkerThread
    public void sendSmsCode(String verifyCode) throws ResourceException {
        // The path uses the current user's account id, so a person login must exist;
        // getCurrentUser returns null otherwise.
        String targetUri = "${UCBaseUrlV10}person_accounts/${account_id}/mobile/actions/send_sms_code";

        ClientResource clientResource = new ClientResource(targetUri);
        long userId = getCurrentUser().getAccountId();
        clientResource.bindArgument("account_id", userId);
        clientResource.addField("session_id", getSessionId());
        clientResource.addField("identify_code", verifyCode);

        addSessionInterceptorToClientResource(clientResource, true);
        clientResource.post();
    }

    /**
     * 授权，校验旧手机
     *
     * @param smsCode 手机验证码
     * @throws ResourceException
     */
    @WorkerThread
    public void validOldMobile(String smsCode) throws ResourceException {
        // Needs the same person login as sendSmsCode(String); the session id and SMS code are sent
        // as form fields.
        String targetUri = "${UCBaseUrlV10}person_accounts/${account_id}/mobile/actions/valid";

        ClientResource clientResource = new ClientResource(targetUri);
        long userId = getCurrentUser().getAccountId();
        clientResource.bindArgument("account_id", userId);
        clientResource.addField("session_id", getSessionId());
        clientResource.addField("sms_code", smsCode);

        addSessionInterceptorToClientResource(clientResource, true);
        clientResource.post();
    }

    /**
     * 授权，修改手机
     *
     * @param smsCode 手机验证码
     * @throws ResourceException
     */
    @WorkerThread
    public void updateMobile(String newMobile, String smsCode, String countryCode) throws ResourceException {
        // Sends the new number in clear with the SMS code; the country code is added only when
        // given.
        String targetUri = "${UCBaseUrlV10}person_accounts/${account_id}/mobile";

        ClientResource clientResource = new ClientResource(targetUri);
        long userId = getCurrentUser().getAccountId();
        clientResource.bindArgument("account_id", userId);
        clientResource.addField("session_id", getSessionId());
        clientResource.addField("new_mobile", newMobile);
        clientResource.addField("sms_code", smsCode);
        if (!TextUtils.isEmpty(countryCode)) {
            //增加国家码
            clientResource.addField("country_code", countryCode);
        }

        addSessionInterceptorToClientResource(clientResource, false);
        clientResource.put();
    }

    /**
     * 授权，获取第三方授权记录
     *
     * @throws ResourceException
     */
    @WorkerThread
    public ThirdAccounts getThirdAccounts() throws ResourceException {
        // Returns null when there is no current account. The header forces signing with the person
        // login, which owns the account id in the path.
        ThirdAccounts accounts = null;
        CurrentAccount account = getCurrentAccount();
        if (account != null) {
            String targetUri = "${UCBaseUrlV10}person_accounts/${account_id}/third_accounts";

            ClientResource clientResource = new ClientResource(targetUri);
            clientResource.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
            long userId = account.getAccountId();
            clientResource.bindArgument("account_id", userId);
            accounts = clientResource.get(ThirdAccounts.class);
        }

        return accounts;
    }

    /**
     * 校验验证码
     *
     * @param verifyCode 验证码
     * @throws ResourceException
     */
    public void validIdentifyCode(String verifyCode) throws ResourceException {
        // Checks the captcha against the current session without changing login state.
        String uri = "${UCBaseUrlV10}sessions/${session_id}/identify_code/actions/valid";

        ClientResource clientResource = new ClientResource(uri);
        String sessionId = getSessionId();
        clientResource.bindArgument("session_id", sessionId);
        clientResource.addField("identify_code", verifyCode);

        addSessionInterceptorToClientResource(clientResource, true);
        clientResource.post();
    }

    /**
     * 批量获取账号公开信息
     *
     * @param loginCredentialList 例：[手机号1,手机号2，邮箱...]
     * @return
     * @throws ResourceException
     */
    public List<AccountPublicInfos.AccountPublicInfo> getAccountPublicInfosByLoginCredentials(List<String> loginCredentialList) throws ResourceException {
        // Posts {"login_credentials":[...]} built from the list, and returns the items, or null
        // when the response itself is null.
        String targetUrl = "${UCBaseUrlV10}account_public_infos/actions/batch";
        ClientResource cr = new ClientResource(targetUrl);

        try {
            JsonUtils.list2jsonStr(loginCredentialList);
            JSONArray array = new JSONArray(loginCredentialList);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_credentials", array);
            String body = jsonObject.toString();
            cr.addField(body);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        AccountPublicInfos result = cr.post(AccountPublicInfos.class);
        return result == null ? null : result.getItems();
    }


    /**
     * 绑定机构成员
     *
     * @param orgUserCode  机构工号
     * @param orgCode      机构标识
     * @param password     密码
     * @param identifyCode 验证码
     * @throws ResourceException
     */
    @WorkerThread
    public void boundByOrgAccount(String orgUserCode, String orgCode, String password, String identifyCode) throws ResourceException {

        // Binds an org member to the person account in the path. The request is signed with the
        // person login (header 1), and the org code and password are encrypted with the session
        // key. mPersonLoginResult must be non-null, and the returned login is stored by its own
        // account type.
        String targetUrl = "${UCBaseUrlV10}users/actions/bind/person_accounts/${account_id}";
        ClientResource cr = new ClientResource(targetUrl);
        cr.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
        cr.bindArgument("account_id", mPersonLoginResult.getAccountId());
        cr.addField("org_user_code", DesUtil.encryptNoException(getSessionKey(), orgUserCode));
        cr.addField("org_code", orgCode);
        cr.addField("password", DesUtil.encryptNoException(getSessionKey(), UCUtil.encryptMD5WithSalt(password)));
        cr.addField("session_id", getSessionId());
        cr.addField("identify_code", identifyCode);
        LoginResult result = cr.post(LoginResult.class);

        decryptLoginResult(result, getSessionKey());
        convertLoginResultToCurUser(result);
    }

    /**
     * 加入所在机构
     *
     * @param orgId  机构id
     * @param nodeId 机构 节点id
     * @throws ResourceException
     */
    @WorkerThread
    public void joinOrg(long orgId, long nodeId) throws ResourceException {
        // org_id and node_id are sent only when positive, so 0 or a negative value leaves the
        // choice to the server. The request is signed with the person login, and the result is
        // decrypted and stored like a login.
        String targetUrl = "${UCBaseUrlV10}person_accounts/${account_id}/actions/join_org";
        ClientResource cr = new ClientResource(targetUrl);
        cr.addHeader("UCMafAuthenticationTypeKey", String.valueOf(1));
        cr.bindArgument("account_id", mPersonLoginResult.getAccountId());
        if (orgId > 0) {
            cr.addField("org_id", String.valueOf(orgId));
        }
        if (nodeId > 0) {
            cr.addField("node_id", String.valueOf(nodeId));
        }
        cr.addField("session_id", getSessionId());
        LoginResult result = cr.post(LoginResult.class);

        decryptLoginResult(result, getSessionKey());
        convertLoginResultToCurUser(result);
    }

    /**
     * Asks SessionManager each time, so these values follow any session refresh. Failures
     * propagate as ResourceException.
     */
    private String getSessionId() throws ResourceException {
        return SessionManager.getInstance().getSession().getSessionId();
    }

    private String getSessionKey() throws ResourceException {
        return SessionManager.getInstance().getSession().getSessionKey();
    }

    /**
     * Delegates to SessionManager; the flag is true for the session-only calls above and false for
     * the login, register and exchange calls.
     */
    private void addSessionInterceptorToClientResource(ClientResource cr, boolean resendRequest) {
        SessionManager.getInstance().addSessionInterceptorToClientResource(cr, resendRequest);
    }


}
