/*
 * Connects the component framework to the CloudAtlas analytics SDK through a replaceable
 * ICloudAtlasBridge. On startup it applies host overrides from the service config, registers an
 * activity lifecycle observer and initialises the bridge once. afterInit subscribes to framework
 * events, so analytics requests arrive at dealWithDataAnalyticsEvent and handler registrations
 * arrive at registerHandler. Each request carries an operate_name. It is matched
 * case-insensitively against page, event, debug, duration-tracking and register operations, in
 * that order, and forwarded to the bridge. Login and logout become profile sign-in and sign-off,
 * and an optional registered handler may rewrite event maps before they are sent.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.utils.Constant;
import com.nd.sdp.android.module.cloudatlas.activity.TestCaActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasComponent extends ComponentBase {
	// 方法名常量
	private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";

	// 数据分析事件名
	protected static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
	/**
	 * Both this event and DATA_ANALYTICS_EVENT are routed to the same method, so senders may use
	 * either name.
	 */
	protected static final String DATA_ANALYTICS_EVENT_CLOUDATLAS = "appfactory_data_analytics_event_cloudatlas";

	protected static final String OPERATE_NAME = "operate_name";
	/**
	 * Request keys. operate_param carries the main argument, which is a page name, an event id or
	 * a Boolean flag. operate_param_map carries the attribute map for oneventvalue.
	 * operate_param_value carries an Integer count. operate_param_map_value carries a sub-event id
	 * for onevent.
	 */
	private static final String OPERATE_PARAM = "operate_param";
	private static final String OPERATE_PARAM_VALUE = "operate_param_value";
	private static final String OPERATE_PARAM_MAP = "operate_param_map";
	private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

	private static final String TAG = "CloudAtlasComponent";


	/**
	 * Operation names are compared with equalsIgnoreCase, so "onEvent" and "ONEVENT" both match
	 * this constant.
	 */
	private static final String ON_EVENT = "onevent";

	private static final String ON_EVENT_VALUE = "oneventvalue";

	private static final String ON_PAUSE = "onpause";

	private static final String ON_RESUME = "onresume";

	private static final String OPEN_ACTIVITY = "openactivitydurationtrack";

	private static final String ON_PAGE_START = "onpagestart";

	private static final String ON_PAGE_END = "onpageend";

	/**
	 * The mixed case still matches any spelling, because the comparison ignores case.
	 */
	private static final String SET_DEBUG_ENABLED = "setDebugEnabled";

	protected static final String ON_ACTIVITY_PAUSE = "onactivitypause";
	protected static final String ON_ACTIVITY_RESUME = "onactivityresume";
	/**
	 * Component config properties: the bulk size defaults to 100 and the interval defaults to 120
	 * before it is scaled in initIfNeeded.
	 */
	private static final String PROPERTY_FLUSH_BULK_SIZE  = "flush_bulk_size";
	private static final String PROPERTY_FLUSH_INTERVAL  = "flush_interval";

	private static final String HANDLER = "handler";

	/**
	 * Operation that marks the next sign-in as following a registration instead of sending
	 * anything right away.
	 */
	private static final String EVENT_ANALYZE_UC_REGISTER_SUCCESS = "uc_register_success";
	private static final String KEY_UID = "uid";

	//事件分析Handler
	private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;

	/**
	 * Resume and pause callbacks from an activity whose canonical class name equals this string
	 * are not forwarded to the bridge.
	 */
	private static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";

	/**
	 * Map key under which onevent passes operate_param_map_value to the SDK.
	 */
	private static final String SUB_EVENT_ID = "subEventId";

	private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
	private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";

	/**
	 * Guards initIfNeeded so the bridge is initialised once, whichever of onInit, login, logout or
	 * an analytics request arrives first.
	 */
	private boolean hasInit = false;

	private boolean filterLifeCycleEvent = false;

	/**
	 * Replaces the bridge used by all later calls. initIfNeeded runs once, so a bridge set after
	 * initialisation never receives setErrorCallback or init from this component.
	 */
	protected void setICloudAtlasBridge(ICloudAtlasBridge ICloudAtlasBridge) {
		this.mICloudAtlasBridge = ICloudAtlasBridge;
	}

	/**
	 * Default bridge, which forwards to the static CloudAtlas SDK.
	 */
	private ICloudAtlasBridge mICloudAtlasBridge = new CloudAtlasFacade();

	/**
	 * Handed to the bridge during initialisation; SDK internal errors are only logged here.
	 */
	private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void reportInnerError(String errorContent) {
			Logger.e(TAG, "CloudAtlasSdkError:" + errorContent);
		}
	};

	/**
	 * oneventvalue requests whose event id is exactly this string are dropped but still reported
	 * as handled.
	 */
	private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";

	public CloudAtlasComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Registered in onInit. Only resume and pause act, and only for Activity contexts other than
	 * MAIN_CONTAINER; those are passed to the bridge's onResume and onPause.
	 */
	private IActivityLifeCycle observer = new IActivityLifeCycle(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCreated(Context con) {

		}

		@Override
		public void onStarted(Context con) {

		}

		@Override
		public void onResumed(Context context) {
			// getCanonicalName returns null for anonymous or local classes; equals then returns
			// false, so such activities are forwarded.
			if(context != null&& context instanceof Activity && !(MAIN_CONTAINER.equals(context.getClass().getCanonicalName()))) {
				Logger.d(TAG, "onResume from AppFactory LifeCycle");
				mICloudAtlasBridge.onResume((Activity) context);
			}
		}

		@Override
		public void onPaused(Context context) {
			if(context != null && context instanceof Activity && !(MAIN_CONTAINER.equals(context.getClass().getCanonicalName()))) {
				Logger.d(TAG, "onPause from AppFactory LifeCycle");
				mICloudAtlasBridge.onPause((Activity) context);
			}
		}

		@Override
		public void onStopped(Context con) {

		}

		@Override
		public void onDestroyed(Context con) {

		}

		@Override
		public String getName() {

			return TAG;
		}

	};

	/**
	 * switchEnv runs first so the Constant host values are already set when initIfNeeded
	 * initialises the bridge.
	 */
	@Override
	public void onInit() {

		// 根据appfactory的配置切换CloudAtlas的环境
		switchEnv();

		Logger.i(TAG, "init cloud ActivityLifecycleCallback.");

		AppFactory.instance().registerLifeCycleObserver(observer);

		initIfNeeded();
	}

	/**
	 * Synchronized so concurrent callers such as login and an analytics event cannot both see
	 * hasInit false and initialise twice.
	 */
	private synchronized void initIfNeeded() {
		if(!hasInit) {
			mICloudAtlasBridge.setErrorCallback(cloudAtlasErrorCallback);

			Logger.i(TAG, "CloudAtlas get APP_ID from config.json");
			String appid = AppFactory.instance().getEnvironment("appid", "");
			Logger.i(TAG, "CloudAtlas APP_ID:" + appid);
			// Example: appid "abc" becomes "abc_android"; an empty or whitespace-only appid is
			// passed as null.
			if (appid != null && appid.trim().length() > 0) {
				appid += "_android";
			} else {
				appid = null;
			}
			int bulkSize = getComponentConfigBean().getPropertyInt(PROPERTY_FLUSH_BULK_SIZE, 100);
			// The configured value is multiplied by 1000, so the default 120 is passed as 120000.
			int flushInterval = getComponentConfigBean().getPropertyInt(PROPERTY_FLUSH_INTERVAL, 120) * 1000;

			// Logging starts disabled; a setDebugEnabled request can turn it on later.
			mICloudAtlasBridge.setLogEnabled(false);
			mICloudAtlasBridge.init(getContext(), appid, bulkSize, flushInterval, false);
			// Set only after init returns, so if init throws, the flag stays false and the next
			// call tries again.
			hasInit = true;
		}
	}

	/**
	 * Each optional service-bean property replaces its static Constant field only when it is
	 * non-empty; otherwise the existing value is kept. These fields are global, so they are shared
	 * with everything else that reads Constant. With no config manager nothing is changed, and the
	 * current values are only logged.
	 */
	private void switchEnv() {
		String serviceId = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean configBean = configManager.getServiceBean(serviceId);
			String host = configBean.getProperty("cloud_atlas_host", null);
			if (!TextUtils.isEmpty(host)) {
				Constant.HOST = host;
				Logger.i(TAG, "CloudAtlas HOST from servicebean:" + Constant.HOST);
			}

            String configHost = configBean.getProperty("cloud_atlas_config_host", null);
            if (!TextUtils.isEmpty(configHost)) {
                Constant.CONFIG_HOST = configHost;
                Logger.i(TAG, "CloudAtlas Config HOST from servicebean:" + Constant.CONFIG_HOST);
            }

            String vTrackHost = configBean.getProperty("cloud_atlas_v_track_host", null);
            if (!TextUtils.isEmpty(vTrackHost)) {
                Constant.sVTrackHost = vTrackHost;
                Logger.i(TAG, "CloudAtlas VTrack HOST from servicebean:" + Constant.sVTrackHost);
            }

            String csHost = configBean.getProperty("cloud_atlas_cs_host", null);
            if (!TextUtils.isEmpty(csHost)) {
                Constant.sCsHost = csHost;
                Logger.i(TAG, "CloudAtlas Cs HOST from servicebean:" + Constant.sCsHost);
            }

            String uploadServiceName = configBean.getProperty("cloud_atlas_upload_service_name", null);
            if (!TextUtils.isEmpty(uploadServiceName)) {
                Constant.sUploadServiceName = uploadServiceName;
                Logger.i(TAG, "CloudAtlas Upload Service Name from servicebean:" + Constant.sUploadServiceName);
            }
		}
		// Logged whether or not a value was overridden, so the log shows the effective settings.
		Logger.i(TAG, "CloudAtlas HOST:" + Constant.HOST);
        Logger.i(TAG, "CloudAtlas Config HOST:" + Constant.CONFIG_HOST);
        Logger.i(TAG, "CloudAtlas VTrack HOST:" + Constant.sVTrackHost);
        Logger.i(TAG, "CloudAtlas Cs HOST:" + Constant.sCsHost);
        Logger.i(TAG, "CloudAtlas Upload Service Name:" + Constant.sUploadServiceName);
	}

	@Override
	public void afterInit() {
		// Dispatch is by method-name string, so renaming dealWithDataAnalyticsEvent or
		// registerHandler silently breaks event delivery.
		AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT,
				getId(), METHOD_DATA_ANALYTICS, false);
		AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT_CLOUDATLAS,
				getId(), METHOD_DATA_ANALYTICS, false);
		AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER,
				getId(), METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, false);
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Only the page name test_ca_activity is handled, by starting TestCaActivity; any other name
	 * does nothing.
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Logger.i(TAG, "CloudAtlasComponent goPage，pageName=" + pageName + ",pageUrl=" + pageUri.getPageUrl());
		if("test_ca_activity".equals(pageName)) {
			context.startActivity(new Intent(context, TestCaActivity.class));
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri,
								ICallBackListener iCallBackListener) {
		
	}

	/**
	 * Returns a wrapper only for test_ca_activity and null for every other page name.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Logger.i(TAG, "CloudAtlasComponent getPage，pageName=" + pageName + ",pageUrl=" + pageUri.getPageUrl());
		if("test_ca_activity".equals(pageName)) {
			return new PageWrapper(TestCaActivity.class.getName(), pageUri);
		}

		return null;
	}

	/**
	 * The uid entry is expected as a Long. If it is missing, an error is logged and no sign-in is
	 * sent. initIfNeeded runs first, so a login that arrives before onInit still reaches an
	 * initialised SDK.
	 */
	@Override
	public void loginEvent(MapScriptable param) {
		super.loginEvent(param);
		Long uidL = (Long)param.get(KEY_UID);
		if(uidL != null) {
			// Example: uid 12345L is signed in as "12345".
			String uid = uidL.toString();
			initIfNeeded();
			mICloudAtlasBridge.onProfileSignIn(uid);
		} else {
			Logger.e("CloudAtlasComponent", "用户id为空");
		}
	}

	@Override
	public void logOutEvent(MapScriptable param) {
		super.logOutEvent(param);
		initIfNeeded();
		// Sign-off is sent whatever the param contains.
		mICloudAtlasBridge.onProfileSignOff();
	}

	/**
	 * Returns true whenever eventId is onpagestart or onpageend, even when operate_param is not a
	 * String and only an error is logged, so the dispatcher stops here either way.
	 */
	private boolean dealWithPage(Context con, MapScriptable param, String eventId,
								 Object params) {
		boolean processed = true;
		if (eventId.equalsIgnoreCase(ON_PAGE_START)) {
			if (params != null && params instanceof String) {
				String pagename = (String) params;
				Logger.d(TAG, "onPageStart:" + pagename);
				mICloudAtlasBridge.onPageStart(pagename);
			} else {
				Logger.e(TAG, "operate_param error");
			}
		} else if (eventId.equalsIgnoreCase(ON_PAGE_END)) {
			if (params != null && params instanceof String) {
				String pagename = (String) params;
				Logger.d(TAG, "onPageEnd:" + pagename);
				mICloudAtlasBridge.onPageEnd(pagename);
			} else {
				Logger.e(TAG, "operate_param error");
			}
		} else {
			processed = false;
		}
		return processed;
	}

	/**
	 * Same contract as dealWithPage: a matched name returns true even when its parameters are
	 * invalid.
	 */
	private boolean dealWithEvent(Context con, MapScriptable param, String eventId,
								  Object params) {
		boolean processed = true;
		if (eventId.equalsIgnoreCase(ON_EVENT)) {
			if (params != null && params instanceof String) {
				String eventid = (String) params;
				Logger.d(TAG, "onEvent:" + eventid);
				// Example: operate_param "share" with operate_param_map_value "wechat" sends
				// onEvent("share", {subEventId=wechat}). If that value is empty or not a String,
				// onEvent("share") is sent instead.
				Object paramValue = param.get(OPERATE_PARAM_MAP_VALUE);
				if (paramValue != null && paramValue instanceof String && !TextUtils.isEmpty((String) paramValue)) {
					Map<String, String> map = new HashMap<>();
					map.put(SUB_EVENT_ID, (String) paramValue);
					mICloudAtlasBridge.onEvent(eventid, map);
				} else {
					mICloudAtlasBridge.onEvent(eventid);
				}
			} else {
				Logger.e(TAG, "operate_param error");
			}
		} else if (eventId.equalsIgnoreCase(ON_EVENT_VALUE)) {
			if (params != null && params instanceof String) {
				String eventid = (String) params;
				Logger.d(TAG, "onEvent:" + eventid);
				/*
				 * 过滤CloudAtlas SDK错误事件
				 */
				if(eventid.equals(CLOUDATLAS_SDK_ERROR)) {
					// The comparison is exact and case-sensitive, and the early return still
					// reports the request as processed.
					Logger.d(TAG, " filt event :" + eventid);
					return processed;
				}
				// oneventvalue requires a Map under operate_param_map; without one, nothing is
				// sent.
				Object paramValueMap = param.get(OPERATE_PARAM_MAP);
				if (paramValueMap != null && paramValueMap instanceof Map) {
					Map<String, String> map = (Map<String, String>) paramValueMap;
					// When a handler is registered, the map it returns from beforeEvent replaces
					// the original and is what gets sent.
					if (mDataAnalysisComponentHandler != null) {
						// 事件拦截
						map = (Map) mDataAnalysisComponentHandler.beforeEvent(eventid, paramValueMap);
					}

					Object paramValue = param.get(OPERATE_PARAM_VALUE);
					// An Integer count selects the counted overload: for example, value 3 sends
					// onEvent(id, map, 3). Any other type sends onEvent(id, map).
					if (paramValue != null && paramValue instanceof Integer) {
						mICloudAtlasBridge.onEvent(eventid, map, (Integer) paramValue);
					} else {
						mICloudAtlasBridge.onEvent(eventid, map);
					}
				} else {
					Logger.e(TAG, "operate_param_map error");
				}
			} else {
				Logger.e(TAG, "operate_param error");
			}
		} else {
			processed = false;
		}
		return processed;
	}

	/**
	 * 主要事件入口
	 * 
	 * @param con 上下文
	 * @param param 事件参数
	 * @return 始终为null
	 */
	public MapScriptable dealWithDataAnalyticsEvent(Context con, MapScriptable param) {
		// 进行初始化
		initIfNeeded();
		// Initialisation runs before this check, so even a call with a null argument initialises
		// the SDK.
		if(con == null || param == null) {
			Logger.e(TAG, "参数不能为空");
			return null;
		}

		// 操作名称为必须字段
		String operateName = "";
		// operate_name is cast to String; if it is missing or empty, the request ends here.
		if (param.containsKey(OPERATE_NAME)) {
			operateName = (String) param.get(OPERATE_NAME);
		}
		if(TextUtils.isEmpty(operateName)) {
			Logger.e(TAG, "operate_name 不能为空");
			return null;
		}

		// 操作参数
		Object params = null;
		if (param.containsKey(OPERATE_PARAM)) {
			params = param.get(OPERATE_PARAM);
		}

		/* onPageStart、onPageEnd */
		if(dealWithPage(con, param, operateName, params)) {
			// Checks run in order: page, event, setDebugEnabled, openactivitydurationtrack, then
			// uc_register_success. The first match ends the request.
			return null;
		}

		/* onEvent */
		if ( dealWithEvent(con, param, operateName, params)) {
			return null;
		}

		/* setDebugEnabled */
		if(operateName.equalsIgnoreCase(SET_DEBUG_ENABLED)) {
			// Only a Boolean is accepted; a String such as "true" is logged as an error.
			if (params != null && params instanceof Boolean) {
				Boolean enable = (Boolean) params;
				Logger.d(TAG, "setDebugEnabled:" + enable);
				mICloudAtlasBridge.setLogEnabled(enable);
			} else {
				Logger.e(TAG, "operate_param error");
			}
			return null;
		}

		/* openActivityDurationTrack */
		if(operateName.equalsIgnoreCase(OPEN_ACTIVITY)) {
			if (params != null && params instanceof Boolean) {
				Boolean isOpen = (Boolean) params;
				Logger.d(TAG, "openActivityDurationTrack:" + isOpen);
				mICloudAtlasBridge.openActivityDurationTrack(isOpen);
			} else {
				Logger.e(TAG, "operate_param error");
			}
			return null;
		}

		// Names that match nothing fall through and are ignored; the method always returns null.
		if (operateName.equalsIgnoreCase(EVENT_ANALYZE_UC_REGISTER_SUCCESS)) {
			// Only flags the next sign-in; nothing is sent to the SDK now.
			mICloudAtlasBridge.onRegister();
		}
		return null;
	}

	/**
	 * 注册一个自定义数据分析Handler
	 * @param con 上下文
	 * @param param 含handler的参数
	 * @return 始终为null
	 */
	public MapScriptable registerHandler(Context con,MapScriptable param) {
		if(con == null || param == null) {
			Logger.e(TAG, "参数不能为空");
			return null;
		}

		// A null handler clears any earlier registration. An object of the wrong type leaves the
		// previous handler in place.
		Object handlerObj = param.get(HANDLER);
		if(handlerObj == null) {
			mDataAnalysisComponentHandler = null;
			Logger.w(TAG, "注册的数据分析Handler为空");
		} else if(handlerObj instanceof IDataAnalysisComponentHandler){
			mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler)handlerObj;
			Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
		} else {
			Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
		}

		return null;
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("key_js_object", new CloudAtlasJsInterface());
		mapScriptable.put("key_js_name","sdp.cloudatlas");
		AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "event_register_appfactory_jsbridge", mapScriptable);
	}
}
