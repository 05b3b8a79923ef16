/*
 * Adapts the older UCManagerBase account API onto the NdUc SDK. Each supported call is forwarded
 * to one of NdUc's authentication, account or session managers, and SDK failures are handed to
 * AuthUtil so callers receive AccountException or ResourceException instead of NdUcSdkException.
 * init configures NdUc from component settings, and the other methods obtain their managers from
 * NdUc, so it runs before them. The asynchronous logins (SMS, token, third-party, bind) run the
 * blocking SDK call on the RxJava io scheduler and deliver the LoginCallback on the Android main
 * thread, where getCurrentUser picks the person or org current-user singleton. Many legacy members
 * have empty bodies or throw AuthUtil.newUnsupportedOperationException().
 */
package com.nd.sdp.uc.adapter.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.adapter.UcComponentConst;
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
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.OrgException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state besides TAG; login state lives inside NdUc and in the
 * UCPersonCurrentUser and UCOrgCurrentUser singletons returned by getCurrentUser.
 */
public class UCAManager extends UCManagerBase {

    private static final String TAG = UCAManager.class.getSimpleName();

    @Override
    public void init() {
        // Builds the NdUc configuration from app id, account type, the "UCNewVersionBaseUrl"
        // service property (empty string when it is absent), the application context and the SDP
        // token flag, then initialises the SDK with it.
        NdUc.buildConfiguration()
                .withAppId(UcComponentUtils.getAppId())
                .withAccountType(getAccountType())
                .withBaseUrl(UcComponentUtils.getServiceProperty("UCNewVersionBaseUrl", ""))
                .withContext(AppContextUtils.getContext())
                .setUseSdpToken(getUseSdpToken())
                .build()
                .init();
    }

    private boolean getUseSdpToken() {
        // Reads "use_sdp_token" from the login page config, giving false when the property is
        // missing.
        return UcComponentUtils.getLoginPageConfig().getPropertyBool("use_sdp_token", false);
    }

    private String getAccountType() {
        // Login scene 1 maps to "person"; every other value, 0 included, maps to "org".
        return UcComponentUtils.getUcLoginScene() == 1 ? "person" : "org";
    }

    /**
     * Empty deprecated overload: the callback is never invoked, so a caller waiting on it gets no
     * result.
     */
    @Override
    @Deprecated
    public void login(String loginName, String loginPwd, LoginOptions option, String orgCode, String sessionId, String sessionKey, String identifyCode, String passwordType, LoginCallback callback) {

    }

