/*
 * Connects the user-account layer to the app framework's lifecycle, events and page routing.
 * onInit configures the account manager in one of two ways depending on
 * UcComponentUtils.isSdpMigrated(), then applies base URLs, guest mode and virtual-org settings.
 * afterInit registers the events this class handles and adds the data providers and a
 * request-header handler; afterInitByAsyn sets up captcha authentication and the invalid-token and
 * guest listeners. onDestroy removes the provider, handler and listeners. Page URIs arrive through
 * getPage and goPage, where the login URI decides between skipping login, restoring a shared
 * token, guest entry or opening a login screen. setEnv fills captchaUrl during onInit and
 * afterInitByAsyn reads it later, so that call order matters.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.adapter.auth.AuthNewDao;
import com.nd.sdp.uc.auth.UCAManager;
import com.nd.sdp.uc.adapter.auth.UCAvatarImpl;
import com.nd.sdp.uc.adapter.impl.SearchUserSortWeightImpl;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.js.UcJsInterface;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcChooseOrgActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseUserActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcInvalidTokenDialogActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcRegisterActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcSettingActivity;
import com.nd.sdp.uc.ui.activity.UcThirdAccountsActivity;
import com.nd.sdp.uc.ui.activity.UcThirdUsersActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcApfUserPortraitDataProvider;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.sdp.uc.utils.UcDataProviderUtils;
import com.nd.sdp.uc.utils.UcKvDataProvider;
import com.nd.sdp.uc.utils.UcMafUnifyDataProvider;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.OnGuestListener;
import com.nd.smartcan.accountclient.OnInvalidTokenListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCManagerConfiguration;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.auth2.Auth2Configuration;
import com.nd.uc.auth2.Auth2Manager;
import com.nd.uc.auth2.impl.device.DeviceAuthentication;
import com.nd.uc.auth2.impl.pwd.PwdAuthentication;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.UCTokenManager;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.Map;

/**
 * Framework component whose public doEvent... and doImReturnSelectOrg methods match the method
 * names given to registerEvent. The other event names reach the receiveEvent dispatch.
 */
public class UcComponent extends ComponentBase {

    /**
     * Also used as the registration key for both UCManager listeners, and unregisterGuestListener
     * removes the guest listener by this key.
     */
    private static final String TAG = "UcComponent";

    /**
     * Set by setEnv from the "CaptchaBaseUrl" service property, or an empty string when it is
     * absent. afterInitByAsyn passes it to the captcha configuration whether or not it is empty.
     */
    private String captchaUrl;
    /**
     * Read from the component config key "v_org" in onInit. mBeforeSendHandler reads it on every
     * request and adds no vorg header while it is empty.
     */
    private String mVOrg;
    /**
     * data center provider of uc
     */
    private UcKvDataProvider dataProvider;

    /**
     * Does nothing; all setup happens in the framework lifecycle callbacks onInit, afterInit and
     * afterInitByAsyn.
     */
    public UcComponent() {
    }

    @Override
    public void onInit() {
        // Runs before afterInit, so every URL and mode set here is in place before events,
        // providers and listeners are registered.
        Log.i(TAG, "onInit begin");
        Log.i(TAG, "设置环境");
        // An empty default means no protocol update URL is configured; the same value goes to both
        // configuration branches below.
        String protocolUpdateUrl = UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");
        // In migrated mode the manager gets its own interface and avatar implementations, and the
        // DAO factory gets AuthNewDao. The other mode only passes the protocol URL.
        if (UcComponentUtils.isSdpMigrated()) {
            Logger.d(TAG, "useAuthSdk");
            UCManagerConfiguration ucManagerConfiguration = new UCManagerConfiguration.Builder()
                    .ucManagerInterface(new UCAManager())
                    .ucAvatar(new UCAvatarImpl())
                    .withProtocolUpdateUrl(protocolUpdateUrl)
                    .build();
            UCManager.getInstance().init(ucManagerConfiguration);
            // Set right after init so DAO lookups made later through UCDaoFactory go through
            // AuthNewDao.
            UCDaoFactory.getInstance().setNewDao(new AuthNewDao());
        } else {
            UCManagerConfiguration ucManagerConfiguration = new UCManagerConfiguration.Builder()
                    .withProtocolUpdateUrl(protocolUpdateUrl)
                    .build();
            // Non-migrated mode also builds the NdUc configuration with account type "org" and
            // compatible mode turned on.
            UCManager.getInstance().init(ucManagerConfiguration);
            // the org tree's public organisation lists go through the UC SDK in compatible mode
            try {
                NdUc.buildConfiguration()
                        .withAppId(UcComponentUtils.getAppId())
                        .withAccountType("org")
                        .withBaseUrl(UcComponentUtils.getServiceProperty("UCNewVersionBaseUrl", ""))
                        .withContext(AppContextUtils.getContext())
                        .withAgreementBaseUrl(protocolUpdateUrl)
                        .setIsCompatibleMode(true)
                        .build().init();
            } catch (IllegalStateException e) {
                // An IllegalStateException from init is logged and ignored, so a second onInit in
                // the same process does not abort the rest of setup.
                Logger.d(TAG, "the UC SDK is set up once a process");
            }
        }
        // Runs after UCManager.init so the base URLs are applied to the configured manager, and it
        // fills captchaUrl for afterInitByAsyn.
        setEnv();
        // Pushes the "open_guest_mode" component property into UCManager; isGuestMode reads that
        // same property again later in getPage.
        setGuestMode();
        Logger.d(TAG, "set guest mode");
        mVOrg = getComponentConfigBean().getProperty("v_org", "");
        if (!UcComponentUtils.isSdpMigrated()) {
            // Non-migrated mode only: the org name and the virtual-org manager are configured
            // here, while migrated mode instead sets the token and login-scene options.
            setOrgName();
            Logger.d(TAG, "set org name");
            String vOrg = this.getProperty("v_org", "");
            // The VORG manager is set up only for a non-empty virtual org. Its base URL is
            // replaced only when the service bean has a non-empty "UCVORGBaseUrl".
            if (!TextUtils.isEmpty(vOrg)) {
                VORGManager.getInstance().initVORGManager(vOrg);
                IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(this.getId());
                if (configBean != null) {
                    String vorgUcBaseUrl = configBean.getProperty("UCVORGBaseUrl", "");
                    Logger.d(TAG, "vorgUcBaseUrl=" + vorgUcBaseUrl);
                    if (!TextUtils.isEmpty(vorgUcBaseUrl)) {
                        VORGManager.getInstance().setBaseUrl(vorgUcBaseUrl);
                    }
                }
                // Login is switched to the virtual org, and "im_return_select_org" is mapped to
                // doImReturnSelectOrg so the org chosen on another screen reaches the login page.
                VORGManager.getInstance().setLoginOnVORG(true);
                AppFactory.instance().registerEvent(getContext(), "im_return_select_org", getId(), "doImReturnSelectOrg", true);
            }
            Logger.d(TAG, "init vorgsdk");
        } else {
            // "use_sdp_token" defaults to false and "uc_login_scene" defaults to 0 when the config
            // does not set them.
            UCTokenManager.getInstance().setUseSdpToken(getComponentConfigBean().getPropertyBool("use_sdp_token", false));
            UCAuthenticationManager.getInstance().setUcLoginScene(UcComponentUtils.getLoginPageConfig().getPropertyInt("uc_login_scene", 0));
        }
        Log.i(TAG, "onInit end");
    }

