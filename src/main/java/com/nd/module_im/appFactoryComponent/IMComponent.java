/*
 * Acts as the IM module's entry point into the app-factory component framework. The framework
 * drives it through onInit, afterInit, afterInitByAsyn, loginEvent, logOutEvent and onDestroy, and
 * most of these callbacks are also forwarded to a set of IComponentLifeCycle extensions gathered
 * at construction. afterInitByAsyn starts the IM managers and registers mIIMObserver, the send
 * interceptor and data providers. loginEvent records the user id in mUid and runs per-user setup
 * on a background scheduler. Logout, destroy and a forced offline reported by the IM observer all
 * clear per-user state through logoutIM. Page requests and incoming events are delegated to
 * CompPageFactory and ReceiveEventFactory, while the static helpers pack arguments into
 * MapScriptable maps and fire framework events for other components.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.android.im.orgtree_adapter.IOrgCfgProvider;
import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.module_im.IChatItemBase;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.ImModuleInitializer;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.js_module.ConversationInfoModule;
import com.nd.module_im.appFactoryComponent.plugin.IMUIPluginManager;
import com.nd.module_im.appFactoryComponent.provider.FriendInfoProvider;
import com.nd.module_im.appFactoryComponent.provider.GroupMemberPrivilegeProvider;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.common.activity.ForceOfflineActivity;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.helper.DownloadConfig;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.ImConfig;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.UserInfoConfig;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.util.ComponentLifeCycleUtils;
import com.nd.module_im.im.util.SplitScreenHelper;
import com.nd.module_im.im.util.TimeChangeNotifier;
import com.nd.module_im.notification.ImNotificationManager;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.viewInterface.conversation.state.ChatStateManager;
import com.nd.module_im.viewInterface.chat.bottom.DynamicBottomMenuManager;
import com.nd.module_im.viewInterface.navigation.NavTabManager;
import com.nd.sdp.android.common.badger.impl.ShortcutBadger;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.im_adapter.notification.NotificationCompat;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.frame.AppDelegate;
import com.tumblr.remember.Remember;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.permissionCheck.QuitUserPermissionChecker;
import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements SendInterceptor so AppDelegate can hand it sends under OFFLINE_INTERCEPTOR. intercept
 * answers each one by showing the forced-offline dialog.
 */
public class IMComponent extends ComponentBase implements SendInterceptor {

	/**
	 * Map key under which the Bitmap is passed in both QR code events.
	 */
	private static final String KEY_IMAGE = "image";

	/**
	 * Map key for the title argument of notifyPlaceErpOrder.
	 */
	private static final String KEY_TITLE = "title";

	/**
	 * 用户ID
	 */
	public static final String KEY_UID = "uid";
	/**
	 * 用户名称
	 */
	public static final String KEY_NAME = "name";
	/**
	 * 用户类型
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_SYSTEM = "system";
	public static final String KEY_CUSTOM = "custom";
	public static final String KEY_ID = "id";

	/**
	 * Name under which this component is registered with AppDelegate as a send interceptor in
	 * afterInitByAsyn.
	 */
	public static final String OFFLINE_INTERCEPTOR = "offline_interceptor";
	/**用于二维码识别*/
	public static final String KEY_IS_QRCODE = "isQrcode";

	/**
	 * Uid of the logged-in user, taken from the login event's uid entry and reset to 0 at the end
	 * of logOutEvent. The background task started in loginEvent compares against it to detect a
	 * later logout or login.
	 */
	private long mUid;
	/**
	 * Menu id for the share-to-friend entry that afterInitByAsyn registers with
	 * ShareComponentUtil.
	 */
	private static final String MENU_ID_TO_FRIEND = "IM_CHAT_SHARE_TO_FRIEND";

	/**
	 * Extensions that receive the init, login, logout, event and destroy callbacks through
	 * ComponentLifeCycleUtils. Being a HashSet, adding an already present extension keeps one
	 * entry. The set is cleared in onDestroy.
	 */
	private Set<IComponentLifeCycle> mComponentLifeCycles = new HashSet<>();

	/**
	 * Static hook that, when set, is called from the lifecycle and page methods alongside the real
	 * work. Its return values are ignored, so it does not change what those methods return.
	 */
	public static TestComponentInterface testComponentInterface;

	/**
	 * Collects extensions from two sources into the one set: classes listed under the manifest
	 * meta-data key im_lifecycle_component, and services found by AnnotationServiceLoader.
	 */
	public IMComponent() {
		mComponentLifeCycles.addAll(MetaDataUtils.initFromMetaData("im_lifecycle_component",
				IComponentLifeCycle.class));
		for (IComponentLifeCycle i : AnnotationServiceLoader.load(IComponentLifeCycle.class)) {
			mComponentLifeCycles.add(i);
		}
	}

