/*
 * Sets up this component within the app factory: it configures service base URLs, routes page
 * requests to its own activities or to pluggable channel helpers, and turns framework events into
 * EventBus posts. onInit stores the instance in a static field, initializes channels, and runs the
 * one-time static init, which reads server hosts from component config, falls back to built-in
 * defaults, and publishes them through Config.PLATFORM. It then registers a ready Observable for
 * lazy init. afterInit subscribes to framework events when running in the older app factory mode
 * and lets the legacy channel helper finish setup. Page, event and badge calls first handle known
 * names here, then walk ChannelFactory's channel map; static init depends on onInit having already
 * set sMutualComponent.
 */
package com.nd.sdp.android.module.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.util.AppLazyUtil;
import com.nd.sdp.android.module.mutual.view.base.webview.EleWebviewActivity;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.android.module.mutual.view.study.EleStudyMainFragment;
import com.nd.sdp.android.module.mutual.view.test.ElWebTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class MutualComponent extends ComponentBase implements IBadget {
	public static final String URI = "cmp://com.nd.hy.elearning/";
	private static final String TAG = "MutualComponent";
	/**
	 * getPage puts this key into the page params with the value "activity" whenever the caller
	 * left it missing or empty.
	 */
	private static final String PAGE_TYPE_KEY = "page_type_key";
	private static final String PAGE_TYPE_VALUE_ACTIVITY = "activity";
	/**
	 * Guarded by the synchronized init(), so mutualonInit runs at most once per process however
	 * many times init() is called.
	 */
	private static boolean sHasInit = false;

	private static final String UC_LOGIN_SUCCESS = "uc_on_login_success";
	private static final String UC_LOGOUT_SUCCESS = "uc_on_logout";

	public static final String NOTIFY_APP_KEY_CHANGE = "notifyAppKeyChange";
	public static final String CLOSE_MY_INTEREST_FRAGMENT = "onEleRnCloseInterest";
	public static final String USER_ROLE_CHANGE = "USERINFO_ROLE_SWITCH_EVENT";
	public static final String EVENT_APP_UPDATE_DATA = "EVENT_APP_UPDATE_DATA";
	public static final String MUTUAL_COMPONENT_ELEARNING = "main";
	public static final String MUTUAL_COMPONENT_COMPULSORY_STUDY = "forcestudy";
	public static final String MUTUAL_COMPONENT_TEST = "test";
	public static final String MUTUAL_COMPONENT_WEBVIEW = "webview";
	public static final String MUTUAL_COMPONENT_ELEARNING_FRAGMENT = "mainFragment";
	public static final String SEPARATOR = "?";
	public static final String MY_STUDY_TYPE_SEARCH = "type=search";
	public static final String MY_STUDY_TYPE_DOWNLOAD = "type=download";
	public static final String MY_STUDY_TYPE_QUESTION = "type=myqa";

	/**
	 * Fallback hosts used by setPlatfrom whenever the component config returns a null or empty
	 * host for that service.
	 */
	private static final String DEFAULT_BASEURL = "http://elearning-gateway.example";// 默认的baseUrl
	private static final String DEFAULT_OLDBASEURL = "http://legacy-api.example";// 默认的oldBaseUrl
	private static final String DEFAULT_TAGBASEURL = "http://tag-service.example";//默认的标签
	private static final String DEFAULT_RECOMMENDBASEURL = "http://recommend-service.example";//默认的推荐
	private static final String DEFAULT_AUXO_RECOMMEND_GATEWAY_BASEURL = "http://recommend-gateway.example";//默认的推荐
	private static final String DEFAULT_COMMUNITY_BASE_URL = "http://community-gateway.example";//默认的社区

	// 设为静态，方便其它类访问调用getId();
	private static ComponentBase sMutualComponent;

	/**
	 * Posted (not sticky) by handleMutualReceive with the boolean subscription state taken from a
	 * RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT event.
	 */
	public static final String EVENT_NAME_SUBSCRIBE_UPDATE_DOT = "EVENT_NAME_SUBSCRIBE_UPDATE_DOT";// 订阅更新角标

	// 消息服务 发送通知
	public static final String SEND_SUBSCRIBE_EVENT_UPDATE_DOT = "ele_subscription_state";
	// 消息服务 接收通知
	public static final String RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT = "ele_subscription_state_callback";
	// 消息服务 接收其他类型的key
	public static final String RECEIVE_SUBSCRIBE_KEY_STATE = "state";

	/**
	 * Both channel events are registered in old app factory mode and re-posted as sticky EventBus
	 * events with the raw param map.
	 */
	public static final String EVENT_CHANNEL_LOAD = "CHANNEL_LOAD";
	public static final String EVENT_CHANNEL_MINI_LOAD = "CHANNEL_MINI_LOAD";

	@Override
	public void onInit() {
		// AppContextUtil must be ready before init(), because mutualonInit passes
		// AppContextUtil.getContext() to the legacy channel helper.
		AppContextUtil.init(AppContextUtils.getContext());
		AppContextUtil.setIsReady(true);
		// Must come before init(): setPlatfrom and setSearchBtnStatus dereference sMutualComponent
		// to read config.
		sMutualComponent = this;
		MutualChannel.initChannels(AppContextUtils.getContext());

		init();

		// 注册懒加载的就绪Observable
		initLazy();
	}

	/**
	 * Publishes the ready Observable under the key "mutual" so LazyInitManager can wait on this
	 * component.
	 */
	private void initLazy() {
		Observable<Boolean> ready = ready();
		LazyInitManager.putReadyObservable("mutual", ready); //$NON-NLS-1$
	}

	/**
	 * Static and synchronized so concurrent callers cannot both see sHasInit false; the flag is
	 * set only after mutualonInit returns, so if it throws, the next call retries.
	 */
	public synchronized static void init() {
		if (!sHasInit) {
			mutualonInit();
			sHasInit = true;
		}
	}

	/**
	 * Resolves six service hosts in the same way: look up (section, key) in this component's
	 * config and use the matching default when the result is null or empty. For example, if the
	 * "elearning2"/"gateway" lookup returns "", the gateway base URL becomes DEFAULT_BASEURL.
	 */
	private static void setPlatfrom() {
		String sElearningBaseUrl;
		String sOldElearningBaseUrl;
		String sElearningTagBaseUrl;
		String sElearningRecommendBaseUrl;
		String sAuxoErecommendBaseUrl;
		String sCommunityBaseUrl;

		// The component id scopes every config lookup below to this component's own properties.
		final String sCmpSource = sMutualComponent.getId();
		String sGategay = EleConfigPropertyUtils.getServerHost(sCmpSource, "elearning2", "gateway");

		if (TextUtils.isEmpty(sGategay)) {
			sGategay = DEFAULT_BASEURL;
		}
		sElearningBaseUrl = sGategay;

		String sOldNet = EleConfigPropertyUtils.getServerHost(sCmpSource, "elearning2", "net");

		if (TextUtils.isEmpty(sOldNet)) {
			sOldNet = DEFAULT_OLDBASEURL;
		}
		sOldElearningBaseUrl = sOldNet;

		String sTagNet = EleConfigPropertyUtils.getServerHost(sCmpSource, "e_rn_tag", "host");

		if (TextUtils.isEmpty(sTagNet)) {
			sTagNet = DEFAULT_TAGBASEURL;
		}
		sElearningTagBaseUrl = sTagNet;

		String sRecommendNet = EleConfigPropertyUtils.getServerHost(sCmpSource, "erec_course", "host");

		if (TextUtils.isEmpty(sRecommendNet)) {
			sRecommendNet = DEFAULT_RECOMMENDBASEURL;
		}
		sElearningRecommendBaseUrl = sRecommendNet;

		String sAuxoRecommendNet = EleConfigPropertyUtils.getServerHost(sCmpSource, "erecommend_gateway", "host");

		if (TextUtils.isEmpty(sAuxoRecommendNet)) {
			sAuxoRecommendNet = DEFAULT_AUXO_RECOMMEND_GATEWAY_BASEURL;
		}
		sAuxoErecommendBaseUrl = sAuxoRecommendNet;

		String sCommunityNet = EleConfigPropertyUtils.getServerHost(sCmpSource, "community", "gateway");

		if (TextUtils.isEmpty(sCommunityNet)) {
			sCommunityNet = DEFAULT_COMMUNITY_BASE_URL;
		}
		sCommunityBaseUrl = sCommunityNet;

		// Argument order must match initPlatform's parameters; every parameter is a String, so
		// swapped arguments would still compile.
		initPlatform(sElearningBaseUrl, sOldElearningBaseUrl, sElearningTagBaseUrl, sElearningRecommendBaseUrl,
				sAuxoErecommendBaseUrl, sCommunityBaseUrl);
	}

	/**
	 * Replaces Config.PLATFORM with an anonymous IPlatform that captures the six final values.
	 * Later changes to config are not seen until this runs again.
	 */
	private static void initPlatform(final String baseUrl, final String getOldBaseUrl, final String tagBaseUrl, final String recommendBaseUrl,
			final String erecommendBaseUrl, final String communityBaseUrl) {
		Config.PLATFORM = new IPlatform() {

			@Override
			public String getBaseUrl() {
				return baseUrl;
			}

			@Override
			public String getOldBaseUrl() {
				return getOldBaseUrl;
			}

			@Override
			public String getTagBaseUrl() {
				return tagBaseUrl;
			}

			@Override
			public String getRecommendBaseUrl() {
				return recommendBaseUrl;
			}

			@Override
			public String getErecommendBaseUrl() {
				return erecommendBaseUrl;
			}

			@Override
			public String getCommunityBaseUrl() {
				return communityBaseUrl;
			}

		};

	}

	/**
	 * Order matters: the legacy helper initializes its channel first, then ElearningConfigs is
	 * bound to the component, and only then are the URLs and the search flag read from config.
	 */
	public static void mutualonInit() {
		 OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
		 if (oldElearningIChannelHelper != null) {
			 oldElearningIChannelHelper.onInitChannel(AppContextUtil.getContext(), sMutualComponent);
		 }
		ElearningConfigs.init(sMutualComponent);
		
		setPlatfrom();
		setSearchBtnStatus();
	}

	/**
	 * defer builds the Observable.just(true) only when someone subscribes. It emits a single true
	 * and completes, with subscription on the io scheduler and delivery on the main thread.
	 */
	public static Observable<Boolean> ready(){
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				return Observable.just(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Missing property defaults to true, so the search button shows unless the config turns it
	 * off.
	 */
	private static void setSearchBtnStatus() {
		// 老e学平台使用该值
		Config.sShowSearchBtn = sMutualComponent.getPropertyBoo("elearning_search", true);
	}

	@Override
	public void afterInit() {
		super.afterInit();
		Log.i(TAG, "afterInit");
		ElearningConfigs.init(this);
		// Each registerEvent maps a framework event to the same-named method on this component,
		// which arrives in receiveEvent. In the newer mode, no registration happens here and
		// receiveEvent reads the event name from the SmcContext instead.
		if (AppLazyUtil.isOldVersionAppFac()) {// 当前在主进程，用兼容重构之前的RN版本方式
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGIN_SUCCESS, getId(),
					UC_LOGIN_SUCCESS, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGOUT_SUCCESS, getId(),
					UC_LOGOUT_SUCCESS, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), "mutual_location", getId(),
					"mutual_location", true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT,
					getId(), RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT, true);
			AppFactory.instance().registerEvent(AppContextUtil.getContext(), CLOSE_MY_INTEREST_FRAGMENT, getId(),
					CLOSE_MY_INTEREST_FRAGMENT, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), EVENT_APP_UPDATE_DATA, getId(),
					EVENT_APP_UPDATE_DATA, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), USER_ROLE_CHANGE, getId(),
					USER_ROLE_CHANGE, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), NOTIFY_APP_KEY_CHANGE, getId(),
					NOTIFY_APP_KEY_CHANGE, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), EVENT_CHANNEL_LOAD, getId(),
					EVENT_CHANNEL_LOAD, true);
			AppFactory.instance().registerEvent(AppContextUtils.getContext(), EVENT_CHANNEL_MINI_LOAD, getId(),
					EVENT_CHANNEL_MINI_LOAD, true);
		}

		String sAppKey = ElearningConfigs.getAppKey();
		Log.i(TAG, "sAppKey=" + sAppKey);

		// The legacy helper's after-init hook runs only after the event registrations above.
		OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
		if (oldElearningIChannelHelper != null) {
			oldElearningIChannelHelper.afterInitChannel(AppContextUtil.getContext(), this);
		}

	}

	@Override
	public void onDestroy() {
		// Only the legacy helper is told about destruction; helpers in the channel map get no
		// callback here.
		OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
		if (oldElearningIChannelHelper != null) {
			oldElearningIChannelHelper.onDestroyChannel();
		}
	}

	/**
	 * main, forcestudy and webview open activities directly. Any other page is offered to each
	 * channel helper in map iteration order, and the first helper returning true ends the search.
	 * A helper that throws is logged and skipped. If none accepts the page, the legacy helper gets
	 * it.
	 */
	@Override
	public void goPage(Context context, PageUri page) {

		String pageName = page.getPageName();
		if (pageName.equals(MUTUAL_COMPONENT_ELEARNING)) {
			Intent intent = new Intent(context, EleStudyActivity.class);
			// Config.sPageType is shared static state, so the last goPage or getPage call decides
			// its value.
			Config.sPageType = MUTUAL_COMPONENT_ELEARNING;
			Map<String, String> map = page.getParam();
			if (map != null) {
				String isShowBack = map.get("is_show_back");
				if (!TextUtils.isEmpty(isShowBack)) {
					// Boolean.valueOf is true only for "true" in any letter case; for example,
					// "yes" or "1" gives false.
					boolean bIsShowBack = Boolean.valueOf(isShowBack);
					intent.putExtra("is_show_back", bIsShowBack);
				}
			}

			boolean hasChannelRole = getParamChannelRole(page.getParam());
			intent.putExtra("channelRole", hasChannelRole);
			context.startActivity(intent);
		} else if (pageName.equals(MUTUAL_COMPONENT_COMPULSORY_STUDY)) {
			Intent intent = new Intent(context, EleStudyActivity.class);
			Config.sPageType = MUTUAL_COMPONENT_COMPULSORY_STUDY;
			// Compulsory study always gets a back button; it ignores any is_show_back param.
			intent.putExtra("is_show_back", true);
			boolean hasChannelRole = getParamChannelRole(page.getParam());
			intent.putExtra("channelRole", hasChannelRole);
			context.startActivity(intent);
		} else if (pageName.equals(MUTUAL_COMPONENT_WEBVIEW)) {
			Intent intent = new Intent(context, EleWebviewActivity.class);
			Config.sPageType = MUTUAL_COMPONENT_WEBVIEW;
			// Both values are URL-decoded and then stored as Serializable extras in the bundle.
			String url = page.getParamHaveURLDecoder("load_url");
			String title = page.getParamHaveURLDecoder("title");
			Bundle bundle = new Bundle();
			bundle.putSerializable("load_url", url);
			bundle.putSerializable("title", title);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			// The prefix is URI plus "emylearn?type="; such pages get policy=mutual added to their
			// params before the channel helpers see them.
			if(page.getPageUrl().startsWith("cmp://com.nd.hy.elearning/emylearn?type=")){
				page.getParam().put("policy", "mutual");
			}
			Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
			if (channelHelperMap != null) {
				for (IChannelHelper channelHelper : channelHelperMap.values()) {
					if (channelHelper != null) {
						try {
							if (channelHelper.goPage(context, page)) {
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			 OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
			 if (oldElearningIChannelHelper != null) {
			 oldElearningIChannelHelper.goPage(context, page);
			 }
		}
	}

	/**
	 * 获取参数中是否显示角色
	 */
	private boolean getParamChannelRole(Map<String, String> param) {
		// Only an explicit "false" (any case) turns the role off. A null map, a missing key or any
		// other value, such as "no", leaves it true.
		boolean hasChannelRole = true;
		if (param != null) {
			String hasChannelRoleStr = param.get("channelRole");
			if ("false".equalsIgnoreCase(hasChannelRoleStr)) {
				hasChannelRole = false;
			}
		}
		Logger.i(TAG, "getParamChannelRole()--> hasChannelRole=" + hasChannelRole);
		return hasChannelRole;
	}

	@Override
	public PageWrapper getPage(Context context, PageUri page) {

		// Callers may pass no params at all; a fresh map is created so the page type is always
		// present.
		if (page.getParam() == null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(PAGE_TYPE_KEY, PAGE_TYPE_VALUE_ACTIVITY);
			page.setParam(map);
		} else {
			// 这一段是有些场景在caller再设置了page_type_key, 有些场景没有设置.
			String value = page.getParam().get(PAGE_TYPE_KEY);
			if (TextUtils.isEmpty(value)) {
				page.getParam().put(PAGE_TYPE_KEY, PAGE_TYPE_VALUE_ACTIVITY);
			}
		}

		String pageName = page.getPageName();
		PageWrapper pageWrapper = null;
		// Comparing with the constant first means a null page name falls through to the channel
		// helpers instead of throwing.
		if (MUTUAL_COMPONENT_ELEARNING.equals(pageName)) {
			Config.sPageType = MUTUAL_COMPONENT_ELEARNING;
			pageWrapper = new PageWrapper(EleStudyActivity.class.getName(), page);
		} else if (MUTUAL_COMPONENT_COMPULSORY_STUDY.equals(pageName)) {
			Config.sPageType = MUTUAL_COMPONENT_COMPULSORY_STUDY;
			pageWrapper = new PageWrapper(EleStudyActivity.class.getName(), page);
		} else if (MUTUAL_COMPONENT_TEST.equals(pageName)) {
			Config.sPageType = MUTUAL_COMPONENT_TEST;
			pageWrapper = new PageWrapper(ElWebTestActivity.class.getName(), page);
		} else if (MUTUAL_COMPONENT_ELEARNING_FRAGMENT.equals(pageName)) {
			pageWrapper = new PageWrapper(EleStudyMainFragment.class.getName(), page);
		} else {
			// The first helper returning a non-null wrapper wins, and exceptions are logged before
			// moving to the next helper. If no helper matches, null is returned.
			Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
			if (channelHelperMap != null) {
				for (IChannelHelper channelHelper : channelHelperMap.values()) {
					if (channelHelper != null) {
						try {
							PageWrapper channelPageWrapper = channelHelper.getPage(context, page);
							if (channelPageWrapper != null) {

								return channelPageWrapper;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return pageWrapper;
	}

	@Override
	public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nd.smartcan.appfactory.component.ComponentBase#receiveEvent(com.nd.smartcan.appfactory.appfactoryContextWrapper
	 * .SmcContext, java.lang.String, com.nd.smartcan.appfactory.nativejs.util.MapScriptable)
	 */
	@Override
	public MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {

		// In old mode, the name passed by the framework is used; in the logic process, the real
		// event name comes from the SmcContext.
		if (AppLazyUtil.isOldVersionAppFac()) {// 当前在主进程，用兼容重构之前的RN版本方式
			methodName = methodName;
		} else {// 当前在逻辑进程，从SmcContext中获取事件名称
			methodName = AppLazyUtil.getEventName(context);
		}

		Log.i(TAG, "receiveEvent,method=" + methodName);
		// Unlike goPage, every helper sees each event: local handling first, then the legacy
		// helper, then each channel helper, with exceptions logged per helper.
		handleMutualReceive(methodName, param);

		OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
		if (oldElearningIChannelHelper != null) {
			oldElearningIChannelHelper.dispatchChannelEvent(getContext(), methodName, param);
		}

		Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
		if (channelHelperMap != null) {
			for (IChannelHelper channelHelper : channelHelperMap.values()) {
				if (channelHelper != null) {
					try {
						channelHelper.dispatchChannelEvent(getContext(), methodName, param);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Event names are matched without regard to letter case.
		if (CLOSE_MY_INTEREST_FRAGMENT.equalsIgnoreCase(methodName)) {// 关闭我感兴趣
			EventBus.postEvent("ele_mf_close_my_interest_fragment");
		} else if (EVENT_APP_UPDATE_DATA.equalsIgnoreCase(methodName)) {// 用户角色改变
			// 发送消息通知
			String biz_code = (String) param.get("biz_code");
			Log.i(TAG, "bizCode:" + biz_code);
			// Only a role switch is acted on. The role is saved, and the old sticky event is
			// cleared before reposting, so late subscribers see only the newest change.
			if (USER_ROLE_CHANGE.equals(biz_code)) {  //用户角色切换
				String role = (String) param.get("value");
				ElearningConfigs.saveRole(role);
				Log.i(TAG, "role switching");
				EventBus.clearStickyEvents("ele_mf_user_change_role");
				EventBus.postEventSticky("ele_mf_user_change_role");
			}
		} else if (NOTIFY_APP_KEY_CHANGE.equalsIgnoreCase(methodName)) {
			// A missing param map or an empty appKey is logged and no event is posted.
			String appKey = ""; //$NON-NLS-1$
			if (param != null) {
				appKey = (String) param.get("appKey");
			}

			if (TextUtils.isEmpty(appKey)) {
				Log.e(TAG, "NOTIFY_APP_KEY_CHANGE: appKey is null"); //$NON-NLS-1$
			} else {
				EventBus.postEventSticky("ele_mf_app_key_change", appKey); //$NON-NLS-1$
			}

		} else if (EVENT_CHANNEL_LOAD.equalsIgnoreCase(methodName)) {// 通道回调时机
			EventBus.postEventSticky("ele_mf_channel_load", param);
		} else if (EVENT_CHANNEL_MINI_LOAD.equalsIgnoreCase(methodName)) {// 通道回调时机
			EventBus.postEventSticky("ele_mf_channel_mini_load", param);
		}

		// The result comes from the superclass; the handling above only posts side effects.
		return super.receiveEvent(context, methodName, param);
	}

	/**
	 * Branches are exclusive, so each event name triggers at most one of these handlers.
	 */
	private void handleMutualReceive(String methodName, MapScriptable param) {
		if (UC_LOGOUT_SUCCESS.equalsIgnoreCase(methodName)) {
			handleUcLogout(param);
		}

		else if ("ele_config".equalsIgnoreCase(methodName)) {
			String key = ""; //$NON-NLS-1$
			// The config key is read only for logging; nothing else acts on it.
			if (param != null && param.containsKey("e_cnf_key")) { //$NON-NLS-1$
				key = (String) param.get("e_cnf_key"); //$NON-NLS-1$
			}
			Log.i(TAG, "key=" + key);
		}

		// E学Mutual Activity 位置状态改变事件
		else if ("mutual_location".equalsIgnoreCase(methodName)) {
			if (param != null && param.containsKey("e-mutual-item-key")) {
				String state = (String) param.get("e-mutual-item-key");
				// The location state is posted only when the key is present; otherwise the event
				// is dropped.
				EventBus.postEventSticky("mutualLocation", state);
			}
			return;
		} 
		else if (UC_LOGIN_SUCCESS.equalsIgnoreCase(methodName)) {
			// getSrcKey runs asynchronously, so mfRequestChannelType is posted before the project,
			// client and app key values are updated.
			getSrcKey();
			EventBus.postEventSticky("mfRequestChannelType", new Object());
		}
		//消息订阅 返回状态
		else if (RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT.equalsIgnoreCase(methodName)) {
			boolean result = false;
			// The state value is unboxed as boolean; when it is absent, false is posted.
			if (param != null && param.containsKey(RECEIVE_SUBSCRIBE_KEY_STATE)) { //$NON-NLS-1$
				result = (boolean) param.get(RECEIVE_SUBSCRIBE_KEY_STATE);
			}
			EventBus.postEvent(EVENT_NAME_SUBSCRIBE_UPDATE_DOT, result);
		}
	}

	/*
	 * 重设config的sProjectId、sClientId和sAppKey.
	 * 
	 */
	private void getSrcKey() {

		// defer makes getSyncSrcKey run on an io thread at subscription, and the parsing below
		// runs on the main thread.
		Observable.defer(new Func0<Observable<String>>() {
			@Override
			public Observable<String> call() {
				return Observable.just(ElearningConfigs.getSyncSrcKey());
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
				// mfAucUserLoginSuccess is posted on completion and on error alike, so listeners
				// hear about login whether or not the key was parsed.
				EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());
			}

			@Override
			public void onError(Throwable e) {
				EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());
			}

			@Override
			public void onNext(String srcKeyKey) {
				// Expected form is "projectId:clientId:appKey"; for example, "12:34:abc" sets 12,
				// 34 and "abc". An empty id part becomes 0, so ":34:abc" gives projectId 0. Since
				// split drops trailing empty strings, "12:34:" yields only two parts and nothing
				// is changed.
				if (!TextUtils.isEmpty(srcKeyKey) && !"::".equals(srcKeyKey)) {
					String[] strings = srcKeyKey.split(":");
					if (strings != null && strings.length >= 3) {
						Config.sProjectId = TextUtils.isEmpty(strings[0]) ? 0 : Long.valueOf(strings[0]);
						Config.sClientId = TextUtils.isEmpty(strings[1]) ? 0 : Long.valueOf(strings[1]);
						Config.sAppKey = strings[2]; // 第三个参数是appkey
					}
				}
			}
		});
	}

	/**
	 * Logout runs only when the "success" value's string form equals "true".
	 */
	private void handleUcLogout(MapScriptable param) {
		if (param != null && TextUtils.equals(param.get("success").toString(), "true")) {
			//登出
			ElearningConfigs.logout();
		}
	}

	/**
	 * Returns the status from the first IELBadget helper that gives a non-null result, or null
	 * when none does.
	 */
	@Override
	public BadgetStatus queryBadget(String tag) {

		Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
		if (channelHelperMap != null) {
			for (IChannelHelper channelHelper : channelHelperMap.values()) {
				if (channelHelper != null && channelHelper instanceof IELBadget) {
					IELBadget ielBadget = (IELBadget)channelHelper;
					if(ielBadget.queryBadget(tag) == null){
						continue;
					}
					return ielBadget.queryBadget(tag);
				}
			}
		}
		return null;
	}

	/**
	 * The listener is registered with every IELBadget helper, so it may receive changes from
	 * several channels.
	 */
	@Override
	public void registerBadgetChange(String tag, IBadgetChangeListener listener) {

		Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
		if (channelHelperMap != null) {
			for (IChannelHelper channelHelper : channelHelperMap.values()) {
				if (channelHelper != null && channelHelper instanceof IELBadget) {
					IELBadget ielBadget = (IELBadget)channelHelper;
					ielBadget.registerBadgetChange(tag, listener);
				}
			}
		}
	};

	/**
	 * Mirrors registration: the listener is removed from every IELBadget helper in the map.
	 */
	@Override
	public void unRegisterBadgetChange(String tag, IBadgetChangeListener listener) {

		Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
		if (channelHelperMap != null) {
			for (IChannelHelper channelHelper : channelHelperMap.values()) {
				if (channelHelper != null && channelHelper instanceof IELBadget) {
					IELBadget ielBadget = (IELBadget)channelHelper;
					ielBadget.unRegisterBadgetChange(tag, listener);
				}
			}
		}
	}
}
