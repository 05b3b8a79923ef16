package com.nd.sdp.uc.adapter;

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

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.IUcComponent;
import com.nd.sdp.uc.adapter.auth.AuthNewDao;
import com.nd.sdp.uc.adapter.auth.UCAManager;
import com.nd.sdp.uc.adapter.auth.UCAvatarImpl;
import com.nd.sdp.uc.adapter.impl.SearchUserSortWeightImpl;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.js.UcJsInterface;
import com.nd.sdp.uc.adapter.ui.activity.UcAgreementPageActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseOrgActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseUserActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcInvalidTokenDialogActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcRegisterActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcSettingActivity;
import com.nd.sdp.uc.ui.activity.UcThirdAccountsActivity;
import com.nd.sdp.uc.ui.activity.UcThirdUsersActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcApfUriHelper;
import com.nd.sdp.uc.utils.UcApfUserPortraitDataProvider;
import com.nd.sdp.uc.utils.UcComponentUtils;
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
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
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
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.auth2.Auth2Configuration;
import com.nd.uc.auth2.Auth2Manager;
import com.nd.uc.auth2.impl.device.DeviceAuthentication;
import com.nd.uc.auth2.impl.pwd.PwdAuthentication;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.Map;

/*
 * 适配层组件
 */
public class UcAdapterComponent extends LazyComponentBase implements IUcComponent {
    /**
     * Used both as the log tag and as the key under which the invalid-token and guest listeners
     * are registered with UCManager.
     */
    private static final String TAG = UcAdapterComponent.class.getSimpleName();

    /**
     * Filled by setEnv during onInit and read by afterInitByAsyn to build the Auth2 configuration,
     * so setEnv must run before that. It stays null if the service config bean is missing.
     */
    private String captchaUrl;

    /**
     * Read from the v_org property in onInit for both modes, but only the migrated-mode header
     * hook uses it. An empty value means no vorg header is sent.
     */
    private String mVOrg;

    /**
     * Kept as a field only so onDestroy can call its onDestroy. The other providers added in
     * addDataProvider are not held anywhere.
     */
    private UcKvDataProvider dataProvider;

	/**
	 * Added to SecurityDelegate in afterInit and removed in onDestroy, so it runs before each
	 * request in between. It only adds headers in migrated mode: SDP-USER-ID when a user is logged
	 * in, and vorg when mVOrg is set.
	 */
	private BeforeSendHandler mBeforeSendHandler = new BeforeSendHandler() {
		@Override
		public void handle(IRequestDelegate iRequestDelegate) throws ResourceException {
            if (UcComponentUtils.isSdpMigrated()) {
                // A current user id of 0 or below means nobody is logged in, so no user header is
                // added then.
                if (UCManager.getInstance().getCurrentUserId() > 0) {
                    iRequestDelegate.setRequestHead("SDP-USER-ID", Long.toString(UCManager.getInstance().getCurrentUserId()));
                }
                if (!TextUtils.isEmpty(mVOrg)) {
                    iRequestDelegate.setRequestHead("vorg", mVOrg);
                }
            }
		}
	};

    /**
     * Starts true and is set back to true by logOutEvent. onTabResume shows the agreement check
     * only while it is true and then clears it. In guest mode loginEvent clears it and shows the
     * check itself, so the next tab resume does not repeat it.
     */
    private boolean mIsFirstShowAgreementDialogOnTabResume = true;

	/**
	 * Configures UCManager before anything else. In migrated mode it installs UCAManager,
	 * UCAvatarImpl and AuthNewDao; otherwise it uses a plain configuration and initialises the
	 * NdUc SDK. In both branches setEnv and setGuestMode then push URLs and the guest flag into
	 * the manager. Org name and vorg setup happen only in the old mode.
	 */
	@Override
	public void onInit() {
		Log.i(TAG, "onInit begin");

		Log.i(TAG, "设置环境");

        // get protocol update url
        String protocolUpdateUrl = UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");

        if (UcComponentUtils.isSdpMigrated()) {
            Logger.d(TAG, "useAuthSdk");

            // new
            UCManagerConfiguration configuration = new UCManagerConfiguration.Builder()
                    .ucManagerInterface(new UCAManager())
                    .ucAvatar(new UCAvatarImpl())
                    .withProtocolUpdateUrl(protocolUpdateUrl)
                    .build();
            UCManager.getInstance().init(configuration);
            // Only the migrated branch registers AuthNewDao with UCDaoFactory. The old branch
            // leaves the factory as it is and sets up NdUc instead.
            UCDaoFactory.getInstance().setNewDao(new AuthNewDao());
        } else {
            // old
            UCManagerConfiguration ucManagerConfiguration = new UCManagerConfiguration.Builder()
                    .withProtocolUpdateUrl(protocolUpdateUrl).build();

            UCManager.getInstance().init(ucManagerConfiguration);
            initNdUcSdk();
        }

		setEnv();

        setGuestMode();
        Logger.d(TAG, "set guest mode");

        // Set in both modes so the header hook has the value whenever migration is on.
        mVOrg = UcComponentUtils.getProperty("v_org", "");
        if (!UcComponentUtils.isSdpMigrated()) {
            setOrgName();
            Logger.d(TAG, "set org name");

            // 专网
            String vOrg = UcComponentUtils.getProperty("v_org", "");
            if (!TextUtils.isEmpty(vOrg)) {
                VORGManager.getInstance().initVORGManager(vOrg);

                String vorgUcBaseUrl = UcComponentUtils.getServiceProperty("UCVORGBaseUrl", "");
                Logger.d(TAG, "vorgUcBaseUrl=" + vorgUcBaseUrl);
                if (!TextUtils.isEmpty(vorgUcBaseUrl)) {
                    VORGManager.getInstance().setBaseUrl(vorgUcBaseUrl);
                }

                VORGManager.getInstance().setLoginOnVORG(true);

                AppFactory.instance().getIApfEvent().registerEvent(
                        getContext(), "im_return_select_org", getId(), "doImReturnSelectOrg", true);
            }
            Logger.d(TAG, "init vorgsdk");
        }

		Log.i(TAG, "onInit end");
	}