	@Override
	public void onInit() {
		// Only the test hook and the extensions run here; the module's own configuration waits for
		// afterInit.
		Logger.d("IMCOMPONET", "onInit");
		if (testComponentInterface != null) {
			testComponentInterface.onInit();
		}
		ComponentLifeCycleUtils.onInit(mComponentLifeCycles, getContext());
	}

	/**
	 * Sets the file root, then org-tree, group and user-info configuration. It is called from
	 * afterInit inside a try, so an exception here is logged and startup goes on.
	 */
	private void initComponent() {
		Logger.d("IMComponent", "Component onInit");

		//设置落盘服务根目录
		FilePathManager.setSDCardDir(IMComConfig.getImBaseFilePath());
		configOrgTree();
		configGroup();
		UserInfoConfig.initUserInfoConfig();
		setUserRemarkNameProxy();
	}

	/**
	 * Lets the org tree show a friend's remark name. The provider looks the uid up in
	 * FriendCacheManager and returns null when that uid is not a cached friend.
	 */
	private void setUserRemarkNameProxy() {
		OrgTreeAdapterManager.getInstances().getUcOrgAdapter().setUserRemarkNameProvider(new IOrgTreeAdapter.FriendNameProvider() {
			@Override
			public String getFriendName(String uid) {
				Friend friend = FriendCacheManager.getInstance().getFriend(uid);

				return friend != null ? friend.getRemarkName() : null;
			}
		});
	}

	private void configGroup() {
		GroupManager.getInstance().registerDataProvider(getContext());
	}

	/**
	 * Installs a provider whose every answer is read from CompPage_OrgTree at call time, so each
	 * query sees the current settings without reinstalling the provider.
	 */
	private void configOrgTree(){
		//配置组织云
		OrgTreeAdapterManager.getInstances().getUcOrgAdapter().setOrgConfigProvider(new IOrgCfgProvider() {
			@Override
			public boolean isOrgCodeVisible() {
				return CompPage_OrgTree.isOrgCodeVisable();
			}

			@Override
			public boolean isRootUserVisible() {
				return CompPage_OrgTree.isOrgTreeRootUserVisible();
			}

			@Override
			public boolean isSupportVOrg() {
				return CompPage_OrgTree.isSupportVOrg();
			}

			@Override
			public boolean isOrgUserNameNeedRealName() {
				return CompPage_OrgTree.isOrgUserNameNeedRealName();
			}

			@Override
			public boolean isOrgUserCellClickSupportConfig() {
				return CompPage_OrgTree.isOrgUserCellClickSupportConfig();
			}

			@Override
			public boolean isSupportIncrement() {
				return CompPage_OrgTree.getOrgIncrementEnable();
			}

			@Override
			public boolean isVOrgOrgMergeShow() {
				// isVOrgOrgMergeShow is answered by CompPage_OrgTree.isSearchUserFromWholeVOrg,
				// which is not a setting with a matching name.
				return CompPage_OrgTree.isSearchUserFromWholeVOrg();
			}

			@Override
			public Map<String, String> getUserInfoConfigParam() {
				// Built afresh on each call from the default UserInfoCfgParamBuilder.
				return UserInfoCfgParamBuilder.defaultBuilder().build();
			}
		});
	}

	@Override
	public void afterInit() {
		Logger.d("imComponent", "afterInit begin");
		if (testComponentInterface != null) {
			testComponentInterface.afterInit();
		}
		// Extensions run before initComponent. An exception from initComponent is caught and
		// logged, so afterInit returns normally.
		ComponentLifeCycleUtils.afterInit(mComponentLifeCycles, getContext());
		try {
			initComponent();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.w("imComponent", "afterInit error : " + e.toString());
		}

	}

