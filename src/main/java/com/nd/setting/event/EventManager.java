/*
 * Dispatches settings-related app-factory events (language, app version, cache, log upload, user
 * config and tab badges) to handler methods and returns their replies as MapScriptable maps.
 * registerEvent subscribes a component id to event names and binds each to a method name. The
 * framework then calls receiveEvent with that method name, and it switches to the matching
 * handler. The "socialSettingHandler" entry first turns an event name into a method name and
 * re-enters receiveEvent. Handlers share state through the static BadgeManager flags and the
 * CacheManager singleton, and they ask listening screens to re-query a value by posting a
 * StatusRefreshEvent that carries the event name on the default EventBus.
 */
package com.nd.setting.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.cache.CacheManager;
import com.nd.setting.module.cache.CacheUtils;
import com.nd.setting.module.log.model.UploadLogService;
import com.nd.setting.module.setting.event.entity.StatusRefreshEvent;
import com.nd.setting.utils.ToastHelper;
import com.nd.setting.utils.NetworkUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.SettingLanguageHelper;
import com.elnerel.nd.social.settingui.ChangeUserConfigService;

import de.greenrobot.event.EventBus;

import utils.EventAspect;

@SuppressWarnings("unchecked")
public enum EventManager {
	INSTANCE;

	private static final String TAG = EventManager.class.getName();

