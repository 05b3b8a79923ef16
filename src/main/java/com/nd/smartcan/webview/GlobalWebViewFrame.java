/*
 * Wraps a web view built by an injected component factory and exposes it through the AbsWebviewExt
 * and IDispatchTouchEventCB contracts. The constructor creates the view, registers this frame as
 * its touch callback, initialises the bridge, publishes it to page JavaScript and then runs
 * initWebSetting. initWebSetting configures settings and the user agent, then installs chrome,
 * view and download callbacks that pass page events on to whatever IWebClient setWebClient stored.
 * Those callbacks read mWebClient when each event fires, so the client can be set or cleared at
 * any time, and a null client means events are dropped. The flags isError and canJsInject, the
 * cached URL and the injected-URL list are written by these callbacks and read by the public
 * methods.
 */
package com.nd.smartcan.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.outerInterface.AbsGlobWebViewExt;
import com.nd.smartcan.webview.outerInterface.AbsWebviewExt;
import com.nd.smartcan.webview.outerInterface.IDispatchTouchEventCB;
import com.nd.smartcan.webview.outerInterface.IGlobBridge;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;
import com.nd.smartcan.webview.outerInterface.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewClientCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewExt;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.IJsAccessControl;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebConfigManager;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.utils.consoleMessage.ConsoleMsgEventSave;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IFileInputResult;
import com.nd.smartcan.webview.webinterface.IGetFileInputResult;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;
import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;
import com.nd.smartcan.webview.webinterface.WebviewJsInject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局的WebView使用层
 */
public final class GlobalWebViewFrame extends AbsWebviewExt implements IDispatchTouchEventCB {
	private static final String   TAG                   = "GlobalWebViewFrame";
	/**
	 * Second JavaScript name for the same bridge object, registered at the end of the constructor
	 * under the same API-level check as ANDROID_INTERFACE_NAME.
	 */
	private static final String   VIDEO_CONTROLLER      = "local_obj";                                          //videoController 需要的js注入类名
	public static final String ANDROID_INTERFACE_NAME    = "AndroidInterface";                                   //bridge类的名称
	public static SimpleDateFormat Log_DATE = new SimpleDateFormat(
			"MM-dd HH:mm:ss.SSS");

	/**
	 * Read by every view-client and download callback when the event arrives; it is null until
	 * setWebClient is called and again after destroy, and the callbacks then skip forwarding.
	 */
	private IWebView.IWebClient       mWebClient;               //自定义的扩展WebClient实现对象
	private AbsActivity           mActivity;           //页面宿主Activity
	private IGlobWebSettings mWebSettings;       //WebSettings 用于保存配置信息
	/**
	 * Set by onReceivedError and cleared by loadUrl, reload or setIsError; while it is true,
	 * onPageStarted and onPageFinished do not notify the client.
	 */
	private boolean       isError  = false;        //记录是否是错误页面标识位
	/**
	 * Re-armed by each onPageStarted and consumed by the first onPageFinished that runs injection
	 * code, so the code runs at most once per page start.
	 */
	private boolean       canJsInject     = false; //记录是否可以注入JS代码
	/**
	 * URL of the most recent onPageFinished; it stays null until a page has finished once.
	 */
	private String        mCachedUrl;//页面缓存url
	private IGlobBridge       mDefJsBridge;
	/**
	 * Written by setHasInjectBridge and cleared when the bridge asset cannot be opened; the
	 * no-argument hasInjectBridge() asks the bridge object instead of reading this field.
	 */
	private boolean       mHasBridgeInjected     = false;//记录是否已注入NativeInterface.js代码
	/**
	 * Filled from addHasInjectBridge and from the handler-posted task in shouldInterceptRequest;
	 * entries are never removed and duplicates are kept.
	 */
	private List<String>  mBridgeInjectedUrlList = new ArrayList<String>();//记录已经注入js代码的url
	/**
	 * Set by handleTouchEventFromHtml and reset on ACTION_UP, so a claim from the page lasts for
	 * one gesture.
	 */
	private boolean       mHandleTouchFromHtml ;
	private IGlobComponentFactory mComponentFactory;
	private IWebConfigManager   mWebConfigManager;                          //配置文件支持接口类
	/**
	 * The wrapped view that nearly every public method delegates to.
	 */
	IGlobWebView mGodWebView;
	public GlobalWebViewFrame(IWebViewContainer container, AbsActivity activity, IJsAccessControl jsAccessControl,
                              IWebConfigManager configManager, IGlobComponentFactory componentFactory, IGlobBridge globBridge){
		super();
		mComponentFactory = componentFactory;
		// componentFactory must be non-null, because the view is created here from the activity's
		// context before anything else.
		mGodWebView = mComponentFactory.createWebView(activity.getContext());
		mGodWebView.setDispatchTouchEventCB(this);
		mActivity = activity;
		mWebConfigManager = configManager;

		mDefJsBridge = globBridge;
		// The bridge is initialised before it is handed to addJavascriptInterface, so pages only
		// ever see an initialised object.
		mDefJsBridge.init(container ,activity,jsAccessControl);
		// Only above JELLY_BEAN_MR1 (API 17) is the bridge exposed; on API 17 and lower neither
		// interface name is registered.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			mGodWebView.addJavascriptInterface(mDefJsBridge, ANDROID_INTERFACE_NAME);
		}