	@Override
	public void afterInitByAsyn() {
		// Main startup sequence. _IMManager and ImModuleInitializer are initialised first, and
		// later steps in this method, such as addIMObserver, call into _IMManager.
		super.afterInitByAsyn();
		final Context context = getContext();
		_IMManager.instance.init(getContext());
		ImModuleInitializer.instance.init(getContext());

		// The permission message is read from string resources, so it follows the locale in effect
		// at startup.
		QuitUserPermissionChecker.getInstance().setNotifyMessage(context.getString(R.string.im_chat_quit_user_donot_have_permission));

		NavTabManager.getInstance().prepare();

		IMUIPluginManager.INSTANCE.init(getContext());

		// The chat skin function may be absent. A null adapter skips the step, both here and in
		// logOutEvent and checkChatActivitySkin.
		IChatActivitySkinFunction adapter = PluginFunctionProvider.getChatActivitySkinFunction();
		if (null != adapter) {
			adapter.onAfterInit();
		}
		//注册默认事件
		ReceiveEventFactory.getInstance().registerDefaultEvent(context, getId());

		//通知IM模块初始化完成
		notifyIMInitFinish(context);

		// Init remember
		Remember.init(context, context.getPackageName());
		initEmotion();
		// The same mIIMObserver instance is registered here and again in loginEvent. logOutEvent
		// and onDestroy remove it.
		_IMManager.instance.addIMObserver(mIIMObserver);
		ImNotificationManager.INSTANCE.subscribe(context);
		//拦截某些网关业务错误
		AppDelegate.registerSendInterceptor(OFFLINE_INTERCEPTOR, this);

        EventAspect.init(context);
		initContentService(context);
		CSDownloadLogger.INSTANCE.init(context);
		DownloadManager.INSTANCE.init(context, DownloadConfig.class);
		// Registers activity callbacks that clear the pending-share flag when the user leaves the
		// login screen without logging in; handleLoginForShare reads that flag.
		fixShareJumpToLogin(context);

        ActivityStackManager.INSTANCE.init(context);
        WebViewManager.init(context);
		initFontPref();

		// Extensions' afterInitByAsyn runs after the IM core, events, downloads, activity stack
		// and web view have been set up, so those are already initialised when the extensions run.
		ComponentLifeCycleUtils.afterInitByAsyn(mComponentLifeCycles, getContext());
        TimeChangeNotifier.INSTANCE.init(getContext());
        // The menu entry fires the event named by a new ReceiveEvent_ShareToFriend instance.
        ShareComponentUtil.registerShareMenu(context, MENU_ID_TO_FRIEND, R.string.im_chat_send_to_friend,
                R.drawable.general_bottompopup_icon_tofriends, new ReceiveEvent_ShareToFriend().getEventName(), false);
		// The results of the SD card queries are discarded. The calls are made only for their
		// effect at startup.
		initSdCardUtils(context);

		// Adds two key-value providers to the AppFactory data center, then injects
		// ConversationInfoModule into the JS layer.
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new FriendInfoProvider());
		AppFactory.instance().getIApfData().getDataCenter()
				.addKvDataProvider(new GroupMemberPrivilegeProvider());
		AppFactory.instance().getIApfJs().injectJsModule(new ConversationInfoModule());

	}
	private void initSdCardUtils(Context aContext){
		SdCardUtils.isSdCardExist();
		SdCardUtils.getSDCardCacheDir(aContext);


    }
	/**
	 * Failures are printed and logged, not rethrown, so afterInitByAsyn continues with the
	 * remaining steps.
	 */
	private void initContentService(Context aContext) {
		try {
			ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), aContext);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.w("imComponent", "afterInit ContentService init error : " + e.toString());
		}
	}

	/**
	 * Sets the font preference user id from the current UC user if there is one; successLogin sets
	 * it again from the login uid. Any exception is printed and ignored.
	 */
	private void initFontPref() {
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				FontPref.setUserId(String.valueOf(currentUser.getUser().getUid()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Activities are closed and per-user IM state is cleared before the observer is removed.
		// Extensions get onDestroy before the set is cleared, so afterwards later callbacks reach
		// no extension unless one is registered again.
		Logger.d("imComponent", "onDestroy");
		if (testComponentInterface != null) {
			testComponentInterface.onDestroy();
		}
        ActivityStackManager.INSTANCE.closeAllActivitys();
		logoutIM();
		_IMManager.instance.removeIMObserver(mIIMObserver);
		ImNotificationManager.INSTANCE.unsubscribe();

		ComponentLifeCycleUtils.onDestroy(mComponentLifeCycles, getContext());
		mComponentLifeCycles.clear();
        TimeChangeNotifier.INSTANCE.unregister();
	}

	/**
	 * Stops IM and wipes per-user state: notifications, badge, config, chat items, chat state,
	 * contact, nickname, group and PSP caches, and the global uid, which is set to 0. It is shared
	 * by onDestroy, logOutEvent and notifyOffline. Everything sits in one try, so an exception
	 * skips every later step and is only printed.
	 */
	private void logoutIM() {
		try {
			_IMManager.instance.stopIM();
			ImNotificationManager.INSTANCE.cancel();

			ShortcutBadger.with(getContext()).remove();
			// 清除数据
			ImConfig.getInstance().release();
			// 清除消息数据
			IChatItemBase.clearAll();
			ChatStateManager.getInstance().clear();
			// 清除联系人
			ContactCacheManagerProxy.getInstance().clear();
            BusinessNickNameCacheManager.getInstance().clear();
			IMGlobalVariable.setUid(0);
			GroupManager.getInstance().logout();
            GroupCacheManager.getInstance().clear();
            PspCacheManager.getInstance().clear();
            SplitScreenHelper.clearSplitInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public void loginEvent(MapScriptable scriptable) {
		DynamicBottomMenuManager.INSTANCE.clearDynamicMenu();
		ChatStateManager.getInstance().clear();
		NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			Log.d("imComponent", "loginEvent:cancel notify");
			notificationManager.cancel(FORCE_OFFLINE_NOTIFY_ID);
		}
		Logger.d("imComponent", "loginEvent");
		// mUid stays 0 when the event carries no uid or the uid parses to 0. In that case no IM
		// setup runs, but super and the extensions still get the event.
		mUid = getUid(scriptable);
		if (mUid > 0) {

			final Context context = getContext();
			// Registers the observer again because logOutEvent removes it.
			_IMManager.instance.addIMObserver(mIIMObserver);
			ImNotificationManager.INSTANCE.subscribe(context);
			IMGlobalVariable.setUid(mUid);
			final long loginUid = mUid;

			// successLogin runs on the net scheduler, off the caller's thread. The subscriber only
			// prints errors and ignores completion.
			Observable
					.create(new Observable.OnSubscribe<Void>() {
						@Override
						public void call(Subscriber<? super Void> subscriber) {
							// Uses the uid captured at login and skips setup if a logout or
							// another login has changed mUid before this runs.
							if (loginUid == mUid) {
								successLogin(loginUid);
							}
							subscriber.onCompleted();
						}
					})
					.subscribeOn(ImComExecutor.getInstance().getNetScheduler())
					.subscribe(new Subscriber<Void>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable throwable) {
							throwable.printStackTrace();
                        }

                        @Override
						public void onNext(Void aVoid) {

						}
					});
		}
		// super and the extensions run right away, possibly before the background successLogin has
		// finished.
		super.loginEvent(scriptable);
		ComponentLifeCycleUtils.loginEvent(mComponentLifeCycles, getContext(), scriptable);
	}

	@Override
	public void logOutEvent(MapScriptable scriptable) {
		super.logOutEvent(scriptable);
		Log.d("imComponent", "loginOutEvent");
		try {
            ActivityStackManager.INSTANCE.closeAllActivitys();
			logoutIM();
			_IMManager.instance.removeIMObserver(mIIMObserver);
			ImNotificationManager.INSTANCE.unsubscribe();

			DownloadManager.INSTANCE.pauseAll(getContext());
			DynamicBottomMenuManager.INSTANCE.clearDynamicMenu();
			FriendCacheManager.getInstance().clear();

            IChatActivitySkinFunction adapter = PluginFunctionProvider.getChatActivitySkinFunction();
            if (null != adapter) {
                adapter.onLogoutEvent();
            }

			// Stops org sync only when increment mode is on, which is the same condition
			// successLogin checks before starting it.
			if (CompPage_OrgTree.getOrgIncrementEnable()) {
				OrgTreeAdapterManager.getInstances().getUcOrgAdapter().stopSynOrg(getContext());
			}

			ComponentLifeCycleUtils.logOutEvent(mComponentLifeCycles, getContext(), scriptable);
			// Reset last. A login task still pending on the scheduler then sees a changed uid and
			// skips successLogin.
			mUid = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		if (testComponentInterface != null) {
			testComponentInterface.goPage(context, pageUri);
		}
		if (pageUri != null) {
			Logger.d("imComponent", "go page:" + pageUri.getPageName());
			CompPageFactory.getInstance().goPage(context, pageUri);
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper pageWrapper = null;
		if (pageUri != null) {
			Logger.d("imComponent", "get page:" + pageUri.getPageName());
			pageWrapper = CompPageFactory.getInstance().getPage(context, pageUri);
			if (testComponentInterface != null) {
				testComponentInterface.getPage(context, pageUri);
			}
		}
		return pageWrapper;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {
		if (testComponentInterface != null) {
			testComponentInterface.goPageForResult(pageUri, callBack);
		}
		if (pageUri != null) {
			Logger.d("imComponent", "goPageForResult:" + pageUri.getPageName());
			CompPageFactory.getInstance().goPageForResult(pageUri, callBack);
		}
	}

	@Override
	public MapScriptable receiveEvent(Context context, String eventName, MapScriptable params) {
		if (testComponentInterface != null) {
			testComponentInterface.receiveEvent(context, eventName, params);
		}
		ComponentLifeCycleUtils.receiveEvent(mComponentLifeCycles, context, eventName, params);
		if (!TextUtils.isEmpty(eventName)) {
			Logger.d("imComponent", "receiveEvent:" + eventName);
			if (ReceiveEventFactory.getInstance().containsEvent(eventName)) {
				return ReceiveEventFactory.getInstance().onReceiveEvent(context, eventName, params);
			} else {
				return super.receiveEvent(context, eventName, params);
			}
		} else {
			return super.receiveEvent(context, eventName, params);
		}
	}

	/**
	 * Per-user setup run on the net scheduler after login. It covers font prefs, the group icon
	 * listener, a pending share, org sync, the agent user, friends, PspManager2 and the chat skin.
	 */
	private void successLogin(long nUid) {
		FontPref.setUserId(String.valueOf(nUid));
		GroupFactory.setmIconChangeListener(mOnGroupIconChangeListener);
		// Reopens the share contact picker if a share was waiting on login. handleLoginForShare
		// posts to the UI handler because this method runs off the main thread.
		handleLoginForShare();
		//开始组织云同步
		if (CompPage_OrgTree.getOrgIncrementEnable()) {
			OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSynOrg(getContext());
		}
		AgentUserManager.initAgentUser();
		MyFriendsImpl.getInstance().initFriends();
		// the user's official accounts (and their conversations)
		com.nd.module_im.psp.PspManager2.instance.init(getContext());
        checkChatActivitySkin();
	}

	/**
	 * The callback fetches the skin function again when it fires rather than reusing the captured
	 * adapter. Success is therefore reported to whichever function is current at that moment.
	 */
	private void checkChatActivitySkin() {
		IChatActivitySkinFunction adapter = PluginFunctionProvider.getChatActivitySkinFunction();
		if (null != adapter) {

			adapter.addCallback(new IChatActivitySkinFunction.IIMCallback() {
				@Override
				public void loadSkin(String url) {
					IChatActivitySkinFunction adapter = PluginFunctionProvider.getChatActivitySkinFunction();
					if (null != adapter) {
						adapter.onLoadSkinSuccess(url);
					}
				}
			});
			adapter.onLoginEvent();
		}
	}

	/**
	 * Reads KEY_UID and parses its string form with StringUtils.getLong. For example, {uid:
	 * "1001"} gives 1001, while a null or empty map or a missing key gives 0.
	 */
	private long getUid(MapScriptable scriptable) {
		long uid = 0;
		if (scriptable != null && !scriptable.isEmpty()) {
			Object objUid = scriptable.get(KEY_UID);
			if (objUid != null) {
				uid = StringUtils.getLong(objUid.toString());
			}
		}
		return uid;
	}

	/**
	 * When GroupFactory reports an icon change, the group's cached avatar is evicted from
	 * AvatarManger so the old image is not served from the cache.
	 */
	private GroupFactory.OnGroupIconChangeListener mOnGroupIconChangeListener = new GroupFactory.OnGroupIconChangeListener() {
		@Override
		public void onGroupIconChanged(String gid) {
			AvatarManger.instance.removeCache(EntityGroupType.GROUP, gid);
		}
	};

	/**
	 * 通知用户IM 头像被点击<br>
	 * event :  {@link #EVENT_CLICK_PORTRAIT}<br>
	 * 键 :  {@link #KEY_UID}<br>
	 *
	 * @param context
	 * @param uid
	 */
	private static final String EVENT_CLICK_PORTRAIT = "im_click_portrait";

	/**
	 * A null or empty uid sends nothing. A non-numeric uid makes Long.parseLong throw
	 * NumberFormatException to the caller.
	 */
	public static void notifyClickPortrait(Context context, String uid) {
		if (!TextUtils.isEmpty(uid)) {
			Logger.d("imComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
			MapScriptable scriptable = new MapScriptable();
			scriptable.put(KEY_UID, Long.parseLong(uid));
			AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, scriptable);
		}
	}

	private static final String EVENT_IM_CLICK_PLACEORDER = "im_click_placeOrder";
	private static final String KEY_UNAME = "uname";

	/**
	 * Unlike notifyClickPortrait, uid is not checked, so null or non-numeric text throws
	 * NumberFormatException from Long.parseLong before any event fires.
	 */
	public static void notifyPlaceErpOrder(Context context, String uid, String uname, String title) {
		MapScriptable scriptable = new MapScriptable();
		scriptable.put(KEY_UID, Long.parseLong(uid));
		scriptable.put(KEY_UNAME, uname);
		scriptable.put(KEY_TITLE, title);
		AppFactory.instance().triggerEvent(context, EVENT_IM_CLICK_PLACEORDER, scriptable);
	}

	private static final String EVENT_TRIGGER_IDENTIFY_QRCODE = "qrcode_detect";

	/**
	 * 通知识别二维码<br>
	 * event :  {@link #EVENT_TRIGGER_IDENTIFY_QRCODE}<br>
	 * 键 :  {@link #KEY_IMAGE} <Bitmap><br>
	 * 值: 函数将返回一个 MapScriptable<br>
	 * 键 :  {@link #KEY_IS_QRCODE} <Boolean>, 用于标识该图片是否是二维码<br>
	 *
	 * @param context
	 * @param image
	 * @return MapScriptable[]
	 */
	public static MapScriptable[] triggerQRCodeDetect(Context context, Bitmap image) {
		// Returns null without firing when context or image is null; otherwise it returns the
		// array from the synchronous trigger.
		MapScriptable[] result = null;
		if (context != null && image != null) {
			MapScriptable mapScriptable = new MapScriptable();
			mapScriptable.put(KEY_IMAGE, image);
			result = AppFactory.instance().triggerEventSync(context, EVENT_TRIGGER_IDENTIFY_QRCODE, mapScriptable);
		}
		return result;
	}

	private static final String EVENT_TRIGGER_DECODE_QRCODE = "qrcode_decode";

	/**
	 * 解析二维码图片，若解析成功，相对应的服务层会执行二维码跳转<br>
	 * event :  {@link #EVENT_TRIGGER_DECODE_QRCODE}<br>
	 * 键 :  {@link #KEY_IMAGE} <Bitmap><br>
	 *
	 * @param context
	 * @param image
	 */
	public static void triggerDecodeQRCode(Context context, Bitmap image) {
		// Nothing is fired when context or image is null.
		if (context != null && image != null) {
			MapScriptable mapScriptable = new MapScriptable();
			mapScriptable.put(KEY_IMAGE, image);
			AppFactory.instance().triggerEvent(context, EVENT_TRIGGER_DECODE_QRCODE, mapScriptable);
		}
	}

	/**
	 * Fixed notification id taken from a constant string's hashCode. It is shared by
	 * showOfflineNotify and the cancel in loginEvent.
	 */
	private static final int FORCE_OFFLINE_NOTIFY_ID = "FORCE_OFFLINE_NOTIFY_ID".hashCode();
	private static final int DEFAULT = Integer.MAX_VALUE;

	/**
	 * Called from mIIMObserver on a forced offline. It clears IM state first, then branches on
	 * whether the app is in the background: if so, it posts a notification and closes the
	 * activities; if not, it opens ForceOfflineActivity. Either way it then fires
	 * com.nd.sdp.im.force_offline with an empty map.
	 */
	private void notifyOffline(Context context) {
		Logger.d("imComponent", "notifyOffline");
		if (context == null) {
			return ;
		}
		logoutIM();

        if (ActivityStackManager.INSTANCE.isAppSentToBackground()) {
			try {
				showOfflineNotify(context);
                ActivityStackManager.INSTANCE.closeAllActivitys();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else {
            showOfflineDialog(context);
        }
		MapScriptable params = new MapScriptable();
		AppFactory.instance().getIApfEvent().triggerEvent(context, "com.nd.sdp.im.force_offline", params);

	}

	/**
	 * Uses a drawable named android_notice from the app package when one exists. getIdentifier
	 * returns 0 when it is missing, and then the application icon is used.
	 */
	private void showOfflineNotify(Context context) {
		Logger.d("imComponent", "notify offline background");
		String packageName = context.getPackageName();
		int icon = context.getResources().getIdentifier("android_notice", "drawable", packageName);

		if (icon == 0) {
			icon = context.getApplicationInfo().icon;
		}
		Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.im_chat_force_offline))
				.setContentText(context.getString(R.string.im_chat_connect_conflict))
				.setSmallIcon(icon)
				.setAutoCancel(true);
		// A tap starts the package's launch intent with NEW_TASK and RESET_TASK_IF_NEEDED. If the
		// package has no launch intent, an empty intent without flags is used instead.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			launchIntent = new Intent();
		} else
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.build();
		int notifyId = FORCE_OFFLINE_NOTIFY_ID;
		// The fixed id lets loginEvent cancel this notification on the next login.
		NotificationCompat.notifyDefault(context, notifyId, notification);
	}

	/**
	 * Loads emotion data and routes the emotion library's error logs to Logger.e.
	 */
	private void initEmotion() {
		EmotionManager.getInstance().initData(getContext());
		EmotionErrorLogger.setErrorLogger(new EmotionErrorLogger.ErrorLogger() {
			@Override
			public void log(String tag, String msg) {
				Logger.e(tag, msg);
			}
		});
	}

	@Override
	public boolean intercept() {
		//网关返回弹未已经在其他设备登录的弹框
		AppFactory.instance().getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				showOfflineDialog(getContext());
			}
		});
		return true;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because context may be the application context rather
	 * than an Activity.
	 */
	private static void showOfflineDialog(Context context) {
		Intent intent = new Intent(context, ForceOfflineActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Only connection status changes and forced offline are acted on; the four message callbacks
	 * are empty.
	 */
	private IIMObserver mIIMObserver = new IIMObserver() {
		@Override
		public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
			// Maps states to the codes documented on notifyImConnectState: connecting is 0,
			// connected is 1 and disconnected is 2. Any other state is only logged.
			switch (imConnectionStatus) {
				case imcsConnecting:
					notifyImConnectState(getContext(), 0);
					break;
				case imcsConnected:
					notifyImConnectState(getContext(), 1);
					break;
				case imcsDisConnect:
					notifyImConnectState(getContext(), 2);
					break;
				default:
					Logger.d("onIMConnectionStatusChanged", "status " + imConnectionStatus.getValue());
					break;
			}
		}

		@Override
		public void onMessageRecalled(ISDPMessage isdpMessage) {

		}

		@Override
		public void onMessageDeleted(ISDPMessage isdpMessage, String s) {

		}

		@Override
		public void onMessageSend(ISDPMessage isdpMessage) {

		}

		@Override
		public void onMessageReceived(ISDPMessage iSDPMessage) {

		}

		@Override
		public void onForceOffLine() {
			notifyOffline(getContext());
		}
	};

	/**
	 * Event fired by both saveMessageToCollection variants.
	 */
	private static final String EVENT_COLLECTION_SAVE_EVENT = "collection_save_event";

	/**
	 * Builds the request from the arguments: clickable becomes showRecFlower, requestFlower
	 * becomes showReqFlowerMsg, and chatTheme picks customerTheme, with Birthday also setting
	 * isBirthday. It returns the widget of the first synchronous result. It returns null when
	 * there is no result or the call throws, and that includes a ClassCastException from a widget
	 * that is not a View.
	 */
	public static View triggerEventGetFlowerCircleView(Context context
			, long uid, boolean clickable, boolean requestFlower, ChatTheme chatTheme) {
		Logger.d("imComponent", "triggerEventGetFlowerCircleView");
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put(KEY_UID, uid);
		mapScriptable.put("showRecFlower", clickable);
		mapScriptable.put("showReqFlowerMsg", requestFlower);
		if (chatTheme == ChatTheme.Birthday) {
			mapScriptable.put("isBirthday", true);
			mapScriptable.put("customerTheme", "flower_send_button_style_birth");
		} else if (chatTheme == ChatTheme.Friend) {
			mapScriptable.put("customerTheme", "flower_send_button_style_friend");
		} else {
			mapScriptable.put("customerTheme", "flower_send_button_style_normal");
		}

		try {
			MapScriptable[] res = AppFactory.instance()
					.triggerEventSync(context, "f_get_flower_circle_view", mapScriptable);
			if (res != null && res.length > 0) {
				return (View) res[0].get("widget");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("triggerEventGetFlowerCircleView", "get flower circle view error: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Broadcasts the new style through the application context, then opens the main component page
	 * with restart=true.
	 */
	public static void onFontSizeChanged(Context context, int currentFontStyle) {
		if (context != null) {
			MapScriptable scriptable = new MapScriptable();
			scriptable.put("currentFontStyle", currentFontStyle);
			AppFactory.instance().triggerEvent(context.getApplicationContext(), "fontSizeChanged", scriptable);
			AppFactory.instance().goPage(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?restart=true");
		}
	}

    /**
     * Returns the close_cnffile flag only when exactly one handler answers. No answers, several
     * answers or a missing key all give false.
     */
    public static boolean onShareFileSelected(Context context, String path, String name, String md5,
                                              String dentryId, String conversationId,
                                              String gid, String session, long size) {
        boolean res = false;
        MapScriptable scriptable = new MapScriptable();
        scriptable.put("path", path);
        scriptable.put("md5", md5);
        scriptable.put("dentryId", dentryId);
        scriptable.put("name", name);
        scriptable.put("conversationId", conversationId);
        scriptable.put("gid", gid);
        scriptable.put("session", session);
        scriptable.put("size", size);
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "syncMessageSelectFile", scriptable);
        if (mapScriptables != null && mapScriptables.length == 1) {
            MapScriptable ms = mapScriptables[0];
            if (ms.containsKey("close_cnffile")) {
                res = (Boolean) ms.get("close_cnffile");
            }
        }
        return res;
    }

	public static void onChatFileSelected(Context context, String name, String md5, String dentryId, String mime) {
		MapScriptable scriptable = new MapScriptable();
		scriptable.put("md5", md5);
		scriptable.put("dentryId", dentryId);
		scriptable.put("name", name);
		scriptable.put("mime", mime);
		AppFactory.instance().triggerEvent(context, "selectChatFile", scriptable);
	}

	public static void onFileUploadSuccess(Context context, String dentryId, String name, String md5) {
		MapScriptable scriptable = new MapScriptable();
		scriptable.put("dentryId", dentryId);
		scriptable.put("name", name);
		scriptable.put("md5", md5);
		AppFactory.instance().triggerEvent(context, "uploadFileSuccess", scriptable);
	}

	public static void onCnfFileDeleteSuccess(Context context, String dentryId, String name) {
		MapScriptable scriptable = new MapScriptable();
		scriptable.put("dentryId", dentryId);
		scriptable.put("name", name);
		AppFactory.instance().triggerEvent(context, "deleteCnfFileSuccess", scriptable);
	}

	public static void saveMessageToCollection(Context context, MapScriptable scriptable) {
		AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, scriptable);
	}

    /**
     * Wraps the JSON message under the key message, whereas saveMessageToCollection passes the
     * caller's map unchanged.
     */
    public static void saveMessageToCollection2(Context context, JSONObject object) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put("message", object);
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, scriptable);
    }

	/**
	 * When the activity whose local class name is com.nd.sdp.uc.ui.activity.UcLoginActivity stops
	 * and no UC user is logged in, ShareInSelectContactActivity.loginPending is cleared, so a
	 * later login does not reopen the share picker. Nothing is registered if the application
	 * context is not an Application.
	 */
	private void fixShareJumpToLogin(Context context) {
		if (context.getApplicationContext() instanceof Application) {
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
				@Override
				public void onActivityStopped(Activity activity) {
					super.onActivityStopped(activity);
					if (activity.getLocalClassName().equals("com.nd.sdp.uc.ui.activity.UcLoginActivity")) {
						if (UCManager.getInstance().getCurrentUser() == null) {
							ShareInSelectContactActivity.loginPending = false;
						}
					}
				}
			});
		}
	}

	/**
	 * Does nothing unless loginPending is set, and also does nothing if the UI handler is null.
	 */
	private void handleLoginForShare() {
		if (ShareInSelectContactActivity.loginPending) {
			Handler uiHander = AppFactory.instance().getUiHandler();
			if (uiHander != null) {
				uiHander.post(new Runnable() {
					@Override
					public void run() {
						ShareInSelectContactActivity.start(getContext());
					}
				});
			}
		}
	}

	private static final String EVENT_IM_CLICK_SENDFLOWER = "im_click_sendflower";

    /**
     * 通知IM模块初始化完成 <br/>
     * event :  <b>im_event_init_finish</b> <br/>
     * 参数 ： 无 <br/>
     *
     * @param context
     */
    public static void notifyIMInitFinish(Context context) {
        // Fires with null params rather than an empty map.
        AppFactory.instance().triggerEvent(context, "im_event_init_finish", null);
    }

    /**
     * 通知联系人是否在会话中的检测结果 <br/>
     * event :  <b>im_event_check_conversation_member_result</b> <br/>
     * 用户　uid: uid<br/>
     * 会话　id: conversationId<br/>
     * 检测结果: check<br/>
     *
     * @param context
     * @param conversationId
     * @param uid
     * @param checkResult
     */
    public static void notifyUidInConversation(Context context, String conversationId, String uid, boolean checkResult) {
        MapScriptable strEventParams = new MapScriptable();
        strEventParams.put("conversationId", conversationId);
        strEventParams.put("uid", uid);
        strEventParams.put("check", checkResult);
        AppFactory.instance().triggerEvent(context, "im_event_check_conversation_member_result", strEventParams);
    }

    /**
     * 通知当前连接状态<br/>
     * event :  <b>im_event_query_connect_status_result</b> <br/>
     * 键 : status <br/>
     * <i>0 连接中</i><br/>
     * <i>1 连接成功</i><br/>
     * <i>2 断开连接</i><br/>
     *
     * @param context
     * @param status
     */
    public static void notifyImConnectState(Context context, int status) {
        MapScriptable strEventParams_4 = new MapScriptable();
        strEventParams_4.put("status", status);
        AppFactory.instance().triggerEvent(context, "im_event_query_connect_status_result", strEventParams_4);
    }

    /**
     * 操作好友请求结果回调 <br>
     * event :  <b>im_event_operate_friend_request_result</b> <br>
     * 好友操作类型 : operate<br>
     * 结果 : result<br>
     * 被操作的Uid : uid
     *
     * @param context       :上下文
     * @param operationType :操作类型
     * @param opResult      :操作结果
     * @param uid           :被操作的Uid
     */
    public static void notifyFriendOpResult(Context context, int operationType, int opResult, String uid) {
        MapScriptable strEventParams = new MapScriptable();
        strEventParams.put("operate", operationType);
        strEventParams.put("result", opResult);
        strEventParams.put("uid", uid);
        AppFactory.instance().triggerEvent(context, "im_event_operate_friend_request_result", strEventParams);
    }

	/**
	 * Adds an extension at runtime. It receives callbacks from the next one onward, and onDestroy
	 * clears it along with the rest.
	 */
	public void registerComponentLifeCycle(IComponentLifeCycle componentLifeCycle) {
		this.mComponentLifeCycles.add(componentLifeCycle);
	}

	public void unregisterComponentLifeCycle(IComponentLifeCycle componentLifeCycle) {
		this.mComponentLifeCycles.remove(componentLifeCycle);
	}

	/**
	 * 0 before any login with a uid and after logOutEvent completes.
	 */
	public long getUid() {
		return mUid;
	}
}