	EventManager() {
		// Reference to the hotfix Hack class; never executed
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Binds seven event names to this component id. The fourth argument of each call is the method
	 * name later handed to receiveEvent, so renaming a case string there without changing it here
	 * stops delivery.
	 */
	public void registerEvent(Context context,String id){
		AppFactory.instance().registerEvent(context, "event_app_language_changed", id, "appLanguageChanged", true);
		AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE", id, "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE.Method", true);
		AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_UPLOAD_LOG", id, "com.nd.social.appsetting.EVENT_UPLOAD_LOG.Method", true);
		AppFactory.instance().registerEvent(context, "com.nd.log_collect", id, "logCollect", true);
		AppFactory.instance().getIApfEvent().registerEvent(context, "event_appsettting_common_switch_status_change", id, "switchStatus", true);
		AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG", id, "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG.Method", false);
		AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_CHANGE_STATUS", id, "com.nd.social.appsetting.EVENT_CHANGE_STATUS.Method", false);

	}
	/**
	 * Returns null when smContext is null, when methodName is null or empty, or when no case
	 * matches. Otherwise it returns whatever the chosen handler returns. For example,
	 * "onGetCacheSize" yields a map whose "status" holds the formatted cache size.
	 */
	public MapScriptable receiveEvent(SmcContext smContext, String methodName, MapScriptable param) {
		MapScriptable result = null;
		if (smContext != null && !TextUtils.isEmpty(methodName)) {
			Context context = smContext.getContext();
			switch (methodName) {
				// Generic entry point: the real target is derived from the event name carried in
				// smContext, not from methodName.
				case "socialSettingHandler":
					result = handleOnGeneralEvent(smContext, param);
					break;
				case "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE.Method":
					result = handleOnLanguageFetchEvent(context, param);
					break;
				case "appLanguageChanged":
					result = handleOnLanguageChangedEvent(context, param);
					break;
				case "checkNewVersion":
					result = handleOnCheckNewVersionEvent(context, param);
					break;
				case "onCheckUpdateVersion":
					result = handleOnCheckNewVersionCommonEvent(context, param);
					break;
				case "onCheckNewVersionResult":
					result = handleOnCheckNewVersionResultEvent(context, param);
					break;
				case "onFetchAppVersionName":
					result = handleOnGetVersionNameEvent(context, param);
					break;
				case "onAppNewVersionBadge":
					result = handleOnGetVersionBadgeEvent(context, param);
					break;
				case "onClearCache":
					result = handleOnClearCacheEvent(context, param);
					break;
				case "onGetCacheSize":
					result = handleOnGetCacheSizeEvent(context, param);
					break;
				case "handle_appsetting_get_cache_info":
					result = handleOnGetCacheInfoEvent(context, param);
					break;
				case "com.nd.social.appsetting.EVENT_UPLOAD_LOG.Method":
					result = handleOnUploadLogEvent(context, param);
					break;
				case "getNewTabCount":
					result = handleGetNewTabCountEvent(context, param);
					break;
				case "logCollect":
					result = handleOnUploadLogBackgroundEvent(context, param);
					break;
				case "com.nd.social.appsetting.EVENT_CHANGE_STATUS.Method":
					result = handleOnChangeUserConfigEvent(context, param);
					break;
				case "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG.Method":
					result = handleOnQueryUserConfigEvent(context, param);
					break;

			}
		}

		return result;
	}

	/**
	 * Maps an event name to one of the method names handled in receiveEvent. For example,
	 * "event_setting_cache_info" becomes "handle_appsetting_get_cache_info" and ends in
	 * handleOnGetCacheInfoEvent. An unknown name leaves methodName null, so receiveEvent returns
	 * null.
	 */
	private MapScriptable handleOnGeneralEvent(SmcContext smContext, MapScriptable param) {
		String eventName = smContext.getEventName();
		String methodName = null;
		MapScriptable result = null;
		if (!TextUtils.isEmpty(eventName)) {
			switch (eventName) {
				case "event_app_language_changed":
					methodName = "appLanguageChanged";
					break;
				case "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version":
					methodName = "checkNewVersion";
					break;
				case "handler_app_update_event":
					methodName = "onCheckUpdateVersion";
					break;
				case "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version":
					methodName = "onCheckNewVersionResult";
					break;
				case "com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME":
					methodName = "onFetchAppVersionName";
					break;
				case "com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE":
					methodName = "onAppNewVersionBadge";
					break;
				case "event_appsettting_get_cache_info":
					methodName = "onClearCache";
					break;
				case "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE":
					methodName = "onGetCacheSize";
					break;
				case "event_setting_cache_info":
					methodName = "handle_appsetting_get_cache_info";
					break;
				case "event_send_new_tab_count":
					methodName = "getNewTabCount";
					break;
			}

			// Cannot loop, since no mapped method name is "socialSettingHandler".
			result = receiveEvent(smContext, methodName, param);
		}
		return result;
	}


	/**
	 * Replies with {"status": display name of the current app language}. Any exception from the
	 * lookups turns the reply into null instead of propagating.
	 */
	private MapScriptable handleOnLanguageFetchEvent(Context context, MapScriptable param) {
		MapScriptable result = new MapScriptable();
		try {
			String languageType = AppFactory.instance().getAppLanguageType();
			String language = SettingLanguageHelper.getInstance().getLanguageName(languageType);

			result.put("status", language);
		} catch (Exception e) {
			result = null;
		}

		return result;

	}

	/**
	 * Only notifies EventBus subscribers; the caller gets no reply.
	 */
	private MapScriptable handleOnLanguageChangedEvent(Context context, MapScriptable param) {
		EventBus.getDefault().post(new LanguageChangeEvent());
		return null;
	}

	/**
	 * "have_new_version" must hold a Boolean. A missing key or another type fails at the cast and
	 * is swallowed by the empty catch. Unlike handleOnCheckNewVersionResultEvent, a false value
	 * leaves BadgeManager untouched.
	 */
	public MapScriptable handleOnCheckNewVersionEvent(Context context, MapScriptable param) {
		try {
			if (param != null) {
				boolean have_new_version = (boolean) param.get("have_new_version");
				Logger.i("checkNewVersiontime", DateUtil.getTime());
				if (have_new_version) {
					BadgeManager.setTabNewVersionFlag(context);
					EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	private MapScriptable handleOnCheckNewVersionCommonEvent(final Context context, MapScriptable param) {
		// The work is posted to the UI handler so the Toast and the trigger run on the main
		// thread. This method returns null before that check has run.
		AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
			{
				// Reference to the hotfix Hack class; never executed
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Offline, the version check is never triggered and the user only sees the
				// network-unavailable toast.
				if (NetworkUtils2.isNetworkAvailable(context)) {
					EventAspect.statisticsEvent(context, "setting_app001001004", null);
					AppFactory.instance().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", null);

				} else {
					Toast.makeText(context, context.getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
				}
			}
		});
		return null;
	}

	private MapScriptable handleOnCheckNewVersionResultEvent(Context context, MapScriptable param) {
		if (param != null) {
			// There is no try/catch here, so a missing or non-Boolean "have_new_version" throws
			// out of this method to the caller.
			boolean have_new_version = (boolean) param.get("have_new_version");
			Logger.i("checkNewVersiontime", DateUtil.getTime());
			if (have_new_version) {
				BadgeManager.setTabNewVersionFlag(context);
				BadgeManager.setHasNewVersion(true);
			} else {
				BadgeManager.setHasNewVersion(false);
			}
			// Posted for both outcomes, so the version row redraws its badge whether the flag was
			// set or cleared.
			EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
		}
		return null;
	}


	/**
	 * Reads versionName of this app's own package and puts it into the root-page format string as
	 * "status". "badge" is added only while BadgeManager reports a new version. If the package
	 * lookup fails, version stays null and the reply is null.
	 */
	private MapScriptable handleOnGetVersionNameEvent(Context context, MapScriptable param) {
		Log.d(TAG, "onFetchAppVersionName");
		String version = null;
		try {
			String pkName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e("handleOnGetVersionNameEvent", e.getMessage());
		}
		MapScriptable result = null;
		if (version != null) {
			result = new MapScriptable();
			result.put("status", String.format(context.getString(R.string.setting_version_name_format_in_root_page), version));
			if (BadgeManager.isHasNewVersion()) result.put("badge", context.getString(R.string.setting_version_badge_new));
		}
		return result;
	}

	/**
	 * Replies with a "badge" text only when a new version is flagged; otherwise null.
	 */
	private MapScriptable handleOnGetVersionBadgeEvent(Context context, MapScriptable param) {
		Log.d(TAG, "onAppNewVersionBadge");
		if(BadgeManager.isHasNewVersion()){
			MapScriptable result = new MapScriptable();
			result.put("badge", context.getString(R.string.setting_version_badge_new));
			return result;
		}else{
			return null;
		}

	}

	/**
	 * Records the statistic, clears the cache and confirms with a toast. Any exception skips the
	 * remaining steps silently.
	 */
	private MapScriptable handleOnClearCacheEvent(Context context, MapScriptable param) {
		Log.d(TAG, "onClearCache");
		try{
			EventAspect.statisticsEvent(context, "setting_app001001012", null);
			CacheManager.getInstance().clearCache(context);
			ToastHelper.showToast(R.string.setting_clear_cache_success);
		}
		catch(Exception e){}
		// Outside the try, so the cache-size row is told to refresh even when clearing failed.
		EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
		return null;
	}

	private MapScriptable handleOnGetCacheInfoEvent(Context context, MapScriptable param) {
		// A null param yields null, although param is not read otherwise.
		if(null == param){
			return null;
		}
		CacheManager mCacheManager = CacheManager.getInstance();
		// Recomputed first so the size and paths returned below reflect the cache as it is now.
		mCacheManager.updateCacheSize(context);
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("settingCacheSize",mCacheManager.getCacheSize());
		mapScriptable.put("pathsSet", mCacheManager.getCachePaths());
		EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));

		return mapScriptable;
	}


	/**
	 * Always returns a map whose "status" is the formatted cache size, or "" when the size is 0 or
	 * CacheManager is unavailable.
	 */
	private MapScriptable handleOnGetCacheSizeEvent(Context context, MapScriptable param) {
		Log.d(TAG, "onGetCacheSize");

		String strCacheSize = null;
		CacheManager mCacheManager = CacheManager.getInstance();
		if (null != mCacheManager) {
			mCacheManager.updateCacheSize(context);
			// A size of 0 leaves strCacheSize null, which the empty check below turns into "".
			if (mCacheManager.getCacheSize() > 0) {
				strCacheSize = CacheUtils.formatSize(mCacheManager.getCacheSize());
			}
			long maxClickpoint = SettingComponent.getmMaxClearCacheTriggerValue();
			// When CacheUtils.isOverLimit flags the current size against the configured trigger
			// value, an asynchronous clear starts. The status returned by this call still shows
			// the size measured before clearing.
			if(CacheUtils.isOverLimit(mCacheManager.getCacheSize(),maxClickpoint)){
				mCacheManager.clearCache(context, new CacheManager.CacheClearListener() {
					{
						// Reference to the hotfix Hack class; never executed
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClearCompleted() {
						Log.d(TAG, "onGetCacheSize->onClearCompleted");

						// Once the clear finishes, listeners re-query the size, which replaces the
						// stale value returned earlier.
						EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
					}
				});
			}

		}

		if (TextUtils.isEmpty(strCacheSize)) {
			strCacheSize = "";
		}
		MapScriptable data = new MapScriptable();
		data.put("status", strCacheSize);
		return data;
	}

	private MapScriptable handleOnUploadLogEvent(Context context, MapScriptable param) {
		// Only records the statistic and opens the upload-log page; the upload itself happens
		// there.
		EventAspect.statisticsEvent(context, "setting_app001001010", null);
		ComponentPageFactory.INSTANCE.goPage(context, "cmp://com.nd.social.appsetting/upload_log");
		return null;
	}

	private MapScriptable handleOnUploadLogBackgroundEvent(Context context, MapScriptable param) {

		// param must not be null. If "content" is missing, String.valueOf gives the text "null",
		// and that is passed on.
		UploadLogService.getInstance().upLoadingFileFromPush(null,String.valueOf(param.get("content")));
		return null;
	}

	private MapScriptable handleOnChangeUserConfigEvent(Context context, MapScriptable param) {

		// Passes the service's reply straight back; param is ignored.
		return ChangeUserConfigService.getInstance().updateUserConfig();
	}

	private MapScriptable handleOnQueryUserConfigEvent(Context context, MapScriptable param) {

		// Same delegation as the change handler; the query result is the reply.
		return ChangeUserConfigService.getInstance().queryUserConfig();
	}

	private MapScriptable handleGetNewTabCountEvent(Context context, MapScriptable param) {

		try {
			if (param != null) {
				// "new_tab_num" must hold an Integer. Otherwise the cast throws, the empty catch
				// swallows it and the badges stay as they were.
				BadgeManager.setNewTabNum((int) param.get("new_tab_num"));
				// The new-tab flag is set only when the count is positive and tab display is
				// enabled. For example, 3 with the config on calls setTabNewTabFlag, while 0, or
				// any count with the config off, clears flag 2.
				if (!(BadgeManager.getNewTabNum() > 0 && ComponentConfig.INSTANCE.isShowTabConfig())) {
					BadgeManager.clearTabFlag(context, 2);
				} else {
					BadgeManager.setTabNewTabFlag(context);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

}