    /**
     * Called when the component has initialized
     */
    @Override
    public void afterInit() {
        // Each registerEvent call binds an event name to this component's id and the method name
        // it is delivered under. Names that match no public handler arrive in receiveEvent.
        Logger.d(TAG, "afterInit begin");
        AppFactory.instance().registerEvent(getContext(), "set_login_page", getId(), "set_login_page", true);
        Logger.d(TAG, "registerEvent EVENT_SET_LOGIN_PAGE");
        // The success and failure callbacks in receiveEvent trigger
        // "exchange_thirdparty_token_done", which is registered here, so a third-party login
        // result comes back to this same component.
        AppFactory.instance().registerEvent(getContext(), "thirdparty_login_finish", getId(), "thirdparty_login_finish", true);
        Logger.d(TAG, "registerEvent EVENT_THIRDPARTY_LOGIN_FINISH");
        AppFactory.instance().registerEvent(getContext(), "exchange_thirdparty_token_done", getId(), "exchange_thirdparty_token_done", true);
        Logger.d(TAG, "registerEvent EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE");
        AppFactory.instance().registerEvent(getContext(), "third_login_info", getId(), "third_login_info", true);
        Logger.d(TAG, "registerEvent EVENT_THIRD_LOGIN_INFO");
        AppFactory.instance().registerEvent(getContext(), "show_wechat_login_dialog", getId(), "show_wechat_login_dialog", true);
        Logger.d(TAG, "registerEvent EVENT_SHOW_WECHAT_LOGIN_DIALOG");
        //开始页面点击登录按钮
        AppFactory.instance().registerEvent(getContext(), "uc_start_page_login", getId(), "doEventUcStartPageLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_START_PAGE_LOGIN");
        //设置当前uid
        AppFactory.instance().registerEvent(getContext(), "uc_set_current_user", getId(), "doEventUcSetCurrentUser", true);
        Logger.d(TAG, "registerEvent EVENT_UC_SET_CURRENT_USER");
        //取消登录
        AppFactory.instance().registerEvent(getContext(), "uc_cancel_login", getId(), "doEventUcCancelLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_CANCEL_LOGIN");
        //注册完成，关闭页面
        AppFactory.instance().registerEvent(getContext(), "uc_register_success_page_close", getId(), "doEventUcRegisterSuccessPageClose", true);
        Logger.d(TAG, "registerEvent EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE");
        //Token登录
        AppFactory.instance().registerEvent(getContext(), "uc_token_login", getId(), "doEventUcTokenLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_TOKEN_LOGIN");

        // Stores the key-value provider in dataProvider so onDestroy can destroy it, and publishes
        // the unregister URL and user-filter flag.
        addDataProvider();
        Logger.d(TAG, "addDataProvider");

        // After this, every request built through SecurityDelegate passes through
        // mBeforeSendHandler until onDestroy removes it.
        SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeSendHandler);
        Logger.d(TAG, "afterInit end");
    }

    /**
     * Injects the js module, sets up the authentications and registers the token and guest listeners.
     */
    @Override
    public void afterInitByAsyn() {
        // Runs after afterInit. The captcha setup in this method depends on captchaUrl, which
        // setEnv assigned during onInit.
        super.afterInitByAsyn();

        // inject js interface
        AppFactory.instance().getIApfJs().injectJsModule(new UcJsInterface());

        //初始化验证码
        Auth2Manager.getInstance().init(new Auth2Configuration.Builder()
                .addAuthentication(1, new PwdAuthentication())
                .addAuthentication(2, new DeviceAuthentication())
                .appId(UcComponentUtils.getCaptchaAppId())
                .baseUrl(captchaUrl)
                .build());

        // A default user-search sort weight is installed only in non-migrated mode and only when
        // "use_default_search_sort" is true.
        if (!UcComponentUtils.isSdpMigrated() && getComponentConfigBean().getPropertyBool("use_default_search_sort", false)) {
            UCManager.getInstance().setSearchUserSortWeight(new SearchUserSortWeightImpl());
        }
        Logger.d(TAG, "registerInvalidTokenListener");
        // Both listeners are static fields, so registering under TAG always hands UCManager the
        // same two instances.
        UCManager.getInstance().registerInvalidTokenListener(TAG, mOnInvalidTokenListener);
        Logger.d(TAG, "registerGuestListener");
        UCManager.getInstance().registerGuestListener(TAG, mOnGuestListener);
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations from afterInit and afterInitByAsyn: the key-value provider, the
        // before-send handler and both UCManager listeners.
        LogHandler.i(TAG, "----------------- onDestroy -----------------");
        if (dataProvider != null) {
            dataProvider.onDestroy();
            // Cleared so a second onDestroy does not destroy the provider again.
            dataProvider = null;
        }
        if (mBeforeSendHandler != null) {
            SecurityDelegate.getInstance().deleteBeforeSendHandler(mBeforeSendHandler);
        }
        Logger.d(TAG, "unregisterInvalidTokenListener");
        // The invalid-token listener is removed by object and the guest listener by the TAG key
        // used when it was registered.
        UCManager.getInstance().unregisterInvalidTokenListener(mOnInvalidTokenListener);
        Logger.d(TAG, "unregisterGuestListener");
        UCManager.getInstance().unregisterGuestListener(TAG);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        boolean isContextActivity = false;
        // The Activity check and the null-param flag are logged, and changeAvatar uses both as
        // preconditions.
        if (context != null && context instanceof Activity) {
            isContextActivity = true;
        }

        boolean isParamNull = false;
        if (param == null) {
            isParamNull = true;
        }

        LogHandler.i(TAG, "UC 组件 receiveEvent, methodName=" + methodName + " isContextActivity== " + isContextActivity + " isParamNull " + isParamNull);

        // The event needs an Activity context and a param. A missing "uid" counts as an empty
        // string, so the fallback to "id" happens for a missing or empty uid.
        if ("changeAvatar".equals(methodName) && isContextActivity && !isParamNull) {
            String uid = param.get("uid") == null ? "" : "" + param.get("uid");
            String id = "" + param.get("id");
            String wantUid = uid;
            if (TextUtils.isEmpty(wantUid)) {
                // Example: a param with no "uid" and "id"=42 gives uid "" and wantUid "42", so
                // AvatarHandlerActivity opens with extra uid "42".
                wantUid = id;
            }
            if (!TextUtils.isEmpty(wantUid)) {
                Intent intent = new Intent();
                intent.setClassName(context, AvatarHandlerActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uid", wantUid);
                context.startActivity(intent);
            }
        } else if ("thirdparty_login_finish".equalsIgnoreCase(methodName)) {
            // All four third-party values must be non-empty Strings. A number or any empty value
            // only logs an error, and no login is attempted.
            if (param != null) {
                Object openId = param.get("open_id");
                Object appId = param.get("app_id");
                Object sourcePlat = param.get("source_plat");
                Object thirdAccessToken = param.get("third_access_token");
                if (openId instanceof String && !TextUtils.isEmpty(openId.toString())
                        && appId instanceof String && !TextUtils.isEmpty(appId.toString())
                        && sourcePlat instanceof String && !TextUtils.isEmpty(sourcePlat.toString())
                        && thirdAccessToken instanceof String && !TextUtils.isEmpty(thirdAccessToken.toString())) {
                    String orgName = UcComponentUtils.getPropertyOrgName();
                    // Falls back to the virtual org name when no org name is configured, so the
                    // third-party login always sends one of the two.
                    if (TextUtils.isEmpty(orgName)) {
                        orgName = UcComponentUtils.getPropertyVOrgName();
                    }
                    String propertyOrgNodeId = getComponentConfigBean().getProperty("org_node_id", "");
                    // A missing or unparsable "org_node_id" becomes -1.
                    long nodeId = StringUtils.parseStringToLong(propertyOrgNodeId,-1L);

                    // Copied into a local so the LoginCallback methods below can use the event's
                    // context.
                    final Context ctx = context;
                    UCManager.getInstance().loginThirdPlatform(orgName, nodeId, openId.toString(), appId.toString(),
                            sourcePlat.toString(), thirdAccessToken.toString(), new LoginCallback() {
                                @Override
                                public void onSuccess(CurrentUser currentUser) {
                                    // Success triggers "exchange_thirdparty_token_done" with
                                    // result true and a goPage of third_login_success; getPage
                                    // handles that URI by running afterLogin.
                                    LogHandler.i(TAG, "third login success");
                                    MapScriptable table = new MapScriptable();
                                    table.put("result", true);
                                    table.put("goPage", "cmp://com.nd.sdp.uc_component/third_login_success");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", table);
                                    EventAnalyzeUtil.sendLoginEvent(ctx, sourcePlat.toString());
                                }

                                @Override
                                public void onCanceled() {
                                    // Cancel and failure both report result false. The exception
                                    // text tells them apart: "canceled" or the AccountException's
                                    // error info.
                                    LogHandler.i(TAG, "third login canceled");
                                    MapScriptable table = new MapScriptable();
                                    table.put("result", false);
                                    table.put("exception", "canceled");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", table);
                                }

                                @Override
                                public void onFailed(AccountException e) {
                                    LogHandler.i(TAG, "third login failed");
                                    MapScriptable table = new MapScriptable();
                                    table.put("result", false);
                                    table.put("exception", "ResourceException : " + e.getErrorInfo());
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done", table);
                                }
                            });
                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录信息");
                }
            } else {
                LogHandler.e(TAG, "thirdparty_login_finish param is null!!!");
            }
        } else if ("exchange_thirdparty_token_done".equalsIgnoreCase(methodName)) {
            // Only acts when the login page config has a non-empty "take_over_login_url_android",
            // so afterLogin runs here only when the app routes login through its own page.
            IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            if (configBean != null) {
                String s = configBean.getProperty("take_over_login_url_android", "");
                if (!TextUtils.isEmpty(s) && param != null) {
                    // String.valueOf turns a missing result into "null", so Boolean.valueOf gives
                    // false. Only a value printing as "true", in any case, counts as success.
                    boolean result = Boolean.valueOf(String.valueOf(param.get("result")));
                    if (result) {
                        UcComponentUtils.afterLogin(context, null);
                    }
                }
            }
        } else if ("show_wechat_login_dialog".equalsIgnoreCase(methodName)) {
            // Shows the dialog indirectly: any receiver registered with LocalBroadcastManager for
            // this action in the same process gets the broadcast.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG");
            localBroadcastManager.sendBroadcast(intent);
            LogHandler.d(TAG, "send local broadcast to show login dialog");
        }
        // Reached from every branch, including unmatched method names, so the base class still
        // sees all events.
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        Log.w("appPerformance", " begin UcComponent  goPage ");
        if (pageUri != null) {
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
            PageWrapper pageWrapper = getPage(context, pageUri);
            if (pageWrapper != null) {
                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());
                // NEW_TASK lets the caller's context be a non-activity context such as the
                // application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (pageWrapper.getClassName().equals(AvatarHandlerActivity.class.getName())) {
                    // For the avatar page the uid is the URI's page sequence, and "cache" is
                    // forwarded URL-decoded and only when non-empty.
                    intent.putExtra("uid", pageUri.getPageSeq());
                    String cache = pageUri.getParamHaveURLDecoder("cache");
                    if (!TextUtils.isEmpty(cache)) {
                        intent.putExtra("cache", cache);
                    }
                } else if (pageWrapper.getClassName().equals(UcModifyPasswordActivity.class.getName())) {
                    // Every query parameter is copied as a String extra first. The boolean put
                    // below then replaces the String under the same key, so
                    // "is_initialization_password=true" arrives as Boolean true.
                    paramToIntent(pageUri, intent);
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        Boolean isInitPassword = Boolean.valueOf(param.get("is_initialization_password"));
                        intent.putExtra("is_initialization_password", isInitPassword);
                    }
                } else if (pageWrapper.getClassName().equals(UcCompleteInfoActivity.class.getName())) {
                    // Always adds the "complete_info" marker. "is_send_event" becomes a Boolean
                    // that is false for any value other than "true".
                    intent.putExtra("complete_info", "complete_info");
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        Boolean isSendEvent = Boolean.valueOf(param.get("is_send_event"));
                        intent.putExtra("is_send_event", isSendEvent);
                    }
                }
                LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                context.startActivity(intent);
                Log.w("appPerformance", " end UcComponent  goPage ");
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
            if (pageUri.getProtocol().equals("cmp")) {
                if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/login")) {//登录界面
                    DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_begin", Long.toString(System.currentTimeMillis()));
                    LogHandler.d(TAG, "getPage, login");
                    // clearTask is true only when the "event" query parameter is exactly
                    // "uc_on_logout"; doEventUcTokenLogin uses that value after an account switch.
                    final boolean clearTask = TextUtils.equals(pageUri.getParamHaveURLDecoder("event"), "uc_on_logout");

                    //已登录的情况
                    if (UCManager.getInstance().getCurrentUser() != null &&
                            (!UcComponentUtils.isSdpMigrated() || UCAuthenticationManager.getInstance().getCurrentLoginResult() != null)) {
                        Log.w("appPerformance", "  UcComponent  自动登录开始 ");
                        LogHandler.d(TAG, "already login");
                        // Migrated mode skips the organization comparison and goes straight to the
                        // post-login interceptors.
                        if (UcComponentUtils.isSdpMigrated()) {
                            doAfterLogin(context);
                            return null;
                        }
                        String propOrgName = UcComponentUtils.getPropertyOrgName();
                        String propVOrgName = UcComponentUtils.getPropertyVOrgName();
                        // When a virtual org is configured, an empty stored vorg name is treated
                        // as a first run. The user is reloaded on a network thread and both org
                        // names are saved before continuing.
                        if (!TextUtils.isEmpty(propVOrgName)) {
                            String userVOrgName = PreferencesConfig.getInstance(getContext()).getVOrgName();
                            if (TextUtils.isEmpty(userVOrgName)) {
                                ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            UCManager.getInstance().setCurrentUser(UCManager.getInstance().getCurrentUserId());
                                            PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
                                            PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());
                                            doAfterLogin(context);
                                        } catch (AccountException e) {
                                            Logger.e(TAG, "setCurrentUser:" + e.getMessage());
                                            // If the user cannot be reloaded, the session is
                                            // forced out and the login page opens, clearing the
                                            // task when this navigation came from a logout.
                                            UCManager.getInstance().logoutForce();
                                            startLoginPage(context, clearTask);
                                        }
                                    }
                                });
                                return null;
                            } else if (StringUtils.equals(userVOrgName, propVOrgName)) {
                                Logger.d(TAG, "same organization, skip the login page");
                                doAfterLogin(context);
                                return null;
                            }
                        } else {
                            String userOrgName = PreferencesConfig.getInstance(getContext()).getOrgName();
                            Logger.d(TAG, "user organization :" + userOrgName);
                            // Example: configured org "a" and stored org "a", or no configured
                            // org, skip the login page; configured "a" and stored "b" falls
                            // through to logoutForce.
                            if (TextUtils.isEmpty(propOrgName) || StringUtils.equals(userOrgName, propOrgName)) {
                                Logger.d(TAG, "same organization, skip the login page");
                                doAfterLogin(context);
                                return null;
                            }
                        }

                        // Reached only for a logged-in user whose organization does not match the
                        // configuration. After the logout, the guest-mode check and login page
                        // below decide what is shown.
                        UCManager.getInstance().logoutForce();
                    } else if (PreferencesConfig.getInstance(context).isAutoLogin() && UCManager.getInstance().hadShareToken()) {//已有共享token的情况
                        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Copies the shared token on a network thread and saves both
                                    // org names. A ResourceException forces logout and opens the
                                    // login page instead.
                                    UCManager.getInstance().copyToken();
                                    PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
                                    PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());
                                    doAfterLogin(context);
                                } catch (ResourceException e) {
                                    Logger.e(TAG, "setCurrentUser:" + e.getMessage());
                                    UCManager.getInstance().logoutForce();
                                    startLoginPage(context, clearTask);
                                }
                            }
                        });
                        return null;
                    }

                    if (isGuestMode()) {
                        boolean isGuestMode = true;
                        Map<String, String> param = pageUri.getParam();
                        // Guest mode from config can be turned off per navigation by
                        // "open_guest_mode" in the URI; mOnGuestListener passes false to force the
                        // real login page.
                        if (param != null && param.size() > 0 && param.containsKey("open_guest_mode")) {
                            isGuestMode = Boolean.valueOf(param.get("open_guest_mode"));
                        }

                        if (isGuestMode) {
                            LogHandler.d(TAG, "guest mode, skip the login page");
                            // Goes to the next page on the main thread. After a logout the call is
                            // delayed 200 ms, otherwise it runs at once.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UcComponentUtils.goToNextPage(context);
                                }
                            }, clearTask ? 200 : 0);
                            return null;
                        }
                    }

                    //未登录的情况
                    startLoginPage(context, clearTask);
                    return null;
                } else if ("cmp://com.nd.sdp.uc_component/logout".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, logout");
                    // Performs the logout and returns null so goPage starts no activity.
                    logout(context);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/avatar")) {
                    LogHandler.d(TAG, "getPage, avatar");
                    return new PageWrapper(AvatarHandlerActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/modify_password")) {
                    LogHandler.d(TAG, "getPage, modify password");
                    return new PageWrapper(UcModifyPasswordActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/choose_identity")) {
                    LogHandler.d(TAG, "getPage, choose identity");
                    return new PageWrapper(UcChooseIdentityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/complete_info")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcCompleteInfoActivity.class.getName());
                } else if ("cmp://com.nd.sdp.uc_component/third_login_success".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, third login success");
                    // Clears stored login info before afterLogin. This URI is the goPage value
                    // sent when a third-party login succeeds.
                    UcComponentUtils.setLoginInfo(null);
                    UcComponentUtils.afterLogin(context, null);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/account_security")) {//账号安全
                    LogHandler.d(TAG, "getPage, account security");
                    return new PageWrapper(UcSettingAccountSecurityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/update_mobile")) {
                    LogHandler.d(TAG, "getPage, update mobile");
                    return new PageWrapper(UcUpdateMobileActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/setting")) {//设置
                    LogHandler.d(TAG, "getPage, setting");
                    return new PageWrapper(UcSettingActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/bind_third_user")) {//第三方帐号绑定
                    LogHandler.d(TAG, "getPage, bind_third_user");
                    // Migrated mode uses UcThirdAccountsActivity for third-party bindings; the
                    // other mode uses UcThirdUsersActivity.
                    String s = UcComponentUtils.isSdpMigrated() ? UcThirdAccountsActivity.class.getName() : UcThirdUsersActivity.class.getName();
                    return new PageWrapper(s);
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/register")) {
                    LogHandler.d(TAG, "getPage, register");
                    return new PageWrapper(UcRegisterActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/switch_user")) {//切换用户
                    LogHandler.d(TAG, "getPage, page_switch_user");
                    return new PageWrapper(UcChooseUserActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/switch_org")) {//切换工作组
                    LogHandler.d(TAG, "getPage, page_switch_org");
                    // Only this wrapper keeps the PageUri, so the org chooser can get the
                    // request's parameters.
                    return new PageWrapper(UcChooseOrgActivity.class.getName(), pageUri);
                }
            }
        }
        return null;
    }

    private void doAfterLogin(Context context) {
        // Runs the post-login interceptors with an empty Bundle. Continuing moves on to the next
        // page, and an interruption logs the user out.
        InterceptorParam interceptorParam = new InterceptorParam().with(new Bundle()).withContext(context);
        InterceptorCallback interceptorCallback = new InterceptorCallback() {
            @Override
            public void onContinue(InterceptorParam interceptorParam) {
                UcComponentUtils.goToNextPage(context);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                logout(context);
            }
        };
        InterceptorManager.getInstance().doAfterLoginWithInterceptions(interceptorParam, interceptorCallback);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

        Log.w("appPerformance", " begin UcComponent  goPageForResult ");
        if (pageUri != null && iCallBackListener != null) {
            LogHandler.d(TAG, "goPageForResult, pageUri=" + pageUri.getPageUrl());
            if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/modify_password")) {
                // The listener's activity is used as the context because startActivityForResult
                // needs an Activity.
                PageWrapper pageWrapper = getPage(iCallBackListener.getActivityContext(), pageUri);
                if (pageWrapper != null) {
                    // No NEW_TASK flag is added, because an activity started in a new task cannot
                    // return its result to the caller.
                    Intent intent = new Intent();
                    paramToIntent(pageUri, intent);
                    intent.setClassName(iCallBackListener.getActivityContext(), pageWrapper.getClassName());
                    iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
                }
            } else {
                LogHandler.w(TAG, "暂不支持goPageForResult, pageUri=" + pageUri.getPageUrl());
            }
        }
    }

    private static void paramToIntent(PageUri pageUri, Intent intent) {
        // Copies each query parameter as a String extra. A null or empty parameter map, or a null
        // intent, leaves the intent unchanged.
        if (pageUri != null && pageUri.getParam() != null && !pageUri.getParam().isEmpty() && intent != null) {
            for (String key : pageUri.getParam().keySet()) {
                intent.putExtra(key, pageUri.getParam().get(key));
            }
        }
    }

    private void logout(Context context) {
        // The local session is dropped synchronously, while the third-party logout runs on a
        // common executor, where any exception is only logged.
        UCManager.getInstance().logoutForce();
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ThirdLoginManager.getInstance().logoutSync(getContext());
                } catch (Exception e) {
                    Logger.w(TAG, "ThirdLoginManager.getInstance().logoutSync:" + e.getMessage());
                }
            }
        });
        // Turning auto-login off keeps getPage from restoring the session through the shared-token
        // path on the next login request.
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
        // The logout event goes out after the session is cleared, then an analytics event named
        // "uc_logout" is sent.
        UcComponentUtils.sendLogoutEvent(getContext());
        UcComponentUtils.sentDataAnalyticsEvent(getContext(), "uc_logout", null);
    }

    private void setEnv() {
        // Reads service properties and applies each URL only when non-empty, except captchaUrl,
        // which is stored even when empty.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(this.getId());
        if (configBean != null) {
            // The base URL key depends on the mode: "UCNewVersionBaseUrl" when migrated,
            // "UCBaseUrl" otherwise.
            String ucBaseUrl = configBean.getProperty(UcComponentUtils.isSdpMigrated() ? "UCNewVersionBaseUrl" : "UCBaseUrl", "");
            if (!TextUtils.isEmpty(ucBaseUrl)) {
                Logger.d(TAG, "ucBaseUrl=" + ucBaseUrl);
                UCManager.getInstance().setBaseUrl(ucBaseUrl);
            }
            String csSessionUrl = configBean.getProperty("CSSessionUrl", "");
            Logger.d(TAG, "csSessionUrl=" + csSessionUrl);
            if (!TextUtils.isEmpty(csSessionUrl)) {
                UCManager.getInstance().setCSSessionUrl(csSessionUrl);
            }
            String csAvatarInstance = configBean.getProperty("CSAvatarInstance", "");
            Logger.d(TAG, "csAvatarInstance=" + csAvatarInstance);
            if (!TextUtils.isEmpty(csAvatarInstance)) {
                UCManager.getInstance().setCSAvatarInstance(csAvatarInstance);
            }
            captchaUrl = configBean.getProperty("CaptchaBaseUrl", "");
            Logger.d(TAG, "captchaUrl=" + captchaUrl);
            if (!TextUtils.isEmpty(captchaUrl)) {
                UCManager.getInstance().setCaptchaBaseUrl(captchaUrl);
            }

            String ucThirdAuthBaseUrl = configBean.getProperty("UCThirdAuth", "");
            if (!TextUtils.isEmpty(ucThirdAuthBaseUrl)) {
                Logger.d(TAG, "ucThirdAuthBaseUrl=" + ucThirdAuthBaseUrl);
                // Binds the third-party auth base URL as a global HTTP argument under the name
                // "UCThirdAuth".
                GlobalHttpConfig.bindArgument("UCThirdAuth", ucThirdAuthBaseUrl);
            }
        }
    }

    private void setOrgName() {
        // The "org" property is passed to UCManager even when empty, which replaces any earlier
        // org name with "".
        String org = getProperty("org", "");
        Logger.d(TAG, "getProperty PROPERTY_ORG");
        UCManager.getInstance().setOrgName(org);
    }

    private boolean isGuestMode() {
        // Reads this component's "open_guest_mode" property, false by default. startLoginPage uses
        // UcComponentUtils.isGuestMode instead.
        return getPropertyBool("open_guest_mode", false);
    }

    /**
     * 设置游客模式，true表示是游客模式，false表示非游客模式（即正常登录模式）
     */
    private void setGuestMode() {
        // Called once from onInit. UCManager's guest state decides when mOnGuestListener reports
        // denied access.
        UCManager.getInstance().setGuestMode(isGuestMode());
    }

    /**
     * 根据企业号访问返回中间页面时选择的工作组
     */
    public MapScriptable doImReturnSelectOrg(Context context, MapScriptable table) {
        // Any failure is logged and swallowed, including a missing or wrongly typed "org": a null
        // org throws on getOrgName and nothing is broadcast or stored.
        try {
            Organization org = (Organization) (table.get("org"));

            String orgFullName = getOrgFullName(org);

            // The chosen org's name and full name are broadcast locally and also stored statically
            // on UcLoginActivity.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
            intent.putExtra("org_name", org.getOrgName());
            intent.putExtra("org_full_name", orgFullName);
            localBroadcastManager.sendBroadcast(intent);

            UcLoginActivity.setChooseOrgName(org.getOrgName());
            UcLoginActivity.setChooseOrgFullName(orgFullName);
        } catch (Exception e) {
            Logger.e(TAG, "doImReturnSelectOrg:" + e.getMessage());
        }
        // Always returns null, like the other event handlers here.
        return null;
    }

    /**
     * 处理开始页面的登录事件
     */
    public MapScriptable doEventUcStartPageLogin(final Context context, MapScriptable table) {
        // Reads "type", "key_command" and "guest_login_force" from the table. Wrongly typed values
        // are ignored, but a non-numeric type throws and is only logged.
        try {
            int type = 0;
            ApfCommand apfCommand = null;
            boolean guestLoginForce = false;
            if (table != null) {
                Object oType = table.get("type");
                if (oType != null) {
                    type = Integer.parseInt(oType.toString());
                }
                Object oCmd = table.get("key_command");
                if (oCmd != null && oCmd instanceof ApfCommand) {
                    apfCommand = (ApfCommand) oCmd;
                }

                Object oGuestLoginForce = table.get("guest_login_force");
                if (oGuestLoginForce != null && oGuestLoginForce instanceof Boolean) {
                    guestLoginForce = (boolean) oGuestLoginForce;
                }
            }
            // type 1 with guest mode off does nothing. type 1 in guest mode opens the guide page
            // if "open_guide_login" is set, or otherwise falls through to the normal login below.
            if (type == 1) {
                if (isGuestMode()) {
                    boolean openGuideLogin = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_guide_login", false);
                    if (openGuideLogin) {
                        MapScriptable mapScriptable = new MapScriptable();
                        final ApfCommand finalApfCommand = apfCommand;
                        final boolean finalGuestLoginForce = guestLoginForce;
                        // The guide page's login button fires "uc_start_page_login" again with
                        // type 0, so this method takes the plain login path with the original
                        // command and force flag.
                        ApfCommand guideLoginCommand = new ApfCommand() {
                            @Override
                            public Boolean execute() throws Exception {
                                MapScriptable mapScriptable = new MapScriptable();
                                mapScriptable.put("key_command", finalApfCommand);
                                mapScriptable.put("type", 0);
                                UcComponentUtils.setGuestLoginForce(finalGuestLoginForce);
                                AppFactory.instance().triggerEvent(context, "uc_start_page_login", mapScriptable);
                                return null;
                            }
                        };
                        // The guide page's register button queues the original command to run
                        // after login and opens the register screen.
                        ApfCommand registerCommand = new ApfCommand() {
                            @Override
                            public Boolean execute() throws Exception {
                                UcComponentUtils.addLoginSuccessCommand(finalApfCommand);
                                UcComponentUtils.setGuestLoginForce(finalGuestLoginForce);
                                Intent intent = new Intent(context, UcRegisterActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return null;
                            }
                        };
                        mapScriptable.put("key_command", guideLoginCommand);
                        mapScriptable.put("key_command_register", registerCommand);
                        AppFactory.instance().triggerEvent(context, "uc_start_guide_login_page", mapScriptable);
                        return null;
                    }
                } else {
                    return null;
                }
            }
            // The command is queued to run after login succeeds. Example: type 0 with a command
            // opens the login page without clearing the task and runs the command after login.
            UcComponentUtils.addLoginSuccessCommand(apfCommand);
            UcComponentUtils.setGuestLoginForce(guestLoginForce);
            startLoginPage(context, false);
        } catch (Exception e) {
            Logger.e(TAG, "doEventUcStartPageLogin:" + e.getMessage());
        }
        return null;
    }

    private static String getOrgFullName(Organization organization) {
        // Reads "org_full_name" from the additional properties first and then from the ex-info
        // map. A null organization or missing key gives "".
        String orgName;
        if (organization == null) {
            orgName = "";
        } else {
            orgName = MapHelper.getStringValueByKey(organization.getAdditionalProperties(), "org_full_name", "");
            if (TextUtils.isEmpty(orgName)) {
                orgName = MapHelper.getStringValueByKey(organization.getOrgExinfo(), "org_full_name", "");
            }
        }

        return orgName;
    }

    /**
     * 处理设置当前uid事件
     */
    public MapScriptable doEventUcSetCurrentUser(final Context context, MapScriptable table) {
        // A missing or non-numeric uid parses to 0. Only uid 1 or more starts the switch, so for
        // example "abc" does nothing.
        final long uid = StringUtils.parseStringToLong(String.valueOf(table.get("uid")), 0);
        if (uid >= 1) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // On a network-executor AsyncTask, the current user is set, a logout event
                        // is sent with true, then a success result. An AccountException only sends
                        // a failure result.
                        UCManager.getInstance().setCurrentUser(uid);
                        UcComponentUtils.sendLogoutEvent(context, true);
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, true);
                    } catch (AccountException e) {
                        Logger.e(TAG, "doEventUcSetCurrentUser:" + e.getMessage());
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, false);
                    }
                    return null;
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
        Logger.d(TAG, "end doEventUcSetCurrentUser");
        return null;
    }

    /**
     * 取消登录
     */
    public MapScriptable doEventUcCancelLogin(Context context, MapScriptable table) {
        // Clears the queued post-login commands and the force flag so a later login does not run
        // them.
        UcComponentUtils.clearLoginSuccessCommand();
        UcComponentUtils.setGuestLoginForce(false);
        return null;
    }

    /**
     * 注册完成，关闭页面
     */
    public MapScriptable doEventUcRegisterSuccessPageClose(final Context context, MapScriptable table) {
        // Finishes the login flow right after registration, the same way as third_login_success.
        UcComponentUtils.afterLogin(context, null);
        return null;
    }

    /**
     * token登录
     */
    public MapScriptable doEventUcTokenLogin(final Context context, MapScriptable table) {
        // The current uid is recorded before the token login so the callback can tell a new login
        // from an account switch.
        String loginToken = String.valueOf(table.get("token"));
        final long uid = UCManager.getInstance().getCurrentUserId();
        UCManager.getInstance().tokenLogin(loginToken, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser currentUser) {
                // Example: logged in as 5 and the token belongs to 7, so a logout event is sent
                // and the login page opens with event=uc_on_logout, which clears the task; no
                // login event follows.
                if (uid > 0 && uid != currentUser.getUserId()) {
                    UcComponentUtils.sendLogoutEvent(context, true);
                    AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout");
                }
                UcComponentUtils.sendTokenLoginResultEvent(context, true);
                // Example: no one logged in (uid 0) and the token belongs to 7, so a success
                // result and a login event are sent. Re-logging in as the same user sends only the
                // result.
                if (uid == 0 && 0 != currentUser.getUserId()) {
                    //登录成功事件无参数
                    UcComponentUtils.sendLoginEvent(context);
                }
            }

            @Override
            public void onCanceled() {
                // Cancel and failure send the same false result, so listeners cannot tell them
                // apart.
                UcComponentUtils.sendTokenLoginResultEvent(context, false);
            }

            @Override
            public void onFailed(AccountException e) {
                UcComponentUtils.sendTokenLoginResultEvent(context, false);
            }
        });
        Logger.i(TAG, "end doEventUcTokenLogin");
        return null;
    }

    /**
     * 添加数据中心数据
     */
    private void addDataProvider() {
        // Only this key-value provider is kept in a field, and it is the only one onDestroy
        // destroys.
        dataProvider = new UcKvDataProvider();
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(dataProvider);
        AppFactory.instance().getIApfData().getDataCenter().addListDataProvider(new UcApfUserPortraitDataProvider());
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new UcMafUnifyDataProvider());
        addPropertyProvider();
    }

    private void addPropertyProvider() {
        String uch5BaseUrl = UcComponentUtils.getServiceProperty("UCH5BaseUrl", "");
        String appId = UcComponentUtils.getAppId();
        String lang = ClientResourceUtils.getAppMafAcceptLanguage();
        // The UCH5BaseUrl value is joined without a separator, so it needs a trailing slash.
        // Example: base B, app id A and language L give B +
        // "uc93/delete-account.html?app_id=A&lang=L&" followed by the fixed menu parameters.
        String url = uch5BaseUrl + "uc93/delete-account.html?app_id=" + appId + "&lang=" + lang + "&_maf_menu_ids=none&_maf_btn_ids=maf.refresh";
        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.baseUrl", "", "unregister_url", url);

        // Publishes "open_user_filter" as the string "true" or "false".
        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.filterParams", "com.nd.sdp.uc.user", "open_user_filter", String.valueOf(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_user_filter", false)));
    }

    private static void startLoginPage(@NonNull Context context, boolean clearTask) {
        // A configured "login_uri" replaces the built-in login screen, and both flags are passed
        // to it as query parameters.
        String thirdLoginPage = UcComponentUtils.getLoginPageConfig().getProperty("login_uri", "");
        // clearTask is kept only outside guest mode. Example: guest mode on with clearTask true
        // becomes false, so the guest's back stack survives.
        clearTask = !UcComponentUtils.isGuestMode() && clearTask;
        // Outside guest mode login is always forced. In guest mode it is forced only when
        // UcComponentUtils holds the force flag set by the start-page or guide-login events.
        boolean guestLoginForce = !UcComponentUtils.isGuestMode() || UcComponentUtils.isGuestLoginForce();
        if (!TextUtils.isEmpty(thirdLoginPage)) {
            LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + context + ", url = " + thirdLoginPage);
            Uri.Builder builder = Uri.parse(thirdLoginPage).buildUpon();
            builder.appendQueryParameter("clear_task", String.valueOf(clearTask));
            builder.appendQueryParameter("guest_login_force", String.valueOf(guestLoginForce));
            AppFactory.instance().goPage(context, builder.build().toString());
        } else {
            // NEW_TASK allows a non-activity context; CLEAR_TASK is added only when clearTask is
            // still true after the guest check.
            Intent intent = new Intent(context, UcLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("guest_login_force", guestLoginForce);
            context.startActivity(intent);
        }
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        boolean bindMobilePrompt = UcComponentUtils.getLoginPageConfig().getPropertyBool("bind_mobile_prompt", false);
        if (bindMobilePrompt) {
            InterceptorParam interceptorParam = new InterceptorParam().with(new Bundle()).withContext(getContext()).withLong("user_id", UCManager.getInstance().getCurrentUserId());
            InterceptorCallback interceptorCallback = new InterceptorCallback() {
                @Override
                public void onContinue(InterceptorParam interceptorParam) {

                }

                @Override
                public void onInterrupt(Throwable exception) {

                }
            };
            InterceptorManager.getInstance().doBindMobileWithInterceptions(interceptorParam, interceptorCallback);
        }
        // The agreement update runs on every login, whether or not the bind-mobile check ran.
        AgreementManager.getInstance().updateAgreement(getContext(), this.getId());
    }

    /**
     * Static, so the same instance is registered and unregistered. It starts the invalid-token
     * dialog from the application context.
     */
    private static OnInvalidTokenListener mOnInvalidTokenListener = new OnInvalidTokenListener() {
        @Override
        public void onInvalidToken() {
            Intent intent = new Intent(AppFactory.instance().getApplicationContext(), UcInvalidTokenDialogActivity.class);
            // NEW_TASK is needed because the application context is not an Activity; SINGLE_TOP
            // keeps a second dialog from stacking if one is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppFactory.instance().getApplicationContext().startActivity(intent);
        }
    };

    /**
     * When a guest hits a login-only feature, this opens the login URI with open_guest_mode=false.
     * getPage reads that value to skip guest entry and show the real login.
     */
    private static OnGuestListener mOnGuestListener = new OnGuestListener() {
        @Override
        public void onGuestAccessDenied() {
            Logger.d(TAG, "guest mode, goto login page");
            AppFactory.instance().goPage(AppFactory.instance().getApplicationContext(),
                    "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    };

    /**
     * 设置BeforeSendHandler，为请求添加用户和vorg请求头
     */
    private BeforeSendHandler mBeforeSendHandler = new BeforeSendHandler() {
        // Added in afterInit and removed in onDestroy. It reads the instance field mVOrg, which
        // onInit sets.
        @Override
        public void handle(IRequestDelegate requestDelegate) throws ResourceException {
            // Headers are added only in migrated mode. SDP-USER-ID is set only for a user id above
            // 0, and vorg only for a non-empty mVOrg.
            if (UcComponentUtils.isSdpMigrated()) {
                if (UCManager.getInstance().getCurrentUserId() > 0) {
                    requestDelegate.setRequestHead("SDP-USER-ID", Long.toString(UCManager.getInstance().getCurrentUserId()));
                }

                if (!TextUtils.isEmpty(mVOrg)) {
                    requestDelegate.setRequestHead("vorg", mVOrg);
                }
            }
        }
    };
}
