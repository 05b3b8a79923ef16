/*
 * Adapts the account client's UCManagerBase contract onto the UCAuthenticationManager and
 * UCTokenManager singletons, so callers keep one account API while login, registration, tokens and
 * captcha go to the authentication library. Many inherited operations have no counterpart and
 * throw the exception built by AuthUtil.newUnsupportedOperationException. Third-party login,
 * third-party binding and SMS login do their network call off the main thread and report to a
 * LoginCallback on the main thread, passing getCurrentUser() on success. The current user comes
 * from either a personal or an organization singleton, chosen by the "uc_login_scene" setting.
 * Logout in the organization scene also clears organization state on a background executor.
 */
package com.nd.sdp.uc.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.Login;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.OnGuestListener;
import com.nd.smartcan.accountclient.OnInvalidTokenListener;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManagerBase;
import com.nd.smartcan.accountclient.UserSortWeight;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.OrgException;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.UCTokenManager;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own; every call reads the singletons fresh, so behaviour follows whatever
 * those managers hold at call time.
 */
public class UCAManager extends UCManagerBase {

    private static final String TAG = "UCAManager";

    public UCAManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {
        UCAuthenticationManager.getInstance().init();
    }

    /**
     * Both arguments are ignored; the result always wraps the authentication manager's current
     * session in an ASessionResult.
     */
    @Override
    public SessionResult getSession(int ucSessionType, String orgName) throws ResourceException {
        return new ASessionResult(UCAuthenticationManager.getInstance().getCurrentSession());
    }

    @Override
    public void login(String loginName, String password, LoginOptions _options, String orgName, String sessionId, String sessionKey, String identifyCode, String tId, LoginCallback callback) {
        //empty method
    }

    @Override
    public void loginWithEncrypt(String loginName, String password, LoginOptions options, String orgName, String sessionId, String sessionKey, String identifyCode, String tId, LoginCallback callback) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void tokenLogin(@NonNull String loginToken, @NonNull LoginCallback callback) {
        // The caller's callback is not passed on directly but wrapped in an ALoginCallback, which
        // is what the authentication manager receives.
        UCAuthenticationManager.getInstance().tokenLogin(loginToken, new ALoginCallback(callback));
    }

    /**
     * Synchronous login that throws ResourceException straight from the authentication manager;
     * sessionId, sessionKey, tId and _options are not read, and identifyCode is sent as the
     * captcha value.
     */
    @Override
    public void login(String loginName, String password, String orgCode, String sessionId, String sessionKey, String identifyCode, String tId, LoginOptions _options) throws ResourceException {
        Map<String, Object> options = new HashMap<>();
        // The organization code comes from both loginName and orgCode through OrgUtil, and the
        // login name is also passed through OrgUtil.getLoginName, so the name sent on may differ
        // from the one given.
        String orgName = OrgUtil.getOrgCode(loginName, orgCode);
        options.put("org_code", orgName);

        UCAuthenticationManager.getInstance().login(OrgUtil.getLoginName(loginName), password, identifyCode, options);
    }

    @Override
    public LoginResult login(String userName, String password, LoginOptions _options, String orgName) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 退出登录
     *
     * @param ctx
     * @param sendLogoutSuccessBroadcast 是否发送LOGOUT成功广播
     * @throws com.nd.smartcan.accountclient.core.AccountException
     */

    @Override
    public void logout(Context ctx, boolean sendLogoutSuccessBroadcast) throws AccountException {
        logoutForce();
    }

