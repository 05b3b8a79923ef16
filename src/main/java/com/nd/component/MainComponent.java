/*
 * Main application component that routes "cmp" page requests to container activities, reacts to
 * framework events, and manages badges, logout clean-up and location data. afterInit wires it up:
 * it registers event names together with handler names on this component, initialises data
 * transfer and crash reporting, and adds the update key-value provider. Page opening goes through
 * goPageWithReturn, which asks getPage for an activity class and then chooses the main or sub
 * container, intent flags and a one-time startup timing. Two lock-guarded lists hold shared state,
 * the badge listeners and the activities finished on logout; onDestroy nulls both, so later
 * registrations are ignored.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.common.update.UpdateKvProvider;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.app.factory.zjyx.R;
import com.nd.component.crashreport.library.component.CrashReportComponent;
import com.nd.component.devtool.DevToolActivity;
import com.nd.component.mvc.presenter.MainPresenterImp;
import com.nd.component.mvc.view.IView;
import com.nd.component.provider.PerformanceDataProvider;
import com.nd.component.utils.ContainerHelper;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainComponent extends ComponentBase implements IBadget{

	/**
	 * Upper bound, 20 * 1000 = 20000 ms, on the startup interval measured in goPageWithReturn; a
	 * longer interval is treated as dirty data and not reported.
	 */
	static final long DirtyDataTimeInterval = 20*1000;

	private final static String TAG = "MainComponent";
	public final static String MAIN = "main";
	public final static String MAIN_FRAGMENT = "main_fragment";
	public static final String URI_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
	private static final String URI_GOPAGE_ERROR = "cmp://com.nd.smartcan.appfactory.demo.main_component/gopage_error";
	private static final String METHOD_EXIT_APPLICATION = "dealWithExitApplication";
	private static final String METHOD_HIDDEN_TAB = "hiddenTab";
	private static final String METHOD_OPEN_DEVTOOL = "openDevTool";
	private static final String METHOD_TAGS_CHANGE = "dealWithTagsChange";
	public static final String SHOW_DEV_TOOLS = "develop";
	public static final String SHOW_PERFORM_TAB = "benchmark";
	//主页自己tab
	public static final String SELF_TAB = "main_self_tab";
	//webview打开的tab
	private static final String WEBVIEW_TAB = "webview";

	private Activity mAcContext;
	/**
	 * Guards every read and write of mFinishActivitiesWhenLogout, including onDestroy setting it
	 * to null.
	 */
	private final Object mFinishActivitiesLock = new Object();
	/**
	 * Weak references, so registering an activity here does not keep it alive after the system
	 * destroys it; becomes null in onDestroy.
	 */
	private List<WeakReference<Activity>> mFinishActivitiesWhenLogout = new ArrayList<WeakReference<Activity>>();
	private static final String EVENT_UC_LOGOUT = "uc_on_logout";
	private static final String METHOD_BADGET_CHANGE = "dealWithBadgetChange";

	private static final String GOPAGE_ERROR = "gopage_error";

	private CrashReportComponent crashReportComponent = null;
	//记录第一次进入主页时的pageId
	private boolean mIsFirstMainPage = true;
	/**
	 * pageId of the first container page opened, compared case-insensitively later to decide
	 * between the main and the sub container.
	 */
	private String mMainPageId = "";

	private static final String LBS_EVENT = "lbs_update_location_event";
	private static final String LBS_METHOD = "updateLocation";

	public MainComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Set once the PerformanceDataProvider has been added, so repeated "openTab" events register
	 * it only once per component instance.
	 */
	private boolean haveRegisterPro = false;
	/**
	 * Becomes true on the first non-error page launch, whether or not the timing was reported, so
	 * the startup time is measured at most once.
	 */
	private boolean haveRecord = false;

	@Override
	public void onInit() {
		// The user agent is changed only when the environment holds a Long under this key; any
		// other type or a missing value leaves the default untouched.
		Object buildTime = AppFactory.instance().getEnvironmentObject("build_time");
		if(buildTime != null && buildTime instanceof Long) {
			String userAgent = ClientResourceUtils.getMafUserAgent(getContext().getApplicationContext());
			// Appends "BuildTime/<value>" to the framework user agent and installs it as the
			// default for every later ClientResource request.
			userAgent = ClientResourceUtils.appendUserAgent(userAgent, "BuildTime/"+buildTime);
			ClientResource.setDefaultUserAgent(userAgent);
			Logger.i(TAG, "add default User-Agent BuildTime " + buildTime);
		}
	}

	@Override
	public void afterInit() {
		// Each registration pairs an event name with a handler name on this component; the logout
		// and badge events are the ones receiveEvent and dealWithBadgetChange handle.
		AppFactory.instance().registerEvent(getContext(), EVENT_UC_LOGOUT, this.getId(), EVENT_UC_LOGOUT);
		AppFactory.instance().registerEvent(getContext(), "handler_badget_change_event", this.getId(), METHOD_BADGET_CHANGE,
				true);

		// Values of 60 or less are replaced by 60, so the check interval is never below an hour;
		// for example 30 becomes 60 and 90 stays 90.
		int expireTime = getComponentConfigBean().getPropertyInt("updataGapMinute", 60);
		if (expireTime <= 60) {
			Logger.i(TAG, "配置的升级检查间隔时间有误 : " + expireTime + " , 改为默认值 60 min");
			expireTime = 60;
		}

		String jsUpdateUrl = getComponentConfigBean().getProperty("jsUpdateUrl",null);
		JsCodeUpdateManager.getInstance().setServerUrl(jsUpdateUrl);
		AppUpdate.instance().setExpireTime(expireTime);

		AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", this.getId(), "key_check_new_version_method", true);

		// 注册tag 变化 监听回调
		AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", this.getId(), METHOD_TAGS_CHANGE, true);
		// 注册通知主页面，更新未读消息个数
		AppFactory.instance().registerEvent(getContext(), "event_send_new_tab_count", this.getId(), "getNewTabCount", true);
		// 注册退出结束应用事件
		AppFactory.instance().registerEvent(getContext(), "event_exit_application", this.getId(), METHOD_EXIT_APPLICATION, true);
		// 注册打开debug工具列表事件
		AppFactory.instance().registerEvent(getContext(), "event_open_devtool", this.getId(), METHOD_OPEN_DEVTOOL, true);
		// 注册openTab事件
		AppFactory.instance().registerEvent(getContext(), "event_send_open_tab_activity", this.getId(), "openTab", true);
		//根据传入的参数来隐藏底部的tab栏
		AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_hidden_tab", this.getId(), METHOD_HIDDEN_TAB, true);

		// The Handler is created on the calling thread, so afterInit is expected to run on a
		// thread with a Looper.
		DataTransferConfiguration config2 = new DataTransferConfiguration.Builder(this.getContext()).handler(new Handler()).build();
		DataTransfer.getInstance().init(config2);
		// 根据配置判断是否过期，过期则提示
		if (MainComponentUtils.isBeyondTrialPeriod(getContext(), "trial_period", "trial_period_date")) {
			MainComponentUtils.showMessage(this.getContext(), R.string.maincomponent_expired_tips, Toast.LENGTH_LONG);
		}

		// The crash report component is created only when none is registered yet; otherwise
		// crashReportComponent stays null and the login and destroy forwards skip it.
		if (!MainComponentUtils.isCrashReportRegiester()) {
			crashReportComponent = new CrashReportComponent();
			IConfigBean configBean = crashReportComponent.getComponentConfigBean();
			if (configBean != null) {
				//如果奔溃日志组件没有配置appId，使用main组件配置的appId
				String crashAppId = configBean.getProperty("AppId", null);
				// Falls back to the main component's AppId only when the crash component has none
				// and main has a non-empty one; otherwise the crash config is left as is.
				if (crashAppId == null || TextUtils.isEmpty(crashAppId)) {
					//查看main组件中是否有配置appId，有，则使用
					String mainAppId = getProperty("AppId", null);
					if (!TextUtils.isEmpty(mainAppId)) {
						Logger.w(TAG, "使用main组件配置的奔溃日志appid" + mainAppId);
						configBean.setProperty("AppId", mainAppId);
					}
				}

			}

			crashReportComponent.initCrashReport(this.getContext());
		}

		//指定goPage 如果失败，跳转到哪个页面
		AppFactory.instance().getApfExtendBusiness()
				.setGoPageErrorUrl(URI_GOPAGE_ERROR);

		AppFactory.instance().getIApfEvent().registerEvent(getContext(),LBS_EVENT,this.getId(),LBS_METHOD,true);

		//向kv data center中注册geographic项
		try {
			// The provider is kept in mUpdateProvider, which updateLocation writes to and
			// onDestroy releases; any failure here is only logged, leaving it null.
			mUpdateProvider = new UpdateKvProvider(getContext(),AppFactory.instance().getmAppLanguageType());
			if(mUpdateProvider != null) {
				AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(mUpdateProvider);
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
	}

	@Override
	public void loginInEvent(MapScriptable data) {
		if(crashReportComponent != null){
			crashReportComponent.loginInEvent(data);
		}

		// The uid is stored only when it is a String; MainContainerActivityHelper.getUid is later
		// passed to the gray update check.
		Object uid = data.get("uid");
		if(uid != null && uid instanceof String){
			MainContainerActivityHelper.setUid(uid.toString());
		}

	}

	@Override
	public void logOutEvent(MapScriptable data) {
		super.logOutEvent(data);
		// Resets the stored uid to "0" after the base logout handling.
		MainContainerActivityHelper.setUid("0");
	}

	@Override
	public IBasePresenter getPresenterByPage(String url, IBaseView view) {
		IBasePresenter presenter = null;
		// Only the main page URI gets a presenter; every other URL returns null.
		if (URI_MAIN.equals(url)) {

			presenter = new MainPresenterImp();

			//main组件的view是由containerActivity提供的，业务本身实现mvp无法知道view是一个什么类型。
			((MainPresenterImp) presenter).cacheRealView(view);

			//类型未知，暂时先设null 。 等实际view创建后，再通过 presenter 设置给它
			((MainPresenterImp) presenter).setView(null);
		}

		return presenter;
	}

	@Override
	public void onDestroy() {

		Logger.d(TAG, "onDestroy()");

		if (crashReportComponent != null) {
			crashReportComponent.onDestroy();
			crashReportComponent = null;
		}

		// Setting the list to null makes later register and unregister calls no-ops instead of
		// adding to a destroyed component.
		synchronized (mFinishActivitiesLock){
			if(mFinishActivitiesWhenLogout != null){
				mFinishActivitiesWhenLogout.clear();
				mFinishActivitiesWhenLogout = null;
			}
		}

		// Same pattern for badge listeners: after this, registerBadgetChange ignores new listeners
		// and dealWithBadgetChange notifies nobody.
		synchronized(mBadgetListenerLock){
			if(mIBadgetChangeListener != null) {
				mIBadgetChangeListener.clear();
				mIBadgetChangeListener = null;
			}
		}
		AppFactory.instance().getIApfEvent().unRegisterEvent(getContext(),LBS_EVENT,this.getId(),LBS_METHOD,true);

		if(mUpdateProvider != null) {
			mUpdateProvider.onDestroy();
			mUpdateProvider = null;
		}
	}

	@Override
	public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
		// Starts as the "URL empty" error, returned unchanged when context or pageUri is null; a
		// successful launch returns null instead.
		Map<String, String> ret = ApfConstant.getGoPageResult(new HashMap<String,String>(),
				                                             ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
		if(context == null || pageUri == null){
			return ret;
		}
		LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());

		// getPage returns null for unsupported or non-cmp URIs and for the webview case, which
		// leads to the page-not-found result below.
		PageWrapper pageWrapper = getPage(context, pageUri);
		final ContainerHelper containerHelper = new ContainerHelper(pageUri);

		if (pageWrapper != null) {
			Intent intent = new Intent();
			intent.setClassName(context, pageWrapper.getClassName());
			Map<String, String> params = pageUri.getParam();
			// The error page is started skipping container flags and the startup timing, with the
			// NEW_TASK flag only for a non-Activity context, and returns null like any successful open.
			if(GOPAGE_ERROR.equals(pageUri.getPageName())){
				if (params != null && params.containsKey("go_page_return_msg")) {
					String goPageReturn = params.get("go_page_return_msg");
					intent.putExtra("go_page_return_msg",goPageReturn );
				}
				if(!(context instanceof Activity)){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return null;
			}
			// Container pages get a pageid, the component id and main/sub container selection;
			// other pages found by getPage are started with only the class set.
			if (containerHelper.canSupport()) {
				String pageId = null;
				if(params != null && params.containsKey("pageid")){
					pageId = params.get("pageid");
				}
				// A missing, empty or whitespace-only pageid becomes "tab".
				if(pageId == null || TextUtils.isEmpty(pageId.trim()) ){
					pageId = "tab";
				}
				intent.putExtra("pageid", pageId);
				intent.putExtra("key_maincomponent_id", getId());

				// supportEqualMain=true re-arms the first-page flag, so this call's pageId becomes
				// the new main page id.
				if (params != null) {
					if ("true".equals(params.get("supportEqualMain"))) {
						mIsFirstMainPage = true;
					}
				}
				//记录第一次进入主页时的pageId
				if (mIsFirstMainPage) {
					mIsFirstMainPage = false;
					mMainPageId = pageId;
				}
				// Example: the first call with pageid "home" records "home"; a later "news" opens
				// the sub container with KeyIsSubMainPage, while "HOME" matches and opens the main
				// container.
				final boolean isDealWithNoParamTabHost = mMainPageId.equalsIgnoreCase(pageId);
				if (!isDealWithNoParamTabHost) {
					intent.setClassName(context, containerHelper.getSubContainerClassName());
					intent.putExtra("KeyIsSubMainPage", true);
				}
				// addIntentFlags returns -1 when no flags should be added.
				int flags = MainComponentUtils.addIntentFlags(context, pageUri, isDealWithNoParamTabHost);
				if (-1 != flags) {
					intent.addFlags(flags);
				}

				// The main-page marker and the page URL are passed only when _apf_main_page is
				// exactly "true".
				if(params != null && params.containsKey("_apf_main_page") && "true".equals(params.get("_apf_main_page"))){
					intent.putExtra("_apf_main_page", true);
					intent.putExtra("url", pageUri.getPageUrl());
				}

			}

			Log.i(TAG, "send startApp-------------------------haveRecord-"+"-"+haveRecord);
			if(!haveRecord){
				haveRecord = true;
				Logger.i(TAG,"send startApp---------------------------");
				// Example: if the begin time was 5000 ms ago, 0 < 5000 < 20000 and tracing is
				// stopped and reported; 25000 ms, or a non-positive interval, is logged as dirty
				// and skipped.
				long interval = System.currentTimeMillis() - MainComponentUtils.getBeginTimeMills();
				Logger.i(TAG,"interval:"+interval +" benchmark:"+DirtyDataTimeInterval);
				if(interval < DirtyDataTimeInterval && interval > 0){
					DataCollection.stopMethodTracing(getContext(),
							"appFactoryPerformance",
							"startApp",
							ProtocolUtils.getPerInfo("startApp", "startApp", false, MainComponentUtils.getBeginTimeMills() +""));

					DataCollection.stopAllMethodTracing();
				}else{
					Logger.i(TAG,"Performance data is recorded as dirty Data. Skip");
				}
			}
			// 非Activity的context需要以新任务的方式打开
			if(!(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// Reached for every found page other than the error page; after the launch the result
			// map is dropped so callers receive null.
			context.startActivity(intent);
			ret = null;

		}else {
			// Replaces the initial "URL empty" message with "page not found".
			ret = ApfConstant.getGoPageResult(ret, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
		}

		return ret;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		goPageWithReturn(context,pageUri);

	}


	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// Only the "cmp" protocol is handled; the checks below run in order, so a page that
		// ContainerHelper supports uses the container even if its name also matches a later case.
		if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
			final ContainerHelper containerHelper = new ContainerHelper(pageUri);
			//系统组件
			if (containerHelper.canSupport()) {
				// Stops the main-page timing trace, passing the current time as its data, each
				// time a container page is resolved.
				final String pathTmp = "app_life_timegopage_main_begin";
				DataCollection.stopMethodTracing(context,
						"appFactoryPerformance",
						pathTmp,
						System.currentTimeMillis() + "");

				return new PageWrapper(containerHelper.getContainerClassName());
			}
			else if (SHOW_PERFORM_TAB.equals(pageUri.getPageName())) {//展示性能测试列表
				return new PageWrapper(ShowPerformListActivity.class.getName());
			}else if(SHOW_DEV_TOOLS.equals(pageUri.getPageName())){//展示debug工具列表
				return new PageWrapper(DevToolActivity.class.getName());
			}else if (WEBVIEW_TAB.equals(pageUri.getPageName())) {
				// The web tab is not opened here: the extracted URL is forwarded to
				// AppFactory.goPage and the method falls through to return null.
				final String url = MainComponentUtils.getUrlFromWebTab(pageUri.getPageUrl());
				AppFactory.instance().goPage(context, url);
			}else if (GOPAGE_ERROR.equals(pageUri.getPageName())) {
				// The error page wrapper keeps the pageUri, so goPageWithReturn can read
				// go_page_return_msg from its parameters.
				return new PageWrapper(com.nd.component.MainGoPageErrorActivity.class.getName(), pageUri);
			}

		}


		return null;
	}

	@Override
	public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
		// Result-returning navigation is not supported by this component; every call gets the
		// page-not-found result.
		Map<String, String> ret = ApfConstant.getGoPageResult(new HashMap<String,String>(),
				ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
		return ret;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

		goPageForResultWithReturn(pageUri, iCallBackListener);

	}

	@Override
	public MapScriptable receiveEvent(Context context, String event, MapScriptable table) {
		// The logout branch returns null directly, without calling super.receiveEvent.
		if (EVENT_UC_LOGOUT.equalsIgnoreCase(event)) {
			//注销时关闭相关页面并停止下载服务
			Logger.d(TAG, "收到 uc_on_logout,开始 finish");
			// Registered activities and update screens are finished first, then three local
			// broadcasts tell other receivers to close, and finally the download service is
			// stopped.
			quickFinishWhenLogout();
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
			localBroadcastManager.sendBroadcast(intent);
			intent = new Intent("com.nd.android.common.update.intent.action.ACTION_DOWNLOAD_EXIT");
			localBroadcastManager.sendBroadcast(intent);
			intent = new Intent("finish all activity");
			localBroadcastManager.sendBroadcast(intent);

			intent = new Intent(context, DownloadService.class);
			context.stopService(intent);
			return null;
		} else if (METHOD_BADGET_CHANGE.equals(event)) {
			return dealWithBadgetChange(context, table);
		}else if ("key_check_new_version_method".equals(event)) {
			boolean isParamNotNull = (table != null) ? true : false;
			boolean isContextNotNull= (context != null) ? true : false;
			// The update prompt is shown by default; only a Boolean in the table can turn it off.
			boolean isShowBool = true;
			LogHandler.i(this.TAG, "收到一个版本检查更新事件------------------------isParamNotNull= " + isParamNotNull + " isContextNotNull =" + isContextNotNull);
			if(isParamNotNull){
				Object isShowObject = table.get("key_check_new_version_show_message");
				if(isShowObject != null && isShowObject instanceof Boolean){
					isShowBool = (Boolean)isShowObject;
					LogHandler.i(this.TAG, "收到一个版本检查更新事件------------开启消息提示------------isShowBool= " + isShowBool);
				}
			}

			
			// Without a context no update check runs, but null is still returned.
			if(isContextNotNull){
				AppUpdate.instance().beginCheckGrayUpdate(context, new DefaultAppUpdateListener(context, isShowBool), true, true, 
						MainContainerActivity.class.getName(), MainContainerActivityHelper.getUid());
			}
			return null;
			
		}else if("openTab".equals(event)){
			// Registers the performance provider at most once, then continues to
			// super.receiveEvent.
			registerProvider(context);
		}else if(METHOD_HIDDEN_TAB.equals(event)){
			// Expects a non-null table; a non-Boolean or missing "hidden" value changes nothing.
			Object hiddenObject = table.get("hidden");
			if (hiddenObject != null && hiddenObject instanceof Boolean) {
				final boolean hidden = (boolean) hiddenObject;
				// The context must be an Activity, since it is cast before the parent check; the
				// foot container only changes when the parent implements IView.
				if (context != null && ((Activity) context).getParent() instanceof IView) {
					// true hides the tab bar with GONE, false shows it with VISIBLE; the change is
					// posted to the UI thread because the event may arrive on another thread.
					final int visibility = hidden ? View.GONE : View.VISIBLE;
					final IView footView = (IView) ((Activity) context).getParent();
					((Activity) context).runOnUiThread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							footView.setFootContainerVisibility(visibility);
						}
					});
				}

			}
		}
		return super.receiveEvent(context, event, table);
	}

	/**
	 * Notification requires a BadgetStatus under the param key; the PageUri is optional and
	 * becomes null when absent or of another type.
	 */
	public MapScriptable dealWithBadgetChange(Context context, MapScriptable param) {
		if (param != null) {
			Object pramsObject = param.get("key_handler_badget_change_event_param");
			Object pageUriObject = param.get("key_handler_badget_change_event_param_pageUri");
			String pageName = (String) param.get("key_handler_badget_change_event_param_page_name");
			BadgetStatus paramData = null;
			boolean isprams = false;
			if (pramsObject != null && pramsObject instanceof BadgetStatus) {
				isprams = true;
			}
			if (isprams) {
				paramData = (BadgetStatus) pramsObject;
				PageUri pageUri = null;
				if (pageUriObject != null && pageUriObject instanceof PageUri) {
					pageUri = (PageUri) pageUriObject;
				}

				// Listeners are called while holding the lock, in registration order, each with
				// the same status and a map whose pageUri entry may be null.
				synchronized (mBadgetListenerLock) {
					if (mIBadgetChangeListener != null && !mIBadgetChangeListener.isEmpty()) {
						Map<String,Object> paramsn = new HashMap<String,Object>();
						paramsn.put("key_handler_badget_change_event_param_pageUri",pageUri);
						for (IBadgetChangeExtendListener icl : mIBadgetChangeListener) {
							icl.onChange(pageName, paramData, paramsn);
						}

					}
				}
			}

		}
		return null;
	}

	@Override
	public BadgetStatus queryBadget(String s) {
		// Always returns null for any page name.
		return null;
	}

	/**
	 * Only IBadgetChangeExtendListener instances are stored; registering one twice makes it
	 * receive each change twice.
	 */
	private List<IBadgetChangeExtendListener> mIBadgetChangeListener = new ArrayList<IBadgetChangeExtendListener>();
	private Object mBadgetListenerLock = new Object();

	@Override
	public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
		// Other listener types are ignored silently, as are all registrations after onDestroy.
		if ((listener != null)&&(listener instanceof IBadgetChangeExtendListener)) {
			synchronized (mBadgetListenerLock) {
				if (mIBadgetChangeListener != null) {
					Logger.d(TAG, pageName + listener + "registerBadgetChange");
					mIBadgetChangeListener.add((IBadgetChangeExtendListener) listener);
				}
			}
		}
	}

	@Override
	public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
		if ((listener != null)&&(listener instanceof IBadgetChangeExtendListener)) {
			synchronized (mBadgetListenerLock) {
				if (mIBadgetChangeListener != null&&!mIBadgetChangeListener.isEmpty()) {
					// ArrayList.remove removes only the first occurrence, so a listener added
					// twice needs two unregister calls.
					mIBadgetChangeListener.remove(listener);
					Logger.d(TAG, listener + " unRegisterBadgetChange");
				}
			}
		}
	}

	/**
	 * 接收未读消息个数，大于0时触发角标变化事件
	 */
	public MapScriptable getNewTabCount(Context context, MapScriptable table) {
		// The table must hold an Integer under new_tab_num; show_red_msg is read as a Boolean.
		Integer new_tab_num = (Integer) table.get("new_tab_num");
		Boolean show_red_msg = (Boolean) table.get("show_red_msg");

		// Only a positive count raises a badge; for example 3 yields a visible HAVE_MSG badge with
		// message "3" for SELF_TAB, while 0 sends nothing.
		if (new_tab_num.intValue() > 0) {
			MapScriptable param = new MapScriptable();
			BadgetStatus bs = new BadgetStatus();
			bs.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
			bs.setMessage(String.valueOf(new_tab_num));
			bs.setIsVisible(true);
			param.put("key_handler_badget_change_event_param", bs);
			param.put("key_handler_badget_change_event_param_page_name", MainComponent.SELF_TAB);
			// Triggers the event afterInit registered, which ends in dealWithBadgetChange and the
			// registered badge listeners.
			AppFactory.instance().triggerEvent(getContext(), "handler_badget_change_event", param);
		}
		return null;
	}

	/**
	 * Broadcasts a tag reset locally, carrying source_uri when present; a NullPointerException in
	 * the block is only logged, and null is returned in every case.
	 */
	public MapScriptable dealWithTagsChange(Context context, MapScriptable table) {
		try {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("reset.tag.when.change");
			if( table!=null && table.containsKey("source_uri")) {
				String sourceUri = (String)table.get("source_uri");
				intent.putExtra("source_uri", sourceUri);
			}
			localBroadcastManager.sendBroadcast(intent);
		} catch (NullPointerException e) {
			Logger.w(TAG, "dealWithTagsChange()  NullPointerException  " + e.getMessage());
		}
		return null;
	}

	/**
	 * Holds a strong reference to the activity until destroyContext clears it.
	 */
	public void saveContext(Activity acContext) {
		mAcContext = acContext;
	}

	public void destroyContext() {
		if (mAcContext != null) {
			mAcContext = null;
		}
	}

	/**
	 * The download service is stopped before the exit broadcast is sent; null is always returned.
	 */
	public MapScriptable dealWithExitApplication(Context context, MapScriptable table){
		Intent intent = new Intent(context,  DownloadService.class);
		context.stopService(intent);
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		intent = new Intent("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
		localBroadcastManager.sendBroadcast(intent);
		return null;
	}

	//打开debug工具列表
	public MapScriptable openDevTool(Context context,MapScriptable mapScriptable){
		// No NEW_TASK flag is added here, so the context is expected to be an Activity.
		Intent intent = new Intent(context, DevToolActivity.class);
		context.startActivity(intent);
		return null;
	}

	private void registerProvider(Context context){
		// Once per component instance; later calls do nothing.
		if (!haveRegisterPro) {
			AppFactory.instance().getDataCenter().addListDataProvider(new PerformanceDataProvider(context));
			haveRegisterPro = true;
		}
	}

	/**
	 * 注销时退出部分弹出界面，比如升级界面
	 */
	private void quickFinishWhenLogout() {
		// Finishes this component's registered activities first, then asks AppUpdate to finish its
		// own.
		finishActivityWhenLogout();
		AppUpdate.instance().finishActivityWhenLogout();
	}

	/**
	 * Duplicates are allowed; each registration adds a new weak reference.
	 */
	public void registerFinishActivityWhenLogout(Activity activity) {
		synchronized (mFinishActivitiesLock){
			if(mFinishActivitiesWhenLogout != null){
				mFinishActivitiesWhenLogout.add(new WeakReference<Activity>(activity));
			}
		}
	}

	public void unregisterFinishActivityWhenLogout(Activity activity) {
		synchronized (mFinishActivitiesLock){
			if(mFinishActivitiesWhenLogout == null || mFinishActivitiesWhenLogout.isEmpty()){
				return;
			}
			WeakReference<Activity> delRef = null;
			Activity tempActivity = null;
			// Compares by identity and removes only the first matching reference.
			Iterator<WeakReference<Activity>> iter = mFinishActivitiesWhenLogout.iterator();
			while(iter.hasNext()){
				WeakReference<Activity> ref = iter.next();
				if(ref == null){
					continue;
				}
				tempActivity = ref.get();
				if(activity == tempActivity){
					delRef = ref;
					break;
				}
			}
			if(delRef != null){
				mFinishActivitiesWhenLogout.remove(delRef);
			}
		}
	}

	public void finishActivityWhenLogout() {
		synchronized (mFinishActivitiesLock){
			if(mFinishActivitiesWhenLogout == null || mFinishActivitiesWhenLogout.isEmpty()){
				return;
			}
			Activity activity = null;
			// Cleared references and activities already finishing are skipped; every other
			// registered activity is finished.
			for(WeakReference<Activity> activityRef: mFinishActivitiesWhenLogout){
				if(activityRef == null){
					continue;
				}
				activity = activityRef.get();
				if(activity == null || activity.isFinishing()){
					Logger.d(TAG, "activity is null or has finished!" );
					continue;
				}
				activity.finish();
			}

			// The whole list is cleared after a logout, so activities must register again to be
			// finished on the next one.
			mFinishActivitiesWhenLogout.clear();
		}
	}

	/**
	 * Created in afterInit, updated by updateLocation under the "geographic" key, and destroyed in
	 * onDestroy.
	 */
	private KvDataProviderBase mUpdateProvider = null;

	/**
	 * Handles the location event registered in afterInit; it always returns null, and with no
	 * provider the update is skipped.
	 */
	public MapScriptable updateLocation(final Context context,final MapScriptable mapScriptable) {
		if(mUpdateProvider == null) {
			Logger.w(TAG,"mUpdateProvider = null");
			return null;
		}
		try {
			// A missing result makes unboxing throw, which the catch below only logs; false logs
			// the error code and message.
			final Boolean result = (Boolean)mapScriptable.get("result");
			if(!result){//获取地理位置失败
				Logger.w(TAG,"获取地理位置失败，errorcode=" + mapScriptable.get("error_code")
						        +",error=" + mapScriptable.get("error"));
				return null;
			}

			final Object address = mapScriptable.get("address");
			if(address == null || !(address instanceof String)){
				return null;
			}

			// The address is a JSON string; optString gives "" for missing keys, so a missing
			// longitude stores "30.1," for latitude "30.1".
			final JSONObject job = new JSONObject((String)address);
			final String latitude = job.optString("latitude");//纬度
			final String longitude = job.optString("longitude");//经度

			// Stored as "latitude,longitude", for example "30.1,120.2".
			mUpdateProvider.upDate("geographic",latitude + "," +longitude);
		} catch (Exception e){
			// JSON parse errors and cast failures end here and are only logged.
			Logger.w(TAG,e.getMessage());
		}
		return null;
	}
}
