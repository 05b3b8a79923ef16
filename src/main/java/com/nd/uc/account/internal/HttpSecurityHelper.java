/*
 * Signs outgoing HTTP requests with a MAC Authorization header and recovers from authentication
 * errors, through three callbacks that initHttpSecurity installs on the shared SecurityDelegate.
 * Before each send, the account type comes from the request's "UCMafAuthenticationTypeKey" header,
 * defaulting to "current_user". The matching CurrentUser supplies the access token, the MAC key
 * and an estimated server time for the nonce. On an error, the UC code selects one of four
 * actions: refresh the token, update the server time, clear the login, or re-sign up to a retry
 * cap. A per-account-type ReentrantLock lets one thread do the refresh while the others wait and
 * then re-sign with the updated user.
 */
package com.nd.uc.account.internal;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.ICalculateMACContent;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.SecurityUtil;
import com.nd.uc.account.internal.util.UcUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Instance state is shared by every request it handles: the unavailable-token retry counter and
 * the lock map, both read from the callbacks on whatever thread runs them.
 */
public class HttpSecurityHelper {

    private static final String TAG = HttpSecurityHelper.class.getSimpleName();

    private static final String HEADER_KEY_AUTH_HEADER_SWITCH = "auth-header-switch";
    private static final String HEADER_KEY_USER_AGENT = "User-Agent";
    private static final String HEADER_KEY_AUTHORIZATION = "Authorization";
    private static final String HEADER_KEY_UC_COLL = "uc-coll";// 客户端标识
    /**
     * The format keeps its leading space, so a result looks like ` MAC
     * id="tok",nonce="1003000:aB3xY9kQ",mac="..."`.
     */
    private static final String AUTHORIZATION_FORMAT = " MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"";

    /**
     * Cap on re-sign attempts for UC/AUTH_UNAVAILABLE_TOKEN; past it, the error is treated as an
     * invalid token.
     */
    private static final int MAX_RETRY_TIME_OF_AUTH_UNAVAILABLE_TOKEN = 50;

    /**
     * Counts across all requests and account types on this instance; the shown code only
     * increments it.
     */
    private int mRetryTimeOfUnavailableToken = 0;

    /**
     * SecureRandom supplies the eight random characters of each nonce.
     */
    private Random mRandom = new SecureRandom();


    // 每个账号类型一把锁，避免并发重复刷新 token
    private final Map<String, ReentrantLock> mTokenLocks = new HashMap<>();


    /**
     * Synchronized because HashMap is not thread-safe, and two threads asking for the same type
     * must get the same lock object; later calls with that type return the stored instance.
     */
    private synchronized ReentrantLock getLockForToken(String accountType) {
        ReentrantLock lock = mTokenLocks.get(accountType);
        if (lock == null) {
            lock = new ReentrantLock();
            mTokenLocks.put(accountType, lock);
        }
        return lock;
    }


    /**
     * Requests are signed and errors handled only after this registers the three callbacks on the
     * SecurityDelegate singleton.
     */
    public void initHttpSecurity() {
        SecurityDelegate.getInstance().setCalculateMACContent(mCalculateMACContent);
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(mBeforeHandler);
        SecurityDelegate.getInstance().addErrorHandler(mErrorHandler);
        LogHandler.i(TAG, "initSecurityDelegate success === ");
    }