    @Override
    public void logoutForce() {
        UCAuthenticationManager.getInstance().logout();
        // The scene is read from the authentication manager here, while getCurrentUser reads it
        // from the login-page config, so the two can disagree; only scene 0 triggers the
        // organization clean-up.
        int loginScene = UCAuthenticationManager.getInstance().getUcLoginScene();
        if (loginScene == 0) {

            // Clean-up runs on the common executor, so logoutForce returns before organization
            // ids, associate users and preferences are cleared; code that reads them right after
            // logout may still see old values.
            ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both ids are set to zero; an OrgException is only logged, and because
                        // the catch does not return, the associate users and preferences are still
                        // cleared.
                        OrgUtil.setOrgUserId(0L, 0L);
                    } catch (OrgException e) {
                        Log.e(TAG, "设置组织用户ID失败：" + e.getMessage());
                    }

                    //清除组织账号
                    UCOrgCurrentUser.getInstance().getAssociateUsers().clear();
                    PreferencesConfig config = PreferencesConfig.getInstance(AppContextUtils.getContext());
                    // Empties the stored user items and turns off org-account login so the next
                    // start does not reuse them.
                    config.setUserItems("");
                    config.setUseOrgAccountToLogin(false);
                }
            });

        }
    }

    @Override
    public void clearLogin() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void clearLogin(boolean sendLogoutSuccessBroadcast) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void clearLoginState() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean refreshToken() throws AccountException {
        try {
            UCTokenManager.getInstance().refreshToken();
            return true;
        } catch (ResourceException e) {
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType type, String countryCode, String sessionId, String identifyCode, String tId) throws AccountException {
        // Checked before any network call because type.id is read below; a null type would
        // otherwise fail inside the try with a NullPointerException instead of a clear message.
        if (type == null) {
            throw new IllegalArgumentException("type can not be null");
        }
        try {
            // Only mobile, the type id, countryCode and identifyCode are sent; orgName, sessionId
            // and tId are not read.
            UCAuthenticationManager.getInstance().sendSmsCode(mobile, type.id, countryCode, identifyCode);
            return true;
        } catch (ResourceException e) {
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public boolean validateToken(String accessToken) throws AccountException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User registerUser(String mobile, String password, String smsCode, String orgName, String realm, String userName, String nickName, long nodeId, String countryCode) throws IllegalArgumentException, AccountException {
        registerUserByMobile(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId, countryCode, null, null);
        return getCurrentUser() == null ? null : getCurrentUser().getUserInfo();
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm, String userName, String nickName, long nodeId, String countryCode) throws IllegalArgumentException, AccountException {
        registerUserByMobile(mobile, password, smsCode, orgName, realm, userName, nickName, nodeId, countryCode, null, null);
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String smsCode, String orgName, String realm, String userName, String nickName, long nodeId, String countryCode, String sessionId, String sessionKey) throws IllegalArgumentException, AccountException {
        // All three values are required; any null one is rejected before a request is made, while
        // empty strings still pass this check.
        if (mobile == null || password == null || smsCode == null) {
            throw new IllegalArgumentException();
        }

        try {
            Map<String, Object> options = new HashMap<>();
            // User name and nick name go into options only when non-empty, so an empty or null
            // value leaves the key out instead of sending a blank.
            if (!TextUtils.isEmpty(userName)) {
                options.put("user_name", userName);
            }
            if (!TextUtils.isEmpty(nickName)) {
                options.put("nick_name", nickName);
            }
            // orgName, realm, nodeId, sessionId and sessionKey are accepted but not sent to
            // registration.
            UCAuthenticationManager.getInstance().registerByMobile(mobile, password, smsCode, countryCode, options);
        } catch (ResourceException e) {
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public void resetPasswordByEmail(@NonNull String email, @NonNull String orgName,
                                     @NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {
        UCAuthenticationManager.getInstance().resetPasswordByEmail(email, UcPasswordUtil.getPasswordLevel());
    }

    @Override
    public boolean resetPassword(String mobile, String password, String smsCode, String orgName) throws IllegalArgumentException, AccountException {
        try {
            UCAuthenticationManager.getInstance().resetPasswordByMobile(mobile, password, smsCode);
            return true;
        } catch (ResourceException e) {
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public CurrentUser getCurrentUser() {
        // Returns null before reading the scene, so a logged-out state never throws even when the
        // scene setting is invalid.
        if (!UCAuthenticationManager.getInstance().isLogin()) {
            return null;
        }

        // 1: personal login scene, 0: organization login scene
        int loginScene = UcComponentUtils.getLoginPageConfig().getPropertyInt("uc_login_scene", 0);
        if (loginScene == 1) {
            return UCPersonCurrentUser.getInstance();
        } else if (loginScene == 0) {
            return UCOrgCurrentUser.getInstance();
        } else {
            throw new IllegalArgumentException("this login scene is illegal!");
        }
    }

    @Override
    public long getCurrentUserId() {
        CurrentUser currentUser = getCurrentUser();
        // Gives 0 instead of throwing when nobody is logged in, since getCurrentUser then returns
        // null.
        return currentUser == null ? 0 : currentUser.getUserId();
    }

    @Override
    public String getMACContent(IRequestDelegate delegate, boolean isExpire) {
        return UCTokenManager.getInstance().getAuthorization(delegate.getHost(), delegate.getURI(), UCUtil.methodToString(delegate.getMethod()), null);
    }

    @Override
    public boolean updateServerTime() throws AccountException {
        try {
            UCTokenManager.getInstance().updateServerTime();
            return true;
        } catch (ResourceException e) {
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        UCAuthenticationManager.getInstance().setBaseUrl(baseUrl);
    }

    @Override
    @Deprecated
    public void registerInvalidTokenListener(final OnInvalidTokenListener onInvalidTokenListener) {
        // The caller's listener is wrapped so a null listener is tolerated; the wrapper checks it
        // at each invalid-token event rather than at registration.
        UCTokenManager.getInstance().registerInvalidTokenListener(new com.nd.uc.authentication.OnInvalidTokenListener() {
            @Override
            public void onInvalidToken() {
                if (onInvalidTokenListener != null) {
                    onInvalidTokenListener.onInvalidToken();
                }
            }
        });
    }

    @Override
    public void registerInvalidTokenListener(String name, OnInvalidTokenListener onInvalidTokenListener) {
        // The name is not used; this registers exactly like the one-argument form.
        registerInvalidTokenListener(onInvalidTokenListener);
    }

    @Override
    @Deprecated
    public void unregisterInvalidTokenListener(OnInvalidTokenListener onInvalidTokenListener) {
        // Ignores the listener object and unregisters under the fixed name
        // "unregisterInvalidTokenListener".
        unregisterInvalidTokenListener("unregisterInvalidTokenListener");
    }

    @Override
    public void unregisterInvalidTokenListener(String name) {
        UCAuthenticationManager.getInstance().unregisterInvalidTokenListener(name);
    }

    @Override
    public String getCsDownPreHostAgent() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setCsDownPreHostAgent(String who, String csDownPreHostAgent) {
        //no implement
    }

    @Override
    public void clearCache() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean isSso() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean setSso(boolean isSsoValue) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void registerGuestListener(String sso, OnGuestListener onGuestListener) {

    }

    @Override
    public void unregisterGuestListener(String sso) {

    }

    @Override
    public void loginThirdPlatform(String orgCode, long nodeId, String openId, String appId, String sourcePlat, String accessToken, final LoginCallback callback) {
        // Runs on the network executor instead of AsyncTask's default serial executor;
        // doInBackground returns null for success or the caught ResourceException, and
        // onPostExecute turns that into the callback on the main thread.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    Map<String, Object> options = new HashMap<>();
                    if (!TextUtils.isEmpty(orgCode)) {
                        options.put("org_code", orgCode);
                    }
                    if (nodeId >= 1) {
                        options.put("node_id", nodeId);
                    }
                    UCAuthenticationManager.getInstance().loginThirdPlatform(openId, appId, sourcePlat, accessToken, options);
                    return null;
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                    return e;

                }
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null callback is allowed on both paths; with no callback the result is simply
                // dropped.
                if (o == null) {
                    if (callback != null) {
                        callback.onSuccess(getCurrentUser());
                    }
                } else {
                    if ((o instanceof ResourceException) && callback != null) {
                        callback.onFailed(AuthUtil.convertAccountException((ResourceException) o));
                    }
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());

    }

    @Override
    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat, String accessToken, final LoginCallback callback) {
        loginThirdPlatform(null, 0, openId, appId, sourcePlat, accessToken, callback);
    }

    @Override
    public void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat, String accessToken, final LoginCallback callback) {
        final com.nd.uc.authentication.CurrentUser currentUser = UCAuthenticationManager.getInstance().getCurrentUser();
        // With nobody logged in, the failure is reported at once on the calling thread with a null
        // exception and no request is made.
        if (currentUser != null) {

            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    Map<String, Object> options = null;
                    try {
                        // An empty extraInfo leaves options null, which is handed to
                        // bindThirdPlatform as is; invalid JSON raises IOException and reaches the
                        // error action.
                        if (!TextUtils.isEmpty(extraInfo)) {
                            options = JsonUtils.json2map(extraInfo);
                        }
                        currentUser.bindThirdPlatform(openId, appId, sourcePlat, accessToken, options);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (IOException | ResourceException e) {
                        Logger.w(TAG, e.getMessage());
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            callback.onSuccess(getCurrentUser());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only a ResourceException can be converted to an AccountException;
                            // any other error, such as a JSON IOException, reaches onFailed with
                            // null.
                            if (throwable instanceof ResourceException) {
                                callback.onFailed(AuthUtil.convertAccountException((ResourceException) throwable));
                            } else {
                                callback.onFailed(null);
                            }
                        }
                    });
        } else {
            callback.onFailed(null);
        }
    }

    @Override
    public void setCurrentUser(long uid) throws AccountException {
        try {
            OrgUtil.setOrgUserId(uid, 0L);
        } catch (OrgException e) {
            Logger.e(TAG, "Org.getIOrgManager().setBizUid error:" + e.getMessage());
            throw AuthUtil.convertAccountException(e);
        }
    }

    @Override
    public String getIdentifyCodeUri(String sessionId) {
        return UCAuthenticationManager.getInstance().getIdentifyCodeUri();
    }

    @Override
    public void registerUserByEmail(@NonNull String email, @NonNull String password, String orgName, long nodeId,
                                    @NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {

    }

    @WorkerThread
    @Override
    public void registerUserByEmail(@NonNull String email, @NonNull String password, Map<String, String> param,
                                    @NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {

    }


    @Override
    public boolean isloginThirdPlatform() {
        // Reads the third-party-login flag from preferences for the application context, not from
        // the authentication manager.
        return PreferencesConfig.getInstance(AppContextUtils.getContext()).isLoginThirdPlatform();
    }

    @Override
    public void copyToken() throws ResourceException {
        UCTokenManager.getInstance().copyToken();
    }

    @Override
    public boolean hadShareToken() {
        return UCTokenManager.getInstance().hadShareToken();
    }

    @Override
    public void onDestroy() {
        // Releases the authentication manager's shared instance, which every other method here
        // looks up again on each call.
        UCAuthenticationManager.releaseInstance();
    }

    @Override
    public void setEnv(UCEnv env) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setUcEnv(UCEnv env) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public UCEnv getEnv() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public UCManagerProxy getUCManagerProxy() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setUCManagerProxy(UCManagerProxy proxy) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setLogin(String logintype, Login login) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void convertLoginResultToCurUser(LoginResult result, IThirdPlatformLoginInfo info, IThirdLoginParam basicInfo) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setSearchUserSortWeight(UserSortWeight userSortWeight) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public UserSortWeight getSearchUserSortWeight() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void loginSaml2(String idaasTenantCode, String saml2Response) throws ResourceException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void smsLogin(String mobile, String code, String orgCode, final LoginCallback callback) {
        // Fills in "+86" as the country code and otherwise behaves exactly like the five-argument
        // smsLogin.
        smsLogin(mobile, code, "+86", orgCode, callback);
    }

    @Override
    public void smsLogin(String mobile, String code, String countryCode, String orgCode, final LoginCallback callback) {
        // Login runs on the io scheduler and the callback runs on the main thread; callback is
        // dereferenced on both paths, so it must be non-null.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // orgCode is forwarded only when it is non-empty.
                Map<String, Object> options = new HashMap<>();
                if (!TextUtils.isEmpty(orgCode)) {
                    options.put("org_code", orgCode);
                }
                try {
                    UCAuthenticationManager.getInstance().smsLogin(mobile, code, countryCode, options);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                    // Only ResourceException is caught and forwarded, which matches the cast in
                    // the error action below.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.onSuccess(getCurrentUser());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailed(AuthUtil.convertAccountException((ResourceException) throwable));
                    }
                });
    }

    @Override
    @SuppressWarnings("unchecked")


    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId,
                                       String sourcePlat, String accessToken) throws ResourceException {
        Map<String, Object> options = null;
        try {
            // A non-empty extraInfo that fails to parse is rejected; otherwise options may stay null
            // and is handed on to OrgUtil.addOrgLoginInfo as null. The put below assumes that call
            // returns a non-null map.
            options = JsonUtils.json2map(extraInfo);
        } catch (IOException e) {
            Logger.e(TAG, "loginThirdPlatformToUc:" + e.getMessage());
            if (!TextUtils.isEmpty(extraInfo)) {
                throw new IllegalArgumentException("extraInfo is not valid JSON", e);
            }
        }

        options = OrgUtil.addOrgLoginInfo(options, null, false);

        // auto_register is always set to true here, so this call may create an account as part of
        // the login.
        options.put("auto_register", true);
        UCAuthenticationManager.getInstance().loginThirdPlatform(openId, appId, sourcePlat, accessToken, options);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindThirdPlatformToUc(String extraInfo, String openId, String appId,
                                      String sourcePlat, String accessToken) throws ResourceException {
        final com.nd.uc.authentication.CurrentUser currentUser = UCAuthenticationManager.getInstance().getCurrentUser();
        // With no logged-in user, this returns silently and does nothing. A JSON parse failure is
        // thrown as an IllegalArgumentException, and the bind is skipped.
        if (currentUser != null) {
            try {
                // Unlike the callback overload, extraInfo is parsed even when empty, and the
                // parsed map is passed to the bind call.
                Map<String, Object> options = JsonUtils.json2map(extraInfo);
                currentUser.bindThirdPlatform(openId, appId, sourcePlat, accessToken, options);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("extraInfo is not valid JSON", e);
            }
        }
    }

    @Override
    public void setCaptchaBaseUrl(String baseUrl) {
        // Unbinds the global "CaptchaBaseUrl" argument; the baseUrl passed in is not read or
        // stored.
        GlobalHttpConfig.unBindArgument("CaptchaBaseUrl");
    }

    @Override
    public Captcha getCaptcha(String scene) throws ResourceException {
        Map<String, Object> params = new HashMap<>();
        params.put("t", UCAuthenticationManager.getInstance().getCurrentSession().getSessionId());
        params.put("f", UCAuthenticationManager.getInstance().getIdentifyCodeUri());
        return JsonUtils.map2pojo(params, Captcha.class);
    }

    @Override
    public void checkCaptcha(String scene, String channel, String captcha) throws ResourceException {
        // Only the captcha text is validated; scene and channel are not read.
        UCAuthenticationManager.getInstance().validIdentifyCode(captcha);
    }
}