		//去掉系统自带的JS接口注入
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
			// On versions below KITKAT, removes these names, which the platform may register on
			// its own.
			mGodWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mGodWebView.removeJavascriptInterface("accessibility");
			mGodWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		// Registers console-message saving under the key "webview_consoleMsg" and passes the
		// application context rather than the activity.
		DataCollectionHandler.
				addEventSave("webview_consoleMsg", ConsoleMsgEventSave.instance(mActivity.getContext().getApplicationContext()));

		// Stays null unless the container implements IGetFileInputResult; a null container also
		// leaves it null, and it goes on to the chrome client.
		IFileInputResult fileInputResult = null;
		if( null != container && container instanceof IGetFileInputResult ) {
			fileInputResult = ((IGetFileInputResult) container).getFileInputResult();
		}
		// Must come after mGodWebView, mActivity and mWebConfigManager are assigned, because
		// initWebSetting and updateUAString read all three.
		initWebSetting( fileInputResult );

		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			mGodWebView.addJavascriptInterface(mDefJsBridge, VIDEO_CONTROLLER);
		}
	}

	public IGlobComponentFactory getComponentFactory(){
		return mComponentFactory;
	}

	/**
	 * 用于UI和业务层通讯
	 * @param url
	 */
	@Override
	public void loadUrl(String url)
	{
		// Loads only when WebViewUtil.isSafeUrl accepts the URL; otherwise the call does nothing
		// and isError keeps its old value.
		if (WebViewUtil.isSafeUrl(url))
		{
			isError = false;
			mGodWebView.loadUrl(url);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
	{
		// This overload does not consult WebViewUtil.isSafeUrl; it clears isError first and then
		// chooses how to load.
		isError = false;
		// Falls back to the plain load when the view lacks the header-capable interface or the
		// headers are null or empty, in which case any headers are ignored.
		if( !(mGodWebView instanceof IGlobWebViewExt)
				|| additionalHttpHeaders == null
				|| additionalHttpHeaders.isEmpty() )
		{
			Logger.w( TAG, "mGodWebView 不是 IGlobWebViewExt，或者additionalHttpHeaders是空 , 使用 -->  mGodWebView.loadUrl(url)" );
			mGodWebView.loadUrl(url);
			return;
		}
		((IGlobWebViewExt)mGodWebView).loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void registerWebviewScrollListener(IWebviewScrollListener webviewScrollListener)
	{
		// A no-op when the view is not an AbsGlobWebViewExt; the same holds for the other two
		// extension methods.
		if( null != mGodWebView  && mGodWebView instanceof AbsGlobWebViewExt )
		{
			((AbsGlobWebViewExt)mGodWebView).registerWebviewScrollListener(webviewScrollListener);
		}
	}

	@Override
	public void unRegisterWebviewScrollListener()
	{
		if( null != mGodWebView && mGodWebView instanceof AbsGlobWebViewExt )
		{
			((AbsGlobWebViewExt)mGodWebView).unRegisterWebviewScrollListener();
		}
	}

	@Override
	public void setAcceptThirdPartyCookies(boolean accept)
	{
		if( null != mGodWebView
				&& mGodWebView instanceof AbsGlobWebViewExt )
		{
			((AbsGlobWebViewExt)mGodWebView).setAcceptThirdPartyCookies(accept);
		}
	}

	@Override
	public void reload()
	{
		// Clearing the flag lets the reload's start and finish events reach the client again after
		// an error page.
		isError = false;
		mGodWebView.reload();
	}

	@Override
	public void goBack()
	{
		mGodWebView.goBack();
	}

	@Override
	public void setVisibility(int visibility)
	{
		mGodWebView.setVisibility(visibility);
	}

	@Override
	public void evaluateJavascript(String js)
	{
		// A null callback makes the script's result be discarded.
		evaluateJavascript( js, null );
	}

	@Override
	public void evaluateJavascript(String script, ValueCallback<String> resultCallback)
	{
		mGodWebView.runJavascript( script, resultCallback );
	}

	/**
	 * 用于生命周期管理
	 */
	@Override
	public void onPause() {
		mGodWebView.onPause();
		// Pausing also stops all DataCollection method tracing.
		DataCollection.stopAllMethodTracing();
	}

	@Override
	public void onResume() {
		mGodWebView.onResume();
	}

	@Override
	public boolean requestFocus()
	{
		return mGodWebView.requestFocus();
	}

	@Override
	public void stopLoading() {
		mGodWebView.stopLoading();
	}

	@Override
	public void setWebClient(IWebView.IWebClient client) {
		mWebClient = client;
	}

	@Override
	public void destroy() {
		// The client is detached before the view is destroyed, so callbacks fired during teardown
		// are not forwarded to it.
		stopLoading();
		setWebClient( null );
		DataCollection.stopAllMethodTracing();
		mGodWebView.destroy();
		if( null != mGodWebView && mGodWebView instanceof AbsGlobWebViewExt )
		{
			((AbsGlobWebViewExt)mGodWebView).registerWebviewScrollListener(null);
		}
	}

	@Override
	public View getView()
	{
		return mGodWebView.getWebView();
	}

	@Override
	public String getCachedUrl() {
		return mCachedUrl;
	}

	@Override
	public String getUrl() {
		return mGodWebView.getUrl();
	}

	@Override
	public boolean canGoBack() {
		return mGodWebView.canGoBack();
	}

	@Override
	public IBridge getJsBridge() {
		return mDefJsBridge;
	}


	@Override
	public void setWebViewSetting(final boolean isVerticalScrollBarEnabled) {
		Logger.d(TAG, "------setWebViewSetting--: " + isVerticalScrollBarEnabled);
		// The change is posted to the activity handler and applied later; getWebViewSetting called
		// straight afterwards may still return the old value.
		mActivity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				mGodWebView.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled);
			}
		});

	}

	/**
	 * Get the WebView Setting
	 */
	@Override
	public boolean getWebViewSetting() {
		boolean isVisible ;
		isVisible = mGodWebView.isVerticalScrollBarEnabled();
		Logger.d(TAG, "------getWebViewSetting--: " + isVisible);
		return isVisible;
	}

	/**
	 * 设置WebView的缓存模式
	 * @param isNeedCache true为LOAD_DEFAULT，false为LOAD_NO_CACHE
	 */
	@Override
	public void cacheOpen(boolean isNeedCache) {
		Logger.i(TAG, "----cache Open----- : "
				+ isNeedCache);
		// As the Javadoc states, -1 selects LOAD_DEFAULT and 2 selects LOAD_NO_CACHE;
		// initWebSetting starts with -1.
		if (isNeedCache) {
			Logger.d(TAG, "检测到" + Build.BRAND.trim() + "机器，且有网络，默认开启WebView的缓存LOAD_DEFAULT！");
			mWebSettings.setCacheMode(-1);
		} else {
			Logger.d(TAG, "检测到" + Build.BRAND.trim() + "机器，配置文件不允许其开启缓存，WebView的缓存设置为LOAD_NO_CACHE！");
			mWebSettings.setCacheMode(2);
		}
	}

	@Override
	public boolean hasInjectBridge() {
		return mDefJsBridge.hasInjectBridge();
	}

	@Override
	public int getProgress()
	{
		return mGodWebView.getProgress();
	}

	@Override
	public boolean hasInjectBridge(String url){
		// Uses exact string equality, so "page.html#a" and "page.html" count as different entries.
		return mBridgeInjectedUrlList.contains(url);
	}

	@Override
	public void addHasInjectBridge(String url) {
		// Null URLs are ignored; a URL added twice is stored twice.
		if( url != null ) {
			mBridgeInjectedUrlList.add(url);
		}
	}

	@Override
	public void setHasInjectBridge(boolean hasInjectBridge) {
		mHasBridgeInjected = hasInjectBridge;
	}

	@Override
	public void handleTouchEventFromHtml() {
		mHandleTouchFromHtml = true;
	}

	@Override
	public boolean isHandleTouchEventFromHtml() {
		return mHandleTouchFromHtml;
	}

	@Override
	public int getScrollY()
	{
		return mGodWebView.getScrollY();
	}

	@Override
	public void setBackgroundColor(int color)
	{
		if( null != mGodWebView )
		{
			mGodWebView.setBackgroundColor(color);
		}
	}

	/******************************************************************************************
	 * 以下均为内部调用，不对外公开
	 *******************************************************************************************/
	private void initWebSetting(final IFileInputResult fileInputResult) {
		Logger.d(TAG, "WebViewWrapper initWebSetting start");
		// The settings object is fetched only once; later calls reuse the cached instance.
		if (null == mWebSettings) {
			mWebSettings = mGodWebView.getSettings();
		}
		// Must follow the settings lookup because it reads and writes the user agent on
		// mWebSettings.
		updateUAString();

		//设置初始缩放比例
		mGodWebView.setInitialScale(0);

		//开启远程调试功能
		mGodWebView.setWebContentsDebuggingEnabled((mActivity.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		//开启垂直的滚动条
		mGodWebView.setVerticalScrollBarEnabled(true);


		// The same private "database" directory serves as both the AppCache path and the database
		// path.
		final String cacheDir  = mActivity.getContext().getDir("database", 0).getPath();//获得cache路径
		mWebSettings.setSavePassword(false); //关闭密码保存


		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);

		//支持缩放(屏幕下方有放大缩小悬浮图标)
		mWebSettings.setSupportZoom(true);
		// Built-in zoom stays active while the next line hides the on-screen controls, so pinch
		// zoom works without buttons.
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setDisplayZoomControls(false);


		/*------------JavaScript相关------------*/
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		/*-----------允许加载本地文件html  file协议 -------------*/
		mWebSettings.setAllowFileAccess(true);

		/*-----------判断为4.1以上加下面这2句 -------------*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// These two file-URL permissions exist only from JELLY_BEAN (API 16), hence the guard.
			mWebSettings.setAllowFileAccessFromFileURLs(true);
			mWebSettings.setAllowUniversalAccessFromFileURLs(true);
		}
		/*--------------webview的cache设置-----------*/
		//设置webview 缓存的地址
		mWebSettings.setAppCachePath(cacheDir);
		//禁用AppCache
		mWebSettings.setAppCacheEnabled(false);

		//设置 数据库缓存路径
		mWebSettings.setDatabasePath(cacheDir);
		//开启 database storage API 功能
		mWebSettings.setDatabaseEnabled(true);
		/*-----------对于自己用到sessionStorage或者localStorage的页面-----------*/
		//开启 DOM storage API 功能
		mWebSettings.setDomStorageEnabled(true);

		mWebSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式

		// The same mode that cacheOpen(true) selects; it stays in effect until cacheOpen is
		// called.
		mWebSettings.setCacheMode(-1);


		//打开网页图标数据库
		mComponentFactory.createWebIconDatabase().open(mActivity.getContext().getDir("htmlicon", 0).getPath());
		mWebSettings.setSupportZoom(true); //支持缩放
		mWebSettings.setBuiltInZoomControls(true); //启用内置缩放装置

		/**************系统版本 >= Android 5.0 时设置混合内容模式********************/
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
			mWebSettings.setMixedContentMode(2);
		}

		/*------------初始设置之后，开始设置事件监听------------*/
		mGodWebView.setWebChromeClient(new GlobWebChromeClientImp( this,fileInputResult));

		// Each callback checks mWebClient when the event occurs rather than capturing it here.
		mGodWebView.setWebViewClient(new IGlobWebViewClientCB() {


			@Override
			public boolean shouldOverrideUrlLoading(IGlobWebView view, String url) {

				// Returns true only when the client claims the URL; otherwise the view loads it
				// itself.
				if (mWebClient != null) {
					boolean result = mWebClient.shouldOverrideUrlLoading(url);
					if (result) {
						return true;
					}
				}

				return false;
			}

			@Override
			public void onPageStarted(IGlobWebView view, String url, Bitmap favicon) {
				// Every page start clears bridge state left by the previous page and re-arms
				// injection.
				canJsInject = true;
				mDefJsBridge.resetBridge();

				// Because isError is cleared only by loadUrl, reload or setIsError, a link
				// navigation that follows a failed load is not reported until one of those runs.
				if ((mWebClient != null) && !isError) {

					mWebClient.onLoadStared(url);
				}

			}

			@Override
			public void onPageFinished(IGlobWebView view, String url) {

				// Injection is skipped when WebviewJsInject returns null for this URL, or when
				// canJsInject was already consumed since the last start.
				String JsCode = WebviewJsInject.getJsCode(url, 1);//获取JS代码

				if (view != null && JsCode != null && canJsInject) {
					view.runJavascript(JsCode, null);        //执行JS代码
					canJsInject = false;
				}

				// Updated even for error pages; only the success notification is held back by
				// isError.
				mCachedUrl = url;
				if ((mWebClient != null) && !isError) {
					mWebClient.onLoadSuccess();
				}
			}

			@Override
			public IGlobWebResourceResponse shouldInterceptRequest(final IGlobWebView view, String url) {//拦截
				// The client gets the first chance: an intercepting bean with a stream is answered
				// directly, with its MIME type guessed from the URL and UTF-8 encoding.
				if (mWebClient != null) {
					IHttpRequestInterceptionBean  bean = mWebClient.shouldInterceptRequest(view.getWebView(), url);
					if (null != bean && bean.isInterception()) {
						if (null != bean.getInterceptionInputStream()) {
							String mimeType     = WebViewUtil.getMimeType(url);
							return mComponentFactory.createWebResourceResponse(mimeType, "UTF-8", bean.getInterceptionInputStream());
						} else {
							// An intercepting bean without a stream falls through to the bridge
							// check below, so the request is not blocked.
							Logger.d(TAG, "拦截了http请求，但是没有内容，内容是null ");
						}
					}
				}

				// Bridge-script URLs are answered from the bundled asset; any other URL is only
				// reported to the client through onLoadResource.
				if (WebViewUtil.filterBridgeUrl(url))        //在注入NativeInterface.js的情况下阻断该类型url的请求
				{
					try {
						InputStream is = mActivity.getContext().getAssets().open("mafwebview/NativeInterface.js");        //资源文件名固定为NativeInterface.js
						// Recording the URL is posted to the activity handler so that view.getUrl
						// runs on that thread; it stores the page URL, not the script URL.
						mActivity.getHandler().post(new Runnable() {
							@Override
							public void run() {
								String desUrl = view.getUrl();
								mBridgeInjectedUrlList.add(desUrl);
							}
						});

						// The opened asset stream is handed to the response and is not closed
						// here.
						return mComponentFactory.createWebResourceResponse("text/javascript", "UTF-8", is);
					} catch (IOException e) {
						// If the asset is missing, the flag is cleared and null is returned, so
						// the request goes on normally.
						mHasBridgeInjected = false;
						e.printStackTrace();
					}
				} else {
					if (mWebClient != null) {
						mWebClient.onLoadResource(url);
					}
				}
				// Returning null lets the view fetch the resource itself.
				return null;

			}

			@Override
			public void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl) {

				// This suppresses the start and finish notifications that follow, until a reload
				// or a new loadUrl.
				isError = true;
				if (mWebClient != null) {
					mWebClient.onLoadFail(failingUrl, errorCode);
				}

			}

			@Override
			public void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError error) {
				if( null != mWebClient ) {
					// Passes the view's current URL, not one taken from the error; the handler is
					// only passed on, and this class neither proceeds nor cancels.
					mWebClient.onReceivedSslError(view.getUrl(), handler, error);
				}
			}

			@Override
			public void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload) {
				if( null != mWebClient ) {
					mWebClient.doUpdateVisitedHistory(url, isReload);
				}
			}
		});

		mGodWebView.setDownloadListener(new IGlobDownloadListenerCB() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (mWebClient != null) {
					mWebClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
				}
			}
		});
		Logger.i(TAG, "WebViewWrapper initWebSetting end");

	}

	@SuppressLint("HardwareIds")
	private void updateUAString()
	{
		// Builds "<original UA>; SmartCanWebView/1.2.3 NetType/<v> Language/<l> PackageName/<p>
		// AppName/<a> AndoidSDKVersion/<n>", and leaves out the config part when no config manager
		// is set.
		String uaString = mWebSettings.getUserAgentString();

		StringBuilder appendUa = new StringBuilder();

		appendUa.append(uaString)
				.append("; SmartCanWebView/1.2.3 ");

		if( null != mWebConfigManager )
		{
			// Null config values become empty strings and a null net state becomes NONE, so with
			// language "en" and no app name the output reads "Language/en ... AppName/
			// AndoidSDKVersion/26".
			String appName  = (null == mWebConfigManager.getAppName()) ? "" : mWebConfigManager.getAppName();
			String pkgName  = (null == mWebConfigManager.getPackageName())  ? "" : mWebConfigManager.getPackageName();
			String language = (null == mWebConfigManager.getLanguage())      ? "" : mWebConfigManager.getLanguage();
			IWebConfigManager.NET_TYPE type = (null == mWebConfigManager.getNetState()) ? IWebConfigManager.NET_TYPE.NONE : mWebConfigManager.getNetState();

			appendUa.append("NetType/").append(type.getValue()).append(" ")
					.append("Language/").append(language).append(" ")
					.append("PackageName/").append(pkgName).append(" ")
					.append("AppName/").append(appName);
		}

		appendUa.append( " AndoidSDKVersion/" ).append( Build.VERSION.SDK_INT );

		mWebSettings.setUserAgentString(appendUa.toString() );
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev, boolean superResult) {
		boolean ret;
		// getAction is compared directly, so pointer-down and pointer-up actions carrying an index
		// fall into the final branch and return superResult.
		if( ev.getAction() == MotionEvent.ACTION_DOWN )
		{
			// On ACTION_DOWN, a claim from the page forces true even when the superclass returned
			// false; for example, after handleTouchEventFromHtml the down event returns true.
			if( mHandleTouchFromHtml || superResult)
			{
				ret = true;
			}else
			{
				ret = false;
			}
		}else if( ev.getAction() ==  MotionEvent.ACTION_UP )
		{
			// The claim is reset on ACTION_UP, so the next gesture needs a fresh
			// handleTouchEventFromHtml call.
			mHandleTouchFromHtml = false;
			ret = superResult;
		}else
		{
			ret = superResult;
		}

		return ret;
	}

	/***
	 * 判断是否已连接wifi
	 */
	private boolean judgeNetWorkStatus( AbsActivity activity )
	{
		// Returns false with a warning when the activity or either context is null.
		boolean connectResult = false;
		if( null == activity || null == activity.getContext() || null == activity.getContext().getApplicationContext() )
		{
			Logger.w( TAG, "null == activity || null == activity.getContext() || null == activity.getContext().getApplicationContext()" );
		}else
		{
			Context context = activity.getContext();
			WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			if (wifiMgr.isWifiEnabled())
			//判断wifi是否开启
			{
			    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

			    // Reports true only when Wi-Fi is enabled and the connection info has a network id
			    // other than -1.
			    if (wifiInfo.getNetworkId() != -1) {
			    	connectResult = true;
			    }
			}
		}

		return connectResult;
	}

	/**
	 * These package-private accessors let same-package code read and change isError, which gates
	 * onLoadStared and onLoadSuccess, and reach the client and the activity.
	 */
	void setIsError(boolean value)
	{
		isError = value;
	}

	boolean getIsError()
	{
		return isError;
	}

	IWebView.IWebClient getWebClient()
	{
		return mWebClient;
	}

	AbsActivity getActivity()
	{
		return mActivity;
	}
}