    ////////////////////// ICalculateMACContent ////////////////////
    private ICalculateMACContent mCalculateMACContent = new ICalculateMACContent() {
        // Returns the MacContent as JSON, "" when no user exists for the account type, or null if
        // serialization throws. No headers are passed, so the MAC covers only nonce, method, URI
        // and host.
        @Override
        public String getMACContent(IRequestDelegate request, boolean isExpire) {
            String ucMafAuthenticationType = getUcMafAuthenticationType(request);
            AuthenticationManager an = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
            CurrentUser currentUser = an.getCurrentUserByAccountType(TextUtils.isEmpty(ucMafAuthenticationType) ? "current_user"
                    : ucMafAuthenticationType);
            if (currentUser == null) {
                return "";
            }
            MacContent mc = getMacContent(request.getHost(), request.getURI(), UcUtil.methodToString(request.getMethod()), null, currentUser);

            String json = null;
            try {
                json = JsonUtil.obj2json(mc);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return json;
        }
    };

    ////////////////////// IFinalBeforeSendHandler ////////////////////
    private IFinalBeforeSendHandler mBeforeHandler = new IFinalBeforeSendHandler() {
        // Sets three headers. Authorization is signed for the resolved user. User-Agent is the
        // request's existing value with the Base64 of the user id appended; user id 123 appends
        // "MTIz". uc-coll is also set. Nothing is added when the account type has no user.
        @Override
        public void handle(IExtendedRequestDelegate request) {
            String ucMafAuthenticationType = getUcMafAuthenticationType(request);
            AuthenticationManager an = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
            CurrentUser currentUser = an.getCurrentUserByAccountType(TextUtils.isEmpty(ucMafAuthenticationType) ? "current_user"
                    : ucMafAuthenticationType);
            if (currentUser == null) {
                return;
            }
            // authorization
            request.setRequestHead(HEADER_KEY_AUTHORIZATION, getAuthorization(request, currentUser));
            // user-agent
            request.setRequestHead(HEADER_KEY_USER_AGENT,
                    ClientResourceUtils.appendUserAgent(getUserAgent(request.getHeaders()),
                            Base64.encodeToString(String.valueOf(currentUser.getCurrentUserId()).getBytes(), Base64.NO_WRAP)));

            request.setRequestHead(HEADER_KEY_UC_COLL, UcUtil.getUcColl(NdUcDagger.instance.getCommonCmp().getContext()));
        }
    };


    ////////////////////// ErrorHandler ////////////////////
    private ErrorHandler mErrorHandler = new ErrorHandler() {

        // Returns 1 only when a handler re-signed the request with a fresh Authorization, and 0
        // otherwise. The 0 cases are: missing error info or code, no default current user, an
        // unrecognised code, or a thrown exception. The user check uses the default current user,
        // not the one for the request's account type.
        @Override
        public int handle(IRequestDelegate request, ResourceException e) {
            // These locals only name the integer cases of the second switch below, where codes 0–3
            // select the handlers.
            int REFRESH_TOKEN = 0;
            int INVALID_TIMESTAMP = 1;
            int INVALID_TOKEN = 2;
            int AUTH_UNAVAILABLE_TOKEN = 3;
            int NOTHING = -1;

            ExtraErrorInfo err = e.getExtraErrorInfo();
            if (err == null || TextUtils.isEmpty(err.getCode())) {
                return 0;
            }

            ICurrentUser user = NdUcDagger.instance.getIAuthenticationManager().getCurrentUser();
            if (user == null) {
                return 0;
            }

            int result = 0;
            String ucMafAuthenticationType = getUcMafAuthenticationType(request);
            if (TextUtils.isEmpty(ucMafAuthenticationType)) {
                ucMafAuthenticationType = "current_user";
            }
            try {
                int instruction = NOTHING;
                // The string switch maps each UC error code to an instruction; any other code
                // leaves NOTHING, which falls to default and returns 0.
                switch (err.getCode()) {
                    case "UC/AUTH_TOKEN_EXPIRED":
                        instruction = REFRESH_TOKEN;
                        break;
                    case "UC/AUTH_INVALID_TIMESTAMP":
                        instruction = INVALID_TIMESTAMP;
                        break;
                    case "UC/AUTH_INVALID_TOKEN":
                        instruction = INVALID_TOKEN;
                        break;
                    case "UC/AUTH_UNAVAILABLE_TOKEN":
                        instruction = AUTH_UNAVAILABLE_TOKEN;
                        break;
                }

                switch (instruction) {
                    case 0:// token 过期
                        result = doTokenExpired(request, ucMafAuthenticationType);
                        break;
                    case 1:// timestamp相差过大
                        result = doInvalidTimestamp(request, ucMafAuthenticationType);
                        break;
                    case 2:// token无效
                        result = doInvalidToken();
                        break;
                    case 3:
                        result = doAuthUnavailableToken(request, ucMafAuthenticationType);
                        break;
                    default:
                        break;
                }

            } catch (Exception ex) {
                Logger.w(TAG, "ErrorHandler.handle:" + ex.getMessage());
            }
            return result;
        }
    };


    /**
     * token 暂不可用时重设 Authorization 重试，超过最大次数后按 token 无效处理
     */
    private int doAuthUnavailableToken(IRequestDelegate request, String ucMafAuthenticationType) throws NdUcSdkException {
        // With the cap at 50, the first 50 such errors on this instance each re-sign and ask for a
        // retry; the 51st clears the login and returns 0.
        if (mRetryTimeOfUnavailableToken < MAX_RETRY_TIME_OF_AUTH_UNAVAILABLE_TOKEN) {
            mRetryTimeOfUnavailableToken++;
            return setAuthorizationHeader(request, ucMafAuthenticationType);
        }
        return doInvalidToken();
    }

    /**
     * 获取UCMafAuthenticationType
     */
    private String getUcMafAuthenticationType(IRequestDelegate request) {
        // Matches the header name exactly and case-sensitively and returns the first match; a
        // plain IRequestDelegate always yields null.
        if (request instanceof IExtendedRequestDelegate) {
            IExtendedRequestDelegate ird = (IExtendedRequestDelegate) request;
            List<Header> headers = ird.getHeaders();
            if (!CollectionsUtil.isEmpty(headers)) {
                for (Header h : ird.getHeaders()) {
                    if ("UCMafAuthenticationTypeKey".equals(h.getName())) {
                        return h.getValue();
                    }
                }
            }
        }

        return null;
    }

    /**
     * 服务器时间和本地时间的误差超过阈值
     */
    private int doInvalidTimestamp(IRequestDelegate request, String ucMafAuthenticationType) throws NdUcSdkException {

        // tryLock lets only one thread update the server time; a thread that loses the race skips
        // the update and blocks in setAuthorizationHeader until the winner releases.
        if (getLockForToken(ucMafAuthenticationType).tryLock()) {
            try {

                NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().updateServerTime(ucMafAuthenticationType);

            } finally {
                // getLockForToken returns the same stored lock, so this unlock releases the one
                // acquired above.
                getLockForToken(ucMafAuthenticationType).unlock();
            }
        }

        return setAuthorizationHeader(request, ucMafAuthenticationType);

    }


    /**
     * token过期
     */
    private int doTokenExpired(IRequestDelegate request, String ucMafAuthenticationType) throws NdUcSdkException {
        // If the refresh request itself reports an expired token, refreshing again cannot help, so
        // the login is cleared instead of looping.
        if (request.getURI().contains("/actions/refresh")) {
            return doInvalidToken();
        }

        // Same single-refresher pattern as the timestamp case: the holder refreshes, while losers
        // skip refreshing and wait for it in setAuthorizationHeader.
        if (getLockForToken(ucMafAuthenticationType).tryLock()) {
            try {

                NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().refreshToken(ucMafAuthenticationType);

            } finally {
                getLockForToken(ucMafAuthenticationType).unlock();
            }
        }

        return setAuthorizationHeader(request, ucMafAuthenticationType);
    }


    /**
     * 获取后设置Authorization的header
     * return  0：不需要再次请求  1：需要再次请求
     */
    private int setAuthorizationHeader(IRequestDelegate request, String ucMafAuthenticationType) {

        // 等待其他线程的刷新完成
        getLockForToken(ucMafAuthenticationType).lock();
        // Acquiring then releasing at once blocks until any thread holding this type's lock has
        // finished refreshing, so the user read next reflects the new token.
        getLockForToken(ucMafAuthenticationType).unlock();
        AuthenticationManager an = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();

        // The user is read again after the wait so the header uses the refreshed token; if there
        // is no user, 0 means the request is not resent.
        final CurrentUser newUser = an.getCurrentUserByAccountType(ucMafAuthenticationType);

        if (newUser != null) {
            request.setRequestHead(HEADER_KEY_AUTHORIZATION, getAuthorization(request, newUser));
            return 1;
        }

        return 0;
    }

    /**
     * 彻底无效，清除旧的登录信息
     */
    private int doInvalidToken() throws NdUcSdkException {

        // The login is cleared before the invalid-token notice goes out; 0 means no retry.
        AuthenticationManager an = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
        an.clearLoginAccount();
        an.doInvalidToken();
        return 0;
    }


    /**
     * 获取Authorization的值
     */
    private String getAuthorization(IRequestDelegate request, CurrentUser currentUser) {
        // Headers are available only from an IExtendedRequestDelegate; otherwise null is passed.
        List<Header> headers = null;
        if (request instanceof IExtendedRequestDelegate) {
            IExtendedRequestDelegate ird = (IExtendedRequestDelegate) request;
            headers = ird.getHeaders();
        }
        MacContent mc = getMacContent(request.getHost(), request.getURI(), UcUtil.methodToString(request.getMethod()), headers, currentUser);

        return String.format(AUTHORIZATION_FORMAT, mc.getAccessToken(), mc.getNonce(), mc.getMac());
    }

    /**
     * Scans every header case-insensitively, so the last User-Agent wins; returns "" when there is
     * none or headers is null.
     */
    private String getUserAgent(List<Header> headers) {
        String tmp = "";
        if (headers != null) {
            for (Header h : headers) {
                if (StringUtils.equalsIgnoreCase(h.getName(), HEADER_KEY_USER_AGENT)) {
                    tmp = h.getValue();
                }
            }
        }
        return tmp;
    }

    /**
     * The nonce timestamp estimates server time as the token's service time plus the device time
     * elapsed since login. With serviceTime 1000000, clientLoginTime 5000 and elapsedRealtime
     * 8000, it gives 1003000, so the nonce looks like "1003000:aB3xY9kQ". elapsedRealtime is
     * monotonic, so changing the wall clock does not shift it.
     */
    public MacContent getMacContent(String host, String uri, String method, List<Header> headers, CurrentUser currentUser) {
        MacTokenInternal tokenForAdditionalHeader = currentUser.getMacToken();
        String accessToken = tokenForAdditionalHeader.getAccessToken();
        long nonceTimeStamp = tokenForAdditionalHeader.getServiceTime() + (SystemClock.elapsedRealtime() - currentUser.getClientLoginTime());// 中央后台服务器时间
        String nonce = nonceTimeStamp + ":" + generateNonceRandomKey();
        // Passing null for the sdp list leaves every header value out of the signed string.
        String mac = getMac(host, uri, method, nonce, currentUser.getMacToken().getMacKey(), null);

        MacContent content = new MacContent();
        content.setAccessToken(accessToken);
        content.setMac(mac);
        content.setNonce(nonce);

        return content;
    }

    /**
     * Keeps headers whose lowercased name is "sdp-", then a letter, then up to 15 letters, digits,
     * '_' or '-'. "SDP-App" passes, while "sdp-1x" fails. Returns the values ordered
     * case-insensitively by name, or null when none match or the list is empty.
     */
    private List<String> getHeaderSdpValues(List<Header> headers) {
        List<String> result = null;
        if (!CollectionsUtil.isEmpty(headers)) {

            List<Header> sdpHeaders = new ArrayList<Header>();
            for (Header h : headers) {
                if (isMatch(h.getName().toLowerCase(), "^sdp-[a-zA-Z][a-zA-Z0-9_-]{0,15}$")) {
                    sdpHeaders.add(h);
                }
            }
            if (!CollectionsUtil.isEmpty(sdpHeaders)) {
                Collections.sort(sdpHeaders, new Comparator<Header>() {
                    @Override
                    public int compare(Header first, Header second) {
                        return first.getName().toLowerCase().compareToIgnoreCase(second.getName());
                    }
                });
                result = new ArrayList<String>();
                for (Header h : sdpHeaders) {
                    result.add(h.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match, not just a
     * substring.
     */
    private static boolean isMatch(String content, String regex) {
        boolean result = false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        if (m.matches()) {
            result = true;
        }
        return result;
    }


    /**
     * The signed text is nonce, method, URI and host, each followed by '\n', for example
     * "1003000:aB3xY9kQ\nGET\n/v1/x\nhost\n". Any sdp values are sorted in place, appended one per
     * line, and the text is then keyed with macKey by SecurityUtil.encryptHMac256.
     */
    private static String getMac(String host, String uri, String method, String nonce, String macKey, List<String> sdpHeader) {
        StringBuilder sb = new StringBuilder();
        sb.append(nonce);
        sb.append('\n');
        sb.append(method);
        sb.append('\n');
        sb.append(uri);
        sb.append('\n');
        sb.append(host);
        sb.append('\n');

        if (!CollectionsUtil.isEmpty(sdpHeader)) {
            Collections.sort(sdpHeader);
            for (String h : sdpHeader) {
                sb.append(h);
                sb.append('\n');
            }
        }

        return SecurityUtil.encryptHMac256(sb.toString(), macKey);
    }

    /**
     * Picks 8 characters from 62. Values 0–9 add 48 to give '0'–'9', 10–35 add 55 to give 'A'–'Z',
     * and 36–61 add 61 to give 'a'–'z'; for example, 40 becomes 101, which is 'e'.
     */
    private String generateNonceRandomKey() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int num_ch = mRandom.nextInt(62);
            if (num_ch < 10) {
                // 数字
                num_ch += 48;

            } else if (num_ch < 36) {
                // 大写字母
                num_ch += 55;
            } else {
                // 小写字母
                num_ch += 61;
            }

            sb.append((char) num_ch);
        }
        return sb.toString();
    }

}