    @Override
    public boolean resetPassword(String mobile, String password, String smsCode, String orgName) throws IllegalArgumentException, AccountException {
        try {
            // The SDK takes smsCode before password, the reverse of this method's parameters, and
            // orgName is not forwarded (options are null). True is returned only when the SDK call
            // does not throw.
            NdUc.getIAccountManager().resetPasswordByMobile(mobile, smsCode, password, null);
            return true;
        } catch (NdUcSdkException e) {
            // The NdUcSdkException is passed to AuthUtil.throwAccountException and what it returns
            // is thrown, so callers only see AccountException.
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public void logoutForce() {
        try {
            NdUc.getIAuthenticationManager().logout();
        } catch (NdUcSdkException e) {
            // A failed SDK logout is only logged, so the local cleanup below still runs.
            Log.w(TAG, e.getMessage());
        }
        // Cleanup is posted to the shared executor, so this method returns before the associate
        // users and preferences are cleared; code reading those preferences right after logout can
        // still see the old values.
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UCOrgCurrentUser.getInstance().getAssociateUsers().clear();
                final PreferencesConfig config = PreferencesConfig.getInstance(AppContextUtils.getContext());
                // Empty strings overwrite the saved user items and the last logged-in account
                // type.
                config.setUserItems("");
                config.setLoginedAccountType("");
            }
        });
    }

    @Override
    public boolean refreshToken() throws AccountException {
        final IAuthenticationManager authenticationManager = NdUc.getIAuthenticationManager();
        final ICurrentUser currentUser = authenticationManager.getCurrentUser();
        // With nobody logged in, false is returned without any network call; otherwise the token
        // is refreshed for the current user's account type.
        if (currentUser == null) {
            return false;
        }
        try {
            authenticationManager.refreshToken(currentUser.getAccountType());
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
        return true;
    }

    @Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType type, String countryCode, String sessionId, String identifyCode, String tId) throws AccountException {
        // A null type is rejected before any SDK call; orgName, sessionId and tId are accepted but
        // not used.
        if (null == type) {
            throw new IllegalArgumentException("type can not be null");
        }

        Map<String, Object> options = new HashMap<>();
        // countryCode is put into the options even when null.
        options.put("country_code", countryCode);
        try {
            // type.id is the numeric operation code the SDK receives.
            NdUc.getISessionManager().sendSmsCode(type.id, mobile, identifyCode, options);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
        return true;
    }

    @Override
    @Deprecated
    public void setBaseUrl(String baseUrl) {
    }

    /**
     * set InvalidTokenListener
     * @param onInvalidTokenListener OnInvalidTokenListener
     * @deprecated
     */
    @Override
    @Deprecated
    public void registerInvalidTokenListener(final OnInvalidTokenListener onInvalidTokenListener) {
        // Wraps the legacy listener in the SDK listener type; with a null legacy listener the
        // wrapper is still registered but does nothing when the token becomes invalid.
        NdUc.getIAuthenticationManager().registerInvalidTokenListener(new com.nd.uc.account.listener.OnInvalidTokenListener() {
            @Override
            public void onInvalidToken() {
                if (onInvalidTokenListener != null) {
                    onInvalidTokenListener.onInvalidToken();
                }
            }
        });
    }

    @Override
    public void registerInvalidTokenListener(String tag, OnInvalidTokenListener onInvalidTokenListener) {
        // The tag is ignored; this delegates to the single-argument registration.
        registerInvalidTokenListener(onInvalidTokenListener);
    }

    /**
     * unregister InvalidTokenListener
     * @param onInvalidTokenListener OnInvalidTokenListener
     * @deprecated
     */
    @Override
    @Deprecated
    public void unregisterInvalidTokenListener(OnInvalidTokenListener onInvalidTokenListener) {
        // The listener argument is not used; a fixed tag is passed to the tag overload, which
        // ignores it too.
        unregisterInvalidTokenListener("unregisterInvalidTokenListener");
    }

    @Override
    @Deprecated
    public void unregisterInvalidTokenListener(String tag) {
        // Unregisters whatever listener the SDK holds, whatever tag was given.
        NdUc.getIAuthenticationManager().unregisterInvalidTokenListener();
    }

    @Override
    public String getCsDownPreHostAgent() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setCsDownPreHostAgent(String appkey, String host) {

    }

    @Override
    public boolean updateServerTime() throws AccountException {
        final IAuthenticationManager authenticationManager = NdUc.getIAuthenticationManager();
        try {
            // There is no logged-in check here, unlike refreshToken: with no current user the
            // getAccountType call throws NullPointerException, which the NdUcSdkException catch
            // does not handle.
            authenticationManager.updateServerTime(authenticationManager.getCurrentUser().getAccountType());
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
        return true;
    }

    @Override
    public void clearCache() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void registerGuestListener(String tag, OnGuestListener guestListener) {

    }

    @Override
    public void unregisterGuestListener(String tag) {

    }

    @Override
    public void loginThirdPlatform(String loginName, long userId, String openId, String tokenId, String accountType, String accessToken, final LoginCallback loginCallback) {
        // loginName and userId are not forwarded; the blocking five-argument
        // loginThirdPlatformToUc runs on the io scheduler and the outcome is observed on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Only onCompleted is emitted, never onNext, so success is reported from the
                    // subscriber's onCompleted.
                    loginThirdPlatformToUc(null, openId, tokenId, accountType, accessToken);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        loginCallback.onSuccess(getCurrentUser());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The five-argument overload throws ResourceException, which arrives here;
                        // an NdUcSdkException goes through AuthUtil.throwAccountException, and
                        // anything else is wrapped by AuthUtil.newAccountException.
                        if (e instanceof NdUcSdkException) {
                            loginCallback.onFailed(AuthUtil.throwAccountException((NdUcSdkException) e));
                        } else {
                            loginCallback.onFailed(AuthUtil.newAccountException((Exception) e));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void loginThirdPlatformToUc(String appKey, String openId, String tokenId, String accountType, String accessToken, LoginCallback loginCallback) {
        // appKey is dropped; the call is forwarded with a null login name and user id 0, which
        // loginThirdPlatform does not use.
        loginThirdPlatform(null, 0, openId, tokenId, accountType, accessToken, loginCallback);
    }

    @Override
    public void bindThirdPlatformToUc(String appKey, String openId, final String tokenId, String accountType, final String accessToken, final LoginCallback bindCallback) {
        // The logged-in check runs synchronously on the caller's thread; with no user,
        // onFailed(null) is called at once, before any Rx scheduling.
        final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser == null) {
            bindCallback.onFailed(null);
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The ICurrentUser captured before scheduling is the one bound, even if the
                    // login changes before the io thread runs.
                    currentUser.bindThirdAccount(openId, tokenId, accountType, accessToken);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // On success the callback receives the adapter's current user, chosen by
                        // login scene in getCurrentUser.
                        bindCallback.onSuccess(getCurrentUser());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NdUcSdkException) {
                            bindCallback.onFailed(AuthUtil.throwAccountException((NdUcSdkException) e));
                        } else {
                            bindCallback.onFailed(AuthUtil.newAccountException((Exception) e));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public CurrentUser getCurrentUser() {
        // Returns null, after a warning log, when the SDK has no logged-in user.
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser == null) {
            Logger.w(TAG, "当前用户未登录！");
            return null;
        }
        // The scene comes from the "uc_login_scene" property with default 0; a value matching
        // neither UcComponentConst constant throws IllegalArgumentException even though a user is
        // logged in.
        int authenticationType = UcComponentUtils.getLoginPageConfig().getPropertyInt("uc_login_scene", 0);
        if (authenticationType == UcComponentConst.UC_MAF_AUTHENTICATION_TYPE_PERSON) {
            return UCPersonCurrentUser.getInstance();
        } else if (authenticationType == UcComponentConst.UC_MAF_AUTHENTICATION_TYPE_ORG) {
            return UCOrgCurrentUser.getInstance();
        } else {
            throw new IllegalArgumentException("this login scene is illegal!");
        }
    }

    @Override
    public long getCurrentUserId() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        // Gives 0 when no user is logged in, so 0 doubles as the logged-out value.
        return currentUser == null ? 0 : currentUser.getCurrentUserId();
    }

    @Override
    public void setCurrentUser(long newUserId) throws AccountException {
        try {
            // Sets the org user id through OrgUtil with 0 as the second argument; an OrgException
            // is logged, then converted by AuthUtil.convertAccountException and thrown.
            OrgUtil.setOrgUserId(newUserId, 0);
        } catch (OrgException e) {
            Logger.e(TAG, "Org.getIOrgManager().setBizUid error:" + e.getMessage());
            throw AuthUtil.convertAccountException(e);
        }

    }

    @Override
    public String getIdentifyCodeUri(String sessionId) {
        // sessionId is not used; the URI comes from the SDK's current session manager.
        String identifyCodeUri = null;
        try {
            identifyCodeUri = NdUc.getISessionManager().getIdentifyCodeUri();
        } catch (NdUcSdkException e) {
            Logger.w(TAG, "getIdentifyCodeUri()，调用异常");
            // A failure yields an empty string instead of an exception, so callers must treat ""
            // as unavailable.
            identifyCodeUri = "";
        }
        return identifyCodeUri;
    }

    @Override
    public String getMACContent(IRequestDelegate req, boolean isString) {
        // The MAC content is computed by SecurityDelegate from the request's method, host and URI,
        // with isString passed through unchanged.
        return SecurityDelegate.getInstance().calculateMACContent(req.getMethod(), req.getHost(), req.getURI(), isString);
    }

    @Deprecated
    @Override
    public void registerUserByEmail(@NonNull String email, @NonNull String cryptedPass, String code, long regZoneId, @NonNull String sessionId, @NonNull String emailToken) {
    }

    @Deprecated
    @Override
    @WorkerThread
    public void registerUserByEmail(@NonNull String email, @NonNull String cryptedPass, Map<String, String> paramMap, @NonNull String sessionId, @NonNull String emailToken) {

    }

    @Override
    public void resetPasswordByEmail(@NonNull String email, @NonNull String orgName, @NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {
        try {
            // Sends the reset email with the password level from UcPasswordUtil; orgName,
            // sessionId and sessionKey are not used.
            NdUc.getIAccountManager().sendResetEmail(email, UcPasswordUtil.getPasswordLevel(), null);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Override
    @Deprecated
    public void copyToken() throws ResourceException {

    }

    @Override
    @Deprecated
    public boolean hadShareToken() {
        // do nothing,uc sdk 不存在
        return false;
    }

    @Override
    public User registerUser(String passport, String password, String verifyCode, String userName, String orgName, String orgNickName, String email, long nodeId, String sessionId) throws IllegalArgumentException, AccountException {
        // Arguments go by position into the eleven-argument overload, so userName fills
        // mobileType, orgName fills orgCode, orgNickName fills orgName, email fills orgNickName
        // (sent as nick_name when non-empty) and sessionId fills orgNumber (sent as country_code).
        this.registerUserByMobile(passport, password, verifyCode, userName, orgName, orgNickName, email, nodeId, sessionId, null, null);

        // getCurrentUser is evaluated twice; null is returned when no user is logged in after
        // registration.
        return getCurrentUser() == null ? null : getCurrentUser().getUserInfo();
    }

    @Override
    public void registerUserByMobile(String passport, String password, String verifyCode, String flag, String orgCode, String orgName, String orgNickName, long nodeId, String orgNumber) throws IllegalArgumentException, AccountException {

        // Pads sessionId and sessionKey with null for the full overload.
        registerUserByMobile(passport, password, verifyCode, flag, orgCode, orgName, orgNickName, nodeId, orgNumber, null, null);
    }

    @Override
    public void registerUserByMobile(String passport, String password, String verifyCode, String mobileType, String orgCode, String orgName, String orgNickName, long nodeId, String orgNumber, String sessionId, String sessionKey) throws IllegalArgumentException, AccountException {
        // Only null is rejected here; empty strings pass through to the SDK.
        if (passport == null || password == null || verifyCode == null) {
            throw new IllegalArgumentException();
        }
        try {
            Map<String, Object> options = new HashMap<>();
            // nick_name is added only for a non-empty value, while country_code is always put,
            // even when orgNumber is null.
            if (!TextUtils.isEmpty(orgNickName)) {
                options.put("nick_name", orgNickName);
            }
            options.put("country_code", orgNumber);
            // auto_login=true is passed so the SDK is asked to log the new user in; mobileType,
            // orgCode, orgName and nodeId are not used.
            options.put("auto_login", true);
            NdUc.getIAuthenticationManager().registerByMobile(passport, password, verifyCode, options);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwAccountException(e);
        }
    }

    @Override
    public void smsLogin(String contact, String code, String orgName, final LoginCallback loginCallback) {
        // Defaults the country code to "+86" for the five-argument overload.
        smsLogin(contact, code, "+86", orgName, loginCallback);
    }

    @Override
    public void smsLogin(final String contact, final String code, final String countryCode, final String orgName, final LoginCallback loginCallback) {
        // orgName is not used; the SDK login runs on the io scheduler and the callback is invoked
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Map<String, Object> props = new HashMap<String, Object>();
                props.put("country_code", countryCode);
                try {
                    NdUc.getIAuthenticationManager().smsLogin(contact, code, props);
                    // onNext(null) is what triggers the success Action1; without it a successful
                    // login would reach onCompleted and the callback would never hear of it.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   loginCallback.onSuccess(getCurrentUser());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // NdUcSdkException is converted with throwAccountException; any
                                // other Throwable is cast to Exception and wrapped by
                                // newAccountException.
                                if (throwable instanceof NdUcSdkException) {
                                    loginCallback.onFailed(AuthUtil.throwAccountException((NdUcSdkException) throwable));
                                } else {
                                    loginCallback.onFailed(AuthUtil.newAccountException((Exception) throwable));
                                }
                            }
                        });
    }

    @Override
    public void tokenLogin(@NonNull final String token, @NonNull final LoginCallback loginCallback) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The token login mirrors smsLogin: blocking SDK call on io, onNext(null) to
                    // signal success, callback on the main thread.
                    NdUc.getIAuthenticationManager().tokenLogin(token);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   // Success hands the callback the scene-specific current user
                                   // from getCurrentUser.
                                   loginCallback.onSuccess(getCurrentUser());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof NdUcSdkException) {
                                    loginCallback.onFailed(AuthUtil.throwAccountException((NdUcSdkException) throwable));
                                } else {
                                    loginCallback.onFailed(AuthUtil.newAccountException((Exception) throwable));
                                }
                            }
                        });
    }

    @Override
    public void login(String loginName, String password, String orgName, String sessionId, String sessionKey, String identifyCode, String flag, LoginOptions loginOptions) throws ResourceException {
        Map<String, Object> props = new HashMap<String, Object>();
        // org_code is derived by OrgUtil from both loginName and orgName, and the login name
        // itself is normalised by OrgUtil.getLoginName before use.
        props.put("org_code",OrgUtil.getOrgCode(loginName,orgName));
        try {
            // Runs synchronously on the calling thread; sessionId, sessionKey, flag and
            // loginOptions are not used, and failures are turned into ResourceException.
            NdUc.getIAuthenticationManager().login(OrgUtil.getLoginName(loginName), password, identifyCode, props);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isSso() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean setSso(boolean sso) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void loginWithEncrypt(String loginName, String encrptedPass, LoginOptions loginOptions, String orgName, String sessionId, String sessionKey, String mobileNumber, String flag, LoginCallback loginCallback) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public LoginResult login(String account, String crytedPassword, LoginOptions loginOptions, String orgCode) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void logout(Context context, boolean bIntent) throws AccountException {
        // context and bIntent are ignored; this is logoutForce, so the local cleanup still
        // completes asynchronously.
        logoutForce();
    }

    @Override
    public void clearLogin() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void clearLogin(boolean allClear) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean validateToken(String checkstr) throws AccountException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void clearLoginState() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User registerUser(Map<String, Object> userProperty) throws IllegalArgumentException, AccountException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void registerUserByMobile(Map<String, Object> userProperty) throws AccountException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public boolean isloginThirdPlatform() {
        // Reads the third-party login flag from PreferencesConfig rather than asking the SDK.
        return PreferencesConfig.getInstance(AppContextUtils.getContext()).isLoginThirdPlatform();
    }

    @Override
    public UCManagerProxy getUCManagerProxy() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setUCManagerProxy(UCManagerProxy ucManagerProxy) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public SessionResult getSession(int sessionType, String orgCode) throws ResourceException {
        try {
            // Takes the SDK's current session; sessionType and orgCode are not used, and SDK
            // failures become ResourceException.
            final ISession iSession = NdUc.getISessionManager().getSession();
            return new ASessionResult(iSession.getSessionId(), iSession.getSessionId());
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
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
    public void setEnv(UCEnv env) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setUcEnv(UCEnv ucEnv) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public UCEnv getEnv() {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void setLogin(String account, Login loginType) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void convertLoginResultToCurUser(LoginResult loginResult, IThirdPlatformLoginInfo loginInfo, IThirdLoginParam loginParam) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void loginSaml2(String tenantId, String samlResponse) throws ResourceException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void loginThirdPlatformToUc(String appKey, String openId, String tokenId, String accountType, String accessToken) throws ResourceException {
        Map<String, Object> props = new HashMap<String, Object>();
        // auto_register is set to false in the props handed to thirdLogin, and appKey is not
        // forwarded.
        props.put("auto_register", false);
        try {
            NdUc.getIAuthenticationManager().thirdLogin(openId, tokenId, accountType, accessToken, props);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

    @Deprecated
    @Override
    public void bindThirdPlatformToUc(String appKey, String openId, String tokenId, String accountType, String accessToken) throws ResourceException {

    }

    @Override
    public void setCaptchaBaseUrl(String captchaBaseUrl) {
        // Removes the "CaptchaBaseUrl" binding from GlobalHttpConfig; the captchaBaseUrl argument
        // is not used.
        GlobalHttpConfig.unBindArgument("CaptchaBaseUrl");
    }

    @Override
    public Captcha getCaptcha(String sessionId) throws ResourceException {
        // The Captcha is assembled from a map whose keys "t" (session id) and "f" (identify code
        // URI) are converted by JsonUtils.map2pojo, so they must match the Captcha fields; the
        // sessionId argument is not used.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("t", NdUc.getISessionManager().getSession().getSessionId());
            paramMap.put("f", NdUc.getISessionManager().getIdentifyCodeUri());
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
        return JsonUtils.map2pojo(paramMap, Captcha.class);
    }

    @Override
    public void checkCaptcha(String name, String tId, String code) throws ResourceException {
        try {
            // Only the code is validated against the SDK session; name and tId are not used, and
            // success returns silently while failure throws ResourceException.
            NdUc.getISessionManager().validIdentifyCode(code);
        } catch (NdUcSdkException e) {
            throw AuthUtil.throwResourceException(e);
        }
    }

}