    /**
     * Builds the NdUc configuration with account type org. The base URL comes from
     * UCNewVersionBaseUrl (empty if missing), plus the application context and the agreement base
     * URL, in compatible mode. Called only from the non-migrated branch of onInit.
     */
    private void initNdUcSdk() {
        NdUc.buildConfiguration()
                .withAppId(UcComponentUtils.getAppId())
                .withAccountType("org")
                .withBaseUrl(UcComponentUtils.getServiceProperty("UCNewVersionBaseUrl", ""))
                .withContext(AppContextUtils.getContext())
                .withAgreementBaseUrl(getAgreementBaseUrl())
                .setIsCompatibleMode(true)
                .build().init();
    }

    /**
     * Same ProtocolUpdateUrl key that onInit passes to the UCManager configuration.
     */
    private String getAgreementBaseUrl() {
        return UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");
    }

	/**
	 * Each registerEvent pairs an event name with the name of the method that handles it. The
	 * final flag is true for every subscription except the tab-resume one. Handlers named after
	 * their events are dispatched by name in receiveEvent. The doEvent methods and onTabResume are
	 * public methods below. The header hook is added last so requests carry the headers only once
	 * setup is done.
	 */
	@Override
	public void afterInit() {
		Logger.d(TAG, "afterInit begin");

		// APF订阅事件
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "event_send_open_tab_activity", getId(), "onTabResume", false);
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "set_login_page", getId(), "set_login_page", true);
		Logger.d(TAG, "registerEvent EVENT_SET_LOGIN_PAGE");
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "thirdparty_login_finish", getId(), "thirdparty_login_finish", true);
		Logger.d(TAG, "registerEvent EVENT_THIRDPARTY_LOGIN_FINISH");
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "exchange_thirdparty_token_done", getId(), "exchange_thirdparty_token_done", true);
		Logger.d(TAG, "registerEvent EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE");
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "third_login_info", getId(), "third_login_info", true);
		Logger.d(TAG, "registerEvent EVENT_THIRD_LOGIN_INFO");
		AppFactory.instance().getIApfEvent().registerEvent(
		        getContext(), "show_wechat_login_dialog", getId(), "show_wechat_login_dialog", true);
		Logger.d(TAG, "registerEvent EVENT_SHOW_WECHAT_LOGIN_DIALOG");
        AppFactory.instance().getIApfEvent().registerEvent(
                getContext(), "uc_start_page_login", getId(), "doEventUcStartPageLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_START_PAGE_LOGIN");
        AppFactory.instance().getIApfEvent().registerEvent(
                getContext(), "uc_set_current_user", getId(), "doEventUcSetCurrentUser", true);
        Logger.d(TAG, "registerEvent EVENT_UC_SET_CURRENT_USER");
        AppFactory.instance().getIApfEvent().registerEvent(
        		getContext(), "uc_cancel_login", getId(), "doEventUcCancelLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_CANCEL_LOGIN");
        AppFactory.instance().getIApfEvent().registerEvent(
        		getContext(), "uc_register_success_page_close", getId(), "doEventUcRegisterSuccessPageClose", true);
        Logger.d(TAG, "registerEvent EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE");
        AppFactory.instance().getIApfEvent().registerEvent(
        		getContext(), "uc_token_login", getId(), "doEventUcTokenLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_TOKEN_LOGIN");

		// 添加数据提供方
		addDataProvider();
		Logger.d(TAG, "addDataProvider");

		// 添加统一请求Http请求头的对象
		SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeSendHandler);

		Logger.d(TAG, "afterInit end");
	}

	/**
	 * 异步组件
	 */
    @Override
    public void afterInitByAsyn() {

        // js模块
        AppFactory.instance().getIApfJs().injectJsModule(new UcJsInterface());

        // 初始化验证码相关的认证配置
        Auth2Manager.getInstance().init(new Auth2Configuration.Builder()
                .addAuthentication(1, new PwdAuthentication())
                .addAuthentication(2, new DeviceAuthentication())
                .appId(UcComponentUtils.getCaptchaAppId())
                .baseUrl(captchaUrl).build()
        );

        // The default search sort weight is installed only in non-migrated mode, and only when
        // use_default_search_sort is true in the component config.
        if (!UcComponentUtils.isSdpMigrated()) {
            if(UcComponentUtils.getConfigBean().getPropertyBool("use_default_search_sort", false)) {
                UCManager.getInstance().setSearchUserSortWeight(new SearchUserSortWeightImpl());
            }
        }

        // Both listeners are registered under TAG. onDestroy removes the token listener by
        // instance and the guest listener by TAG.
        Logger.d(TAG, "registerInvalidTokenListener");
        UCManager.getInstance().registerInvalidTokenListener(TAG, mOnInvalidTokenListener);

        Logger.d(TAG, "registerGuestListener");
        UCManager.getInstance().registerGuestListener(TAG, mOnGuestListener);
    }

	/**
	 * Undoes part of setup. The kept kv provider is destroyed and nulled, so a second call skips
	 * it. The header hook is removed and both UCManager listeners are unregistered.
	 */
	@Override
	public void onDestroy() {
		LogHandler.i(TAG, "----------------- onDestroy -----------------");

		// 删除数据提供方
		if (dataProvider != null) {
			dataProvider.onDestroy();
			dataProvider = null;
		}

		// 删除统一请求Http请求头的对象
		if (mBeforeSendHandler != null) {
			SecurityDelegate.getInstance().deleteBeforeSendHandler(mBeforeSendHandler);
		}

        Logger.d(TAG, "unregisterInvalidTokenListener");
        UCManager.getInstance().unregisterInvalidTokenListener(mOnInvalidTokenListener);

        Logger.d(TAG, "unregisterGuestListener");
        UCManager.getInstance().unregisterGuestListener(TAG);
	}

	/**
	 * Compares method names case-insensitively for three events. Every event, handled or not, is
	 * then passed to super.receiveEvent, whose result is returned.
	 */
	@Override
	protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
	    boolean isContextActivity = context instanceof Activity;
		boolean isParamNull = param == null;
		LogHandler.i(TAG, "UC 组件 receiveEvent, methodName=" + methodName + " isContextActivity== " + isContextActivity + " isParamNull " + isParamNull);
		if ("thirdparty_login_finish".equalsIgnoreCase(methodName)) {
			if (param != null) {
				Object openId = param.get("open_id");
				Object appId = param.get("app_id");
				Object sourcePlat = param.get("source_plat");
				Object thirdAccessToken = param.get("third_access_token");
				// All four values must be non-empty Strings. Otherwise only an error is logged and
				// no login is attempted.
				if (openId instanceof String && !TextUtils.isEmpty(openId.toString())
						&& appId instanceof String && !TextUtils.isEmpty(appId.toString())
						&& sourcePlat instanceof String && !TextUtils.isEmpty(sourcePlat.toString())
						&& thirdAccessToken instanceof String && !TextUtils.isEmpty(thirdAccessToken.toString())) {

                    // Falls back to the vorg name when no org name is configured.
                    String orgName = UcComponentUtils.getPropertyOrgName();
                    if (TextUtils.isEmpty(orgName)) {
                    	orgName = UcComponentUtils.getPropertyVOrgName();
                    }
                    // A missing or unparsable org_node_id becomes -1.
                    long orgNodeId = StringUtils.parseStringToLong(UcComponentUtils.getProperty("org_node_id", ""), -1);

                    final Context ctx = context;
					UCManager.getInstance().loginThirdPlatform(orgName, orgNodeId,
                                                               openId.toString(),
                                                               appId.toString(),
                                                               sourcePlat.toString(),
                                                               thirdAccessToken.toString(), new LoginCallback() {
                                // Success fires exchange_thirdparty_token_done with result true
                                // and a goPage URI for third_login_success. This component also
                                // subscribes to that event, so receiveEvent sees it again. Cancel
                                // and failure fire the same event with result false and an
                                // exception text.
                                @Override
                                public void onSuccess(CurrentUser user) {
                                    LogHandler.i(TAG, "third login success");
                                    MapScriptable params = new MapScriptable();
                                    params.put("result", true);
                                    params.put("goPage", "cmp://com.nd.sdp.component.adaptercomponent/third_login_success");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done",  params);
                                    // 发送登录数据分析事件
                    				EventAnalyzeUtil.sendLoginEvent(ctx, sourcePlat.toString());
                                }

                                @Override
                                public void onCanceled() {
                                    LogHandler.i(TAG, "third login canceled");
                                    MapScriptable params = new MapScriptable();
                                    params.put("result", false);
                                    params.put("exception", "canceled");
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done",  params);
                                }

                                @Override
                                public void onFailed(AccountException e) {
                                    LogHandler.i(TAG, "third login failed");
                                    MapScriptable params = new MapScriptable();
                                    params.put("result", false);
                                    params.put("exception", "ResourceException : " + e.getErrorInfo());
                                    AppFactory.instance().triggerEvent(ctx, "exchange_thirdparty_token_done",  params);
                                }
					});
				} else {
					LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录信息");
				}
			} else {
				LogHandler.e(TAG, "thirdparty_login_finish param is null!!!");
			}
		} else if ("exchange_thirdparty_token_done".equalsIgnoreCase(methodName)) {
			// 若是包含了业务方第三方登录配置，登录成功后的事件由业务方消费
			IConfigBean configBean = UcComponentUtils.getLoginPageConfig();
			if (configBean != null) {
			    String take_over_login_url_android = configBean.getProperty("take_over_login_url_android", "");
			    if (!TextUtils.isEmpty(take_over_login_url_android) && param != null) {
                   	boolean result = Boolean.valueOf(String.valueOf(param.get("result")));
                    if (result) {
                        // 调用登录成功事件，自动去到下一个页面
                        UcComponentUtils.afterLogin(context, null);
                    }
				}
			}
		} else if ("show_wechat_login_dialog".equalsIgnoreCase(methodName)) {
			// LocalBroadcastManager delivers only to receivers registered through it in this
			// process.
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG");
			localBroadcastManager.sendBroadcast(intent);
			LogHandler.d(TAG, "send local broadcast to show login dialog");
		}
		return super.receiveEvent(context, methodName, param);
	}

	/**
	 * Resolves the page through getPage. When getPage handled the URI itself or did not match it,
	 * the result is null and nothing is started. FLAG_ACTIVITY_NEW_TASK is added because the
	 * context need not be an Activity.
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		Log.w("appPerformance", " begin UcAdapterComponent  goPage ");
		if (pageUri != null) {
			LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
			PageWrapper pageWrapper = getPage(context, pageUri);
			if (pageWrapper != null) {
				Intent intent = new Intent();
				intent.setClassName(context, pageWrapper.getClassName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 修改密码
				if (pageWrapper.getClassName().equals(UcModifyPasswordActivity.class.getName())) {
					// Copies every URI param as a String extra first. The next lines then replace
					// is_initialization_password with a boolean of the same key.
					paramToIntent(pageUri, intent);
					Map<String, String> param = pageUri.getParam();
					if (param != null && param.size() > 0) {
						// Boolean.valueOf gives true only for the text true, ignoring case. A
						// missing key inside a non-empty map gives false. An empty map leaves the
						// key absent.
						Boolean isInitPassword = Boolean.valueOf(param.get("is_initialization_password"));
						intent.putExtra("is_initialization_password", isInitPassword);
					}
				} else if (pageWrapper.getClassName().equals(UcCompleteInfoActivity.class.getName())) {
					// The complete-info page always gets this fixed marker extra, and it gets
					// is_send_event as a boolean only when the URI has params.
					intent.putExtra("complete_info", "complete_info");
					Map<String, String> param = pageUri.getParam();
					if (param != null && param.size() > 0) {
						Boolean isSendEvent = Boolean.valueOf(param.get("is_send_event"));
						intent.putExtra("is_send_event", isSendEvent);
					}
				}

				LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
				context.startActivity(intent);
				Log.w("appPerformance", " end UcAdapterComponent  goPage ");
			}
		}
	}

	/**
	 * tab切换消息
	 */
	public MapScriptable onTabResume(Context context, MapScriptable param) {
        // 判断是否触发登录成功后的协议展示
        if (mIsFirstShowAgreementDialogOnTabResume) {
            // The flag is cleared after the first check, so later tab switches skip it until
            // logOutEvent or a guest login changes the flag again.
            showAgreementDialogIfFirstOrUpdate();
            mIsFirstShowAgreementDialogOnTabResume = false;
        }
		return null;
	}

    /**
     * 展示协议弹框
     */
    private void showAgreementDialogIfFirstOrUpdate() {
        // Does nothing without an app id. AgreementManager decides whether the dialog appears.
        // Only code 1 is acted on: in guest mode the process exits through System.exit(0),
        // otherwise the user is force-logged-out. Other codes are ignored.
        String appId = UcComponentUtils.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            AgreementManager.getInstance().showAgreementDialogIfFirstOrUpdate(getContext().getApplicationContext(), new AgreementManager.OnAgreementListener() {

                @Override
                public void agree(int code) {
                    if(code == 1) {
                        if(isGuestMode()) {
                            // 访客模式下，退出应用，
                            System.exit(0);
                        } else {
                            // 非访客模式下，退出登录
                            logout(getContext());
                        }

                    }
                }
            });
        }
    }

	/**
	 * Handles only the cmp protocol and returns null for anything unmatched. The branches form an
	 * else-if chain, so the first match wins. Most use contains, so a URI with a query string,
	 * such as modify_password?x=1, still matches. Logout and third_login_success need an exact
	 * match.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		if (pageUri != null) {
			LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
			if (pageUri.getProtocol().equals("cmp")) {
				// 登录
				if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/login")) {
                    // Records a performance trace point stamped with the current time in
                    // milliseconds at the start of login routing.
                    DataCollection.stopMethodTracing(context, "appFactoryPerformance",
						"app_life_timegopage_uc_begin", Long.toString(System.currentTimeMillis()));
					LogHandler.d(TAG, "getPage, login");

					// APF Uri事件机制处理
					if (UcApfUriHelper.doApfUri(context, pageUri)) {
						return null;
					}

					// clearTask is true only when the URL-decoded event query param is exactly
					// uc_on_logout. It is later passed to startLoginPage and delays guest
					// navigation.
					final boolean clearTask = TextUtils.equals(pageUri.getParamHaveURLDecoder("event"), "uc_on_logout");
					// An existing session always needs a UCManager current user. In migrated mode
					// NdUc must also report a current user.
					if (UCManager.getInstance().getCurrentUser() != null 
					        && (!UcComponentUtils.isSdpMigrated() || NdUc.getIAuthenticationManager().getCurrentUser() != null)) {
						Log.w("appPerformance", "  UcAdapterComponent  自动登录开始 ");
						LogHandler.d(TAG, "already login");

						// Migrated mode reuses the session at once, without the org checks below.
						if (UcComponentUtils.isSdpMigrated()) {
						    doAfterLogin(context);
						    return null;
						}

						// 专网
						String orgName = UcComponentUtils.getPropertyOrgName();
						String vOrgName = UcComponentUtils.getPropertyVOrgName();

						if (!TextUtils.isEmpty(vOrgName)) {
							String preVOrgName = PreferencesConfig.getInstance(
									getContext()).getVOrgName();

							// No vorg name stored yet: on the network executor the current user is
							// set again by id, both names are stored, and the after-login chain
							// runs. An AccountException forces a logout and opens the login page.
							// getPage returns null at once, so navigation happens later on that
							// thread.
							if (TextUtils.isEmpty(preVOrgName)) {
								ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
									@Override
									public void run() {
										try {
											UCManager.getInstance().setCurrentUser(UCManager.getInstance().getCurrentUserId());

											PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
											PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());

					                        doAfterLogin(context);
										} catch (AccountException e) {
											Logger.e(
													TAG,
													"setCurrentUser:"
															+ e.getMessage());

											UCManager.getInstance()
													.logoutForce();
											startLoginPage(context, clearTask);
										}
									}
								});
								
								return null;
							}

							// A stored vorg name equal to the configured one reuses the session. A
							// different name falls through to the forced logout below.
							if (StringUtils.equals(preVOrgName, vOrgName)) {
								Logger.d(TAG, "same organization, skip the login page");

								// doAfterLogin
		                        doAfterLogin(context);
		                        return null;
							}
						} else {
							String preOrgName = PreferencesConfig.getInstance(
									getContext()).getOrgName();
							Logger.d(TAG, "user organization :" + preOrgName);
							// Without vorg, the session is reused when no org is configured or the
							// stored org matches. For example, stored org a and configured org b
							// lead to a forced logout.
							if (TextUtils.isEmpty(orgName)
									|| StringUtils.equals(preOrgName, orgName)) {
								Logger.d(TAG, "same organization, skip the login page");

								// doAfterLogin
		                        doAfterLogin(context);
		                        return null;
							}
						}

						// After the forced logout the flow does not return. It goes on to the
						// guest-mode check and the login page.
						UCManager.getInstance().logoutForce();
                    } else if (PreferencesConfig.getInstance(context).isAutoLogin() && UCManager.getInstance().hadShareToken()) { // share login
						ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
							@Override
							public void run() {
								try {
                                    UCManager.getInstance().copyToken();

									PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
									PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());
									
                                    doAfterLogin(context);
								} catch (ResourceException e) {
									Logger.e(
											TAG,
											"setCurrentUser:"
													+ e.getMessage());

									UCManager.getInstance()
											.logoutForce();
									startLoginPage(context, clearTask);
								}
							}
						});
						
						return null;
					}

					// In guest mode, the open_guest_mode URI param can turn the skip off. Any
					// value other than the text true gives false, so open_guest_mode=false shows
					// the login page.
					if (isGuestMode()) {
						boolean openGuestMode = true;
						Map<String, String> param = pageUri.getParam();

						if (param != null && param.size() > 0
								&& param.containsKey("open_guest_mode")) {
							openGuestMode = Boolean.valueOf(param.get("open_guest_mode"));
						}

						if (openGuestMode) {
							LogHandler.d(TAG, "guest mode, skip the login page");

							// 消息切到主线程运行
							Handler mainThreadHandler = new Handler(Looper.getMainLooper()); 
							// The delay is 200 ms when the task is being cleared after logout, and
							// 0 otherwise. Navigation is posted to the main looper in both cases.
							long delayMillis = 0;
	                    	if (clearTask) {
	                    		delayMillis = 200;
		                    }
							mainThreadHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									UcComponentUtils.goToNextPage(context);
								}
							}, delayMillis);
							return null;
						}
					}

					// Reached when no session was reused, no shared token was copied, and guest
					// mode is off or was turned off by the param.
					startLoginPage(context, clearTask);
					return null;
				}
				// 注销
				else if ("cmp://com.nd.sdp.component.adaptercomponent/logout".equals(pageUri.getPageUrl())) {
					LogHandler.d(TAG, "getPage, logout");
					logout(context);
					return null;
				}
				// 修改密码
				else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/modify_password")) {
					LogHandler.d(TAG, "getPage, modify password");
					return new PageWrapper(UcModifyPasswordActivity.class.getName());
				}
				// 选择身份
				else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/choose_identity")) {
					LogHandler.d(TAG, "getPage, choose identity");
					return new PageWrapper(UcChooseIdentityActivity.class.getName());
				}
				// 完善信息
				else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/complete_info")) {
					LogHandler.d(TAG, "getPage, complete info");
					return new PageWrapper(UcCompleteInfoActivity.class.getName());
				}
				// 第三方登录成功
                else if ("cmp://com.nd.sdp.component.adaptercomponent/third_login_success".equals(pageUri.getPageUrl())) {
                	LogHandler.d(TAG, "getPage, third login success");

                	UcComponentUtils.setLoginInfo(null);
                	// doAfterLogin
                    UcComponentUtils.afterLogin(context, null);
                    return null;
                }
            	// 账号安全
                else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/account_security")) {
                	LogHandler.d(TAG, "getPage, account security");
                	return new PageWrapper(UcSettingAccountSecurityActivity.class.getName());
                }
                // 同步手机号
                else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/update_mobile")) {
                	LogHandler.d(TAG, "getPage, sync mobile");
                	return new PageWrapper(UcUpdateMobileActivity.class.getName());
                }
        		// 设置页
                else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/setting")) {
                	LogHandler.d(TAG, "getPage, setting");
                	return new PageWrapper(UcSettingActivity.class.getName());
                }
                // 绑定第三方页
                else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/bind_third_user")) {
                	LogHandler.d(TAG, "getPage, bind_third_user");
                    // The migrated and old modes use different third-account activities.
                    String activityName = UcComponentUtils.isSdpMigrated() ? UcThirdAccountsActivity.class.getName() :
                            UcThirdUsersActivity.class.getName();
                	return new PageWrapper(activityName);
                }
                // 注册
                else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/register")) {
                	LogHandler.d(TAG, "getPage, register");
                	return new PageWrapper(UcRegisterActivity.class.getName());
                }
				// 切换用户页
				else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/switch_user")) {
					LogHandler.d(TAG, "getPage, page_switch_user");
                	return new PageWrapper(UcChooseUserActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/switch_org")) {
					LogHandler.d(TAG, "getPage, page_switch_org");
                	// Unlike the other pages, switch_org passes the PageUri into the wrapper along
                	// with the class name.
                	return new PageWrapper(UcChooseOrgActivity.class.getName(), pageUri);
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.adaptercomponent/user_agreement")) {
					LogHandler.d(TAG, "getPage, page_agreement");
                    // When getAgreementFirst is false, it goes straight to the agreement success
                    // page and falls through to the final null return, so goPage starts nothing.
                    if (PreferencesConfig.getInstance(context).getAgreementFirst()) {
                        return new PageWrapper(UcAgreementPageActivity.class.getName(), pageUri);
                    } else {
                        UcComponentUtils.goToAgreementSuccessPage(context);
                    }
                }
                
			}
		}

		return null;
	}

	/**
	 * Runs the after-login interceptors with an empty Bundle and the given context. An interrupt
	 * logs the user out; continuing opens the next page. It can be called from the network
	 * executor thread in the background login paths.
	 */
	private void doAfterLogin(Context context) {
		/* 登录后过滤器 */
		InterceptorParam param = new InterceptorParam().with(new Bundle()).withContext(context);
		InterceptorCallback cb = new InterceptorCallback() {

			@Override
			public void onInterrupt(Throwable exception) {
				logout(context);
			}

			@Override
			public void onContinue(InterceptorParam param) {
                UcComponentUtils.goToNextPage(context);
			}
		};
		InterceptorManager.getInstance().doAfterLoginWithInterceptions(param, cb);
	}

    /**
     * Only re-arms the agreement check, so the first tab resume after the next login shows it
     * again.
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        mIsFirstShowAgreementDialogOnTabResume = true;
    }

    /**
     * Needs both a URI and a listener. Modify-password copies the URI params and starts for result
     * from the listener's activity without FLAG_ACTIVITY_NEW_TASK, which on Android would make the
     * result come back cancelled at once. Tag selection is delegated to the org-tree adapter.
     * Other URIs are only logged.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Log.w("appPerformance", " begin UcAdapterComponent  goPageForResult ");
        if (pageUri != null && callBackListener != null) {
            final String strUri = pageUri.getPageUrl();
            LogHandler.d(TAG, "goPageForResult, pageUri=" + strUri);
            if (strUri.contains("cmp://com.nd.sdp.component.adaptercomponent/modify_password")) {
                PageWrapper pageWrapper = getPage(callBackListener.getActivityContext(), pageUri);
                if (pageWrapper != null) {
                    Intent intent = new Intent();
                    paramToIntent(pageUri, intent);
                    intent.setClassName(callBackListener.getActivityContext(), pageWrapper.getClassName());
                    callBackListener
                            .getActivityContext()
                            .startActivityForResult(intent, callBackListener.getRequestCode());
                }
            } else if (strUri.contains("cmp://com.nd.sdp.component.adaptercomponent/tag_selector")) {
                OrgTreeAdapterManager.getInstances().getUcOrgAdapter()
                        .startTagSelectorActivityForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode());
            } else {
                LogHandler.w(TAG, "暂不支持goPageForResult, pageUri=" + strUri);
            }
        }
    }

    /**
     * Copies each URI param as a String extra. It does nothing for a null intent, a null URI or
     * empty params.
     */
    private static void paramToIntent(PageUri pageUri, Intent intent) {
        if (pageUri != null && pageUri.getParam() != null && !pageUri.getParam().isEmpty() && intent != null) {
            for (String key : pageUri.getParam().keySet()) {
                intent.putExtra(key, pageUri.getParam().get(key));
            }
        }
    }

    /**
     * The UC session is cleared synchronously first. Third-party logout runs on the common
     * executor, and its exceptions are only logged. Auto-login is turned off so getPage's
     * shared-token branch is skipped next time. Then the logout event and the uc_logout analytics
     * event are sent.
     */
    private void logout(Context context) {
        UCManager.getInstance().logoutForce();

        // 删除第三方登录信息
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

        // 设置为非自动登录
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);

        // 发送登出事件
        UcComponentUtils.sendLogoutEvent(getContext());
        // 发送登出数据分析事件
		UcComponentUtils.sentDataAnalyticsEvent(getContext(),
                "uc_logout", null);
    }

	/**
	 * Does nothing if the service bean is missing. Migration mode picks which base-URL key is
	 * read. Each URL is applied only when non-empty, but captchaUrl is stored even when empty,
	 * because afterInitByAsyn reads it.
	 */
	private void setEnv() {
		IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
		if (configBean != null) {
            String key = UcComponentUtils.isSdpMigrated() ? "UCNewVersionBaseUrl" :
                    "UCBaseUrl";
			String ucBaseUrl = configBean.getProperty(key, "");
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
            if(!TextUtils.isEmpty(captchaUrl)) {
                UCManager.getInstance().setCaptchaBaseUrl(captchaUrl);
            }

            String ucThirdAuthBaseUrl = configBean.getProperty("UCThirdAuth", "");
            if(!TextUtils.isEmpty(ucThirdAuthBaseUrl)) {
                Logger.d(TAG, "ucThirdAuthBaseUrl=" + ucThirdAuthBaseUrl);
                // Bound as a global HTTP argument under the same UCThirdAuth name, rather than set
                // on UCManager.
                GlobalHttpConfig.bindArgument("UCThirdAuth", ucThirdAuthBaseUrl);
            }
        }
	}

	/**
	 * Applied even when the org property is empty. Called only in non-migrated mode.
	 */
	private void setOrgName() {
		String orgName = UcComponentUtils.getProperty("org", "");
		Logger.d(TAG, "getProperty PROPERTY_ORG");
		UCManager.getInstance().setOrgName(orgName);
	}

    /**
     * Reads open_guest_mode from the component config, false by default, on every call instead of
     * caching it.
     */
    private boolean isGuestMode() {
        return UcComponentUtils.getConfigBean().getPropertyBool("open_guest_mode", false);
    }

	/**
	 * Pushed into UCManager once during onInit.
	 */
	private void setGuestMode() {
		UCManager.getInstance().setGuestMode(isGuestMode());
	}

	/**
	 * Expects an Organization under the org key. It broadcasts the org name and full name to local
	 * receivers and also stores them through static setters on UcLoginActivity. Any exception from
	 * the cast or the calls is logged, and null is returned.
	 */
	public MapScriptable doImReturnSelectOrg(Context context, MapScriptable param) {
		try {
			Organization organization = (Organization)param.get("org");
			String orgFullName = getOrgFullName(organization);

			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
			intent.putExtra("org_name", organization.getOrgName());
			intent.putExtra("org_full_name", orgFullName);
			localBroadcastManager.sendBroadcast(intent);

			UcLoginActivity.setChooseOrgName(organization.getOrgName());
			UcLoginActivity.setChooseOrgFullName(orgFullName);
		} catch (Exception e) {
			Logger.e(TAG, "doImReturnSelectOrg:" + e.getMessage());
		}
		return null;
	}

    /**
     * Parses type, key_command and guest_login_force, with defaults 0, null and false. A
     * non-numeric type throws, and the outer catch logs it, so no login page opens. Type 1 does
     * nothing outside guest mode. With guide login enabled, it hands two commands to the guide
     * page instead of opening login. All other cases store the command and flag and open the login
     * page without clearing the task.
     */
    public MapScriptable doEventUcStartPageLogin(final Context context, MapScriptable param) {
    	try {
			int type = 0;
			ApfCommand command = null;
	        boolean guestLoginForce = false;
	        if (param != null) {
	            Object objType = param.get("type");
	            if (objType != null) {
	                type = Integer.parseInt(objType.toString());
	            }
	            Object objCommand = param.get("key_command");
	            if (objCommand instanceof ApfCommand) {
	            	command = (ApfCommand)objCommand;
	            }
	            Object objGuestLoginForce = param.get("guest_login_force");
	            if (objGuestLoginForce instanceof Boolean) {
	            	guestLoginForce = (Boolean)objGuestLoginForce;
	            }
	        }

	        if (type == 1) { // 当前应用的是否访客登录
	        	if (!isGuestMode()) {
	        		// 非访客登录模式,不做处理
	        		return null;
	        	}

                // 是否开启引导登录页面
                boolean supportGuideLogin = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_guide_login", false);
	        	if (supportGuideLogin) {
                    final ApfCommand finalApfCommand = command;
                    final boolean finalGuestLoginForce = guestLoginForce;

					// 传递给UI层做显示
					MapScriptable uiLoginParams = new MapScriptable<>();

					// 注意UI界面点击登录或注册按钮,是应用当前的command通知APF
					ApfCommand guideLoginCommand = new ApfCommand() {
                        @Override
                        public Boolean execute() throws Exception {
                            MapScriptable params = new MapScriptable<>();
                            params.put("key_command", finalApfCommand);
                            params.put("type", 0);
                            UcComponentUtils.setGuestLoginForce(finalGuestLoginForce);
                            AppFactory.instance().triggerEvent(context, "uc_start_page_login",  params);
                            return null;
                        }
                    };

					// Stores the original command as a login-success command, then opens the
					// register activity directly in a new task.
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

					uiLoginParams.put("key_command", guideLoginCommand);
					uiLoginParams.put("key_command_register",  registerCommand);
					AppFactory.instance().triggerEvent(context, "uc_start_guide_login_page",  uiLoginParams);

					return null;
				}
	        }
	        
			UcComponentUtils.addLoginSuccessCommand(command);
			UcComponentUtils.setGuestLoginForce(guestLoginForce);
	        startLoginPage(context, false);
		} catch (Exception e) {
			Logger.e(TAG, "doEventUcStartPageLogin:" + e.getMessage());
		}

        return null;
    }

	/**
	 * Returns an empty string for a null org. Otherwise it tries org_full_name in the additional
	 * properties, then in the org extra info, and gives an empty string if neither has it.
	 */
	private static String getOrgFullName(Organization organization) {
		if (organization == null) {
			return "";
		} else {
			String orgFullName = MapHelper.getStringValueByKey(
					organization.getAdditionalProperties(),
					"org_full_name", "");

			if (TextUtils.isEmpty(orgFullName)) {
				orgFullName = MapHelper.getStringValueByKey(organization.getOrgExinfo(),
						"org_full_name", "");
			}

			return orgFullName;
		}
	}

    /**
     * The uid is parsed from the text of the uid param, defaulting to 0, and anything below 1 is
     * ignored. For example, 42 switches users and abc becomes 0 and does nothing. On the network
     * executor a successful switch sends a logout event for the old user, then a true result. An
     * AccountException sends only a false result.
     */
    public MapScriptable doEventUcSetCurrentUser(final Context context, MapScriptable param) {
        final long uid = StringUtils.parseStringToLong(String.valueOf(param.get("uid")), 0);
        if (uid >= 1) {
        	// 异步处理
    		new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... params) {
                	try {
                        UCManager.getInstance().setCurrentUser(uid);
                        // 发送切账号前的用户之登出事件
                        UcComponentUtils.sendLogoutEvent(context, true);
                        // 发送切账号之登录事件
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, true);
					} catch (AccountException e) {
						Logger.e(TAG, "doEventUcSetCurrentUser:" + e.getMessage());
                        // 发送切账号之登录事件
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
     * Drops stored login-success commands and the guest-force flag, so a later login does not run
     * a command left over from the cancelled one.
     */
    public MapScriptable doEventUcCancelLogin(Context context, MapScriptable param) {
    	UcComponentUtils.clearLoginSuccessCommand();
    	UcComponentUtils.setGuestLoginForce(false);
    	return null;
    }

    /**
     * Closing the register success page continues the normal after-login flow.
     */
    public MapScriptable doEventUcRegisterSuccessPageClose(Context context, MapScriptable param) {
    	// doAfterLogin
    	UcComponentUtils.afterLogin(context, null);
    	return null;
    }

    /**
     * The previous user id is captured before tokenLogin. A missing token is passed as the text
     * null.
     */
    public MapScriptable doEventUcTokenLogin(final Context context, MapScriptable param) {
        String token = String.valueOf(param.get("token"));
        final long uid = UCManager.getInstance().getCurrentUserId();
		UCManager.getInstance().tokenLogin(token, new LoginCallback() {
                @Override
                public void onSuccess(CurrentUser currentUser) {
                    // A different earlier user (for example, 5 before and 7 after) gets a logout
                    // event and a login route with event=uc_on_logout. The result event is sent on
                    // every success. A login from no user (0 before, 7 after) also sends the login
                    // analytics event.
                    if (uid > 0 && uid != currentUser.getUserId()) {
                        // 发送切账号前的用户之登出事件
                        UcComponentUtils.sendLogoutEvent(context, true);
                        AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout");
                    }
                    // 发送tokenlogin结果事件
                    UcComponentUtils.sendTokenLoginResultEvent(context, true);
                    if (uid == 0 && 0 != currentUser.getUserId()) {
                        // 发送登录数据分析事件
                        UcComponentUtils.sendLoginEvent(context);
                    }

                }

                @Override
                public void onCanceled() {
                    // 发送tokenlogin结果事件
                    UcComponentUtils.sendTokenLoginResultEvent(context, false);
                }

                @Override
                public void onFailed(AccountException e) {
                    // 发送tokenlogin结果事件
                    UcComponentUtils.sendTokenLoginResultEvent(context, false);
                }
			});
		Logger.i(TAG, "end doEventUcTokenLogin");
		return null;
    }
    
    /**
	 * 添加数据提供方
	 */
	private void addDataProvider() {
        dataProvider = new UcKvDataProvider();
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(dataProvider);
        AppFactory.instance().getIApfData().getDataCenter().addListDataProvider(new UcApfUserPortraitDataProvider());
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new UcMafUnifyDataProvider());

        addPropertyProvider();
	}

    /**
     * Builds the account-deletion page address by plain concatenation: the UCH5BaseUrl value, the
     * page path, then app_id, lang and the menu and button ids. The base must therefore end with a
     * separator. Because the prefix and the ids string are joined, the query key becomes
     * _maf_menu_ids.
     */
    private void addPropertyProvider() {
        // 通过属性提供方提供注销账号页地址和用户过滤配置
        String ucbaseUrl = UcComponentUtils.getServiceProperty("UCH5BaseUrl", "");
        final String appId = UcComponentUtils.getAppId();
        final String lang = ClientResourceUtils.getAppMafAcceptLanguage();

        String spaceacc = "uc93/delete-account.html";
        String refreshMenuBtnIds = "menu_ids=none&_maf_btn_ids=maf.refresh";
        String unregisterUrl = ucbaseUrl + spaceacc + "?app_id=" + appId + "&lang=" + lang + "&_maf_" + refreshMenuBtnIds;

        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.baseUrl",
                "", "unregister_url", unregisterUrl);

        boolean supportFilterUser = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_user_filter", false);
        // The user-filter switch is published as the text true or false from open_user_filter in
        // the login page config.
        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.filterParams",
                "com.nd.sdp.uc.user", "open_user_filter", String.valueOf(supportFilterUser));
    }

    /**
     * In guest mode clearTask is forced false. guestLoginForce is true outside guest mode; in
     * guest mode it is the stored flag. For example, guest mode with the flag unset gives
     * clear_task=false and guest_login_force=false.
     */
    private static void startLoginPage(@NonNull Context context, boolean clearTask) {
        String thirdLoginPage = UcComponentUtils.getLoginPageConfig().getProperty("login_uri", "");
        clearTask = !UcComponentUtils.isGuestMode() && clearTask;
        boolean guestLoginForce = !UcComponentUtils.isGuestMode() || UcComponentUtils.isGuestLoginForce();
        // A configured login_uri takes over, and both values are appended as query params.
        // Otherwise UcLoginActivity starts in a new task, clears the task only when clearTask is
        // set, and gets guest_login_force as an extra.
        if (!TextUtils.isEmpty(thirdLoginPage)) {
            LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + context + ", url = " + thirdLoginPage);

            Uri.Builder builder = Uri.parse(thirdLoginPage).buildUpon();
            builder.appendQueryParameter("clear_task", String.valueOf(clearTask));
            builder.appendQueryParameter("guest_login_force", String.valueOf(guestLoginForce));
            AppFactory.instance().goPage(context, builder.build().toString());
        } else {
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
        // Calls super first so the base handling runs before the interceptor and agreement steps
        // here.
        super.loginEvent(param);

        // With bind_mobile_prompt on, the bind-mobile interceptors run with the current user id.
        // Their callback takes no action on either outcome.
        boolean supportBindMobile = UcComponentUtils.getLoginPageConfig().getPropertyBool("bind_mobile_prompt", false);
        // 登录后拦截器检测是否需要绑定手机号
        if (supportBindMobile) {
            InterceptorParam param2 = new InterceptorParam().with(new Bundle()).withContext(getContext()).withLong("user_id", UCManager.getInstance().getCurrentUserId());
            InterceptorCallback cb = new InterceptorCallback() {

                @Override
                public void onInterrupt(Throwable exception) {

                }

                @Override
                public void onContinue(InterceptorParam param) {
                    
                }
            };
            InterceptorManager.getInstance().doBindMobileWithInterceptions(param2, cb);
        }

        // In guest mode the agreement check is shown right after login, and the flag is cleared so
        // the next tab resume does not show it again.
        if (isGuestMode()) { // 访客模式下的登录事件，要处理协议展示的时机
            // 更新检测是否要显示协议弹框的标记
            if (mIsFirstShowAgreementDialogOnTabResume) {
                mIsFirstShowAgreementDialogOnTabResume = false;
            }
            showAgreementDialogIfFirstOrUpdate();
        }
    }

    /**
     * token失效时弹出提示页
     */
    private static OnInvalidTokenListener mOnInvalidTokenListener = new OnInvalidTokenListener() {

        @Override
        public void onInvalidToken() {
            // Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP
            // keeps the dialog from stacking when it is already on top.
            Intent intent = new Intent(AppFactory.instance().getApplicationContext(), UcInvalidTokenDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            AppFactory.instance().getApplicationContext().startActivity(intent);
        }
    };

    /**
     * 处理游客权限缺失的情况，无访问权限时跳转到登录页
     */
    private static OnGuestListener mOnGuestListener = new OnGuestListener() {
        @Override
        public void onGuestAccessDenied() {
            Logger.d(TAG, "guest mode, goto login page");

            // Asks for the login page with open_guest_mode=false, so the guest skip is turned off
            // for that request.
            AppFactory.instance().goPage(AppFactory.instance().getApplicationContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    };
}
