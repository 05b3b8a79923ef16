/*
 * Routes page navigation for the app factory. A URL or PageUri is resolved through the configured
 * route map, checked against the registered resource protocols, and then handed to a protocol to
 * open the page, build a PageWrapper or Fragment, or open the page for a result. Calls that return
 * nothing are posted to the UI thread when made from another thread. Calls that return a result
 * map refuse to run off the UI thread and return an error map instead. Invalid targets are
 * reported through ExceptionUtils and described in the result map under "go_page_return_msg", and
 * pages that need login are wrapped in an ApfCommand that is handed to ProtocolUtils.goLogin to
 * repeat the request.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state besides the log tag, so each call reads the route map, protocols and environment
 * fresh from AppFactory and checks the configuration first.
 */
public class ApfPageImp implements IApfPage {

	private final String TAG = "ApfPageImp";

	public ApfPageImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The result map of goPageNoCaseUi is dropped here; off the UI thread the navigation is posted
	 * and runs after this method has returned.
	 */
	@Override
	public void goPage(final Context context, final String url) {
		if (ApfUiThreadUtil.isOnUiThread()) {
			goPageNoCaseUi(context, url);
		} else {
			ApfUiThreadUtil.runOnUiThread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					goPageNoCaseUi(context, url);
				}
			});
		}
	}

	/**
	 * Nothing is posted, since the result must be produced synchronously; off the UI thread the
	 * returned map carries only the ui-thread message and no error page is opened.
	 */
	@Override
	public Map<String, String> goPageWithReturn(Context context, String url) {
		Map<String, String> result;
		if (ApfUiThreadUtil.isOnUiThread()) {
			result = goPageNoCaseUi(context, url);
			// A null result (log or dev-tool URL, login needed, tab switch) passes through
			// unchanged; otherwise dealWithGoPageResult may open the error page URL from the
			// extended business layer.
			result = dealWithGoPageResult(context, result);
		} else {
			Logger.w(TAG, "不允许在非UI线程执行此操作");
			result = new HashMap<String, String>();
			result = ApfConstant.getGoPageResult(result, "This method should run in ui thread");
		}
		return result;
	}

	/**
	 * 跳转页面，不做UI线程判断
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            url
	 * @return 跳转结果，被日志/开发工具协议拦截、需要登录或切换tab时为 null
	 */
	private Map<String, String> goPageNoCaseUi(final Context context, final String url) {
		// 检查是否已配置
		AppFactory.instance().checkConfiguration();
		Map<String, String> result = null;
		// 是否是日志协议
		if (ProtocolUtils.changeLogLevel(context, url)) {
			result = null;

		} else if (ProtocolUtils.openDevTool(context, url)) {
			result = null;

		} else {
			// For ordinary URLs the steps are: route, append context params, validate, then
			// dispatch. result is created before validation so that isValidPageUrl can write a
			// specific error message into it.
			result = new HashMap<String, String>();
			Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
			PageUri pageUri = ProtocolUtils.goPageRoute(url, routeMap);
			Map<String, String> needParams = getParamsForDomain(pageUri);
			// The _ctx_ parameters from getParamsForDomain are added through
			// ProtocolUtils.addParamForWeb, and the PageUri it returns replaces the routed one.
			pageUri = ProtocolUtils.addParamForWeb(pageUri, needParams);
			// The three-argument check does not route again, because pageUri is already routed.
			// The generic URL-invalid message is added only when the check wrote none, for example
			// when it caught an exception or a non-ComponentManager protocol could not resolve the
			// URL.
			if (!this.isValidPageUrl(pageUri, false, result)) {
				reportException(1002);
				if (!result.containsKey("go_page_return_msg")) {
					result = ApfConstant.getGoPageResult(result,
							ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_INVALID.getCode()));
				}
			} else {
				// The configured main page gets _apf_main_page=true added to its params before
				// dispatch.
				if (isMainPage(pageUri)) {
					Map<String, String> param = new HashMap<String, String>();
					param.put("_apf_main_page", "true");
					pageUri.setParam(param);
				}
				boolean isNeedAuth = ProtocolUtils.needAuthCheck(pageUri);
				if (isNeedAuth) {
					// The command replays goPage with the original, unrouted url, so routing,
					// context params and validation all run again after login.
					ApfCommand apfCommand = new ApfCommand() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public Boolean execute() throws Exception {
							goPage(context, url);
							return true;
						}
					};

					ProtocolUtils.goLogin(context, apfCommand, false);
					// A null result tells the returning caller that navigation is waiting on login
					// and that no error page should be opened.
					result = null;
				} else {
					// 如果是主页的tab页面则切换
					if (null != context && context instanceof Activity) {
						// Tab switching needs an Activity whose parent implements
						// IContainInterface; a URL the container knows as a tab switches tabs and
						// returns null without going through any protocol.
						Activity activity = (Activity) context;
						Activity parentActivity = activity.getParent();
						if (null != parentActivity && parentActivity instanceof IContainInterface) {
							IContainInterface container = (IContainInterface) parentActivity;
							if (container.hasTabPage(pageUri.getPageUrl())) {
								container.goTabPage(pageUri.getPageUrl());
								return null;
							}
						}
					}

					// The agent protocol for the routed uri does the actual navigation and
					// supplies the result map.
					result = ProtocolUtils.getAgentProtocol(pageUri).goPageWithReturn(context, pageUri);
				}
			}
		}

		return result;
	}

	/**
	 * Compares with the "main_page" environment value: protocols must match, plugins are compared
	 * after ComponentEntry.getRealComponentId, and page names must be equal; params are not
	 * compared. A null pageUri gives false.
	 */
	private boolean isMainPage(PageUri pageUri) {
		boolean result = false;
		String mainPageEnv = AppFactory.instance().getEnvironment("main_page");
		if (pageUri != null) {
			PageUri mainPage = new PageUri(mainPageEnv);
			if (TextUtils.equals(mainPage.getProtocol(), pageUri.getProtocol())
					&& TextUtils
							.equals(ComponentEntry.getRealComponentId(mainPage.getPlugin()), ComponentEntry.getRealComponentId(pageUri.getPlugin()))) {
				if (TextUtils.equals(mainPage.getPageName(), pageUri.getPageName())) {
					result = true;
				}
			}

		}
		return result;
	}

	/**
	 * Routes the page URL, then validates with the one-argument isValidPageUrl, which routes the
	 * routed uri once more. The caller's params and URL query params are then copied onto it and
	 * the agent protocol builds the PageWrapper; null on any failure.
	 */
	@Override
	public PageWrapper getPage(final Context context, final PageUri pageUri) {
		PageWrapper pageWrapper = null;
		if (null == pageUri) {
			// 当前url 协议无效或者为空，请检查
			Logger.e(TAG, "当前url 协议无效或者为空，请检查!");

		} else {
			// 检查是否已配置
			AppFactory.instance().checkConfiguration();
			Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
			PageUri pageUriReturn = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
			if (!this.isValidPageUrl(pageUriReturn)) {
				// 当前url 协议无效或者为空，请检查
				reportException(1003);
			} else {
				// 处理参数
				setParam(pageUri, pageUriReturn);
				pageWrapper = ProtocolUtils.getAgentProtocol(pageUriReturn).getPage(context, pageUriReturn);
			}
		}
		return pageWrapper;
	}

	/**
	 * Uses the same routing and validation as getPage, but only a protocol extending
	 * ExtendResourceProtocol can supply a Fragment; any other protocol yields null.
	 */
	@Override
	public Fragment getFragment(Context context, PageUri pageUri) {
		Fragment fragment = null;
		if (null == pageUri) {
			// 当前url 协议无效或者为空，请检查
			Logger.e(TAG, "当前url 协议无效或者为空，请检查!");

		} else {
			// 检查是否已配置
			AppFactory.instance().checkConfiguration();
			Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
			PageUri pageUriReturn = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
			if (!this.isValidPageUrl(pageUriReturn)) {
				Map<String, Object> customInfo = new HashMap<String, Object>();
				// 模块名称
				customInfo.put("module", "appfactory");
				Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
				// Reports code 1003 inline, with the same module info, tag and level as
				// reportException.
				ExceptionUtils.uploadException("maincomponentgradle",
						1003,
						new Exception(),
						ExcLevel.WARN,
						null,
						customInfo);
			} else {
				// 处理参数
				setParam(pageUri, pageUriReturn);
				IResourceProtocol resourceProtocol = AppFactory.instance().getProtocol(pageUriReturn.getProtocol());
				if (null != resourceProtocol && resourceProtocol instanceof ExtendResourceProtocol) {
					fragment = ((ExtendResourceProtocol) resourceProtocol).getFragment(context, pageUriReturn);
				}
			}
		}
		return fragment;
	}

	/**
	 * 带回调的页面跳转
	 * 
	 * @param pageUri
	 *            目标页面
	 * @param object
	 *            ICallBackListener 或 IApfActivity
	 * @return 跳转结果，需要登录时为 null
	 */
	private Map<String, String> goPageForResultObject(final PageUri pageUri, final Object object) {

		// Starts as an empty map so validation and the error helpers have somewhere to write their
		// message.
		Map<String, String> result = new HashMap<String, String>();

		if (null == object) {
			Logger.e(TAG, "goPageForResult 回调为空，请检查!");
			result = ApfConstant.getGoPageResult(result,
					ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
		} else if (null == pageUri) {
			Logger.e(TAG, "当前 pageUri 为空，请检查!");
			result = ApfConstant.getGoPageResult(result,
					ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
		} else {
			// 检查是否已配置
			AppFactory.instance().checkConfiguration();
			Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
			PageUri pageUriReturn = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
			Map<String, String> needParams = getParamsForDomain(pageUriReturn);
			pageUriReturn = ProtocolUtils.addParamForWeb(pageUriReturn, needParams);

			// pageUriReturn is already routed, so validation does not route it again; a missing
			// specific message is filled with the generic URL-invalid one.
			if (!isValidPageUrl(pageUriReturn, false, result)) {
				reportException(1004);
				if (!result.containsKey("go_page_return_msg")) {
					result = ApfConstant.getGoPageResult(result,
							ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_INVALID.getCode()));
				}
			} else {
				// 处理参数
				setParam(pageUri, pageUriReturn);
				// 进行登录态判断
				boolean isNeedAuth = ProtocolUtils.needAuthCheck(pageUriReturn);
				// Unlike goPageNoCaseUi, params are copied before the auth check and the main-page
				// flag is never set here.
				if (isNeedAuth) {
					// The replay dispatches again on the runtime type of the callback; login is
					// started with the application context taken from AppFactory's
					// IApfApplication.
					ApfCommand apfCommand = new ApfCommand() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public Boolean execute() throws Exception {
							if (object instanceof ICallBackListener) {
								goPageForResult(pageUri, (ICallBackListener) object);
							} else if (object instanceof IApfActivity) {
								goPageForResult(pageUri, (IApfActivity) object);
							}
							return true;
						}
					};
					ProtocolUtils.goLogin(AppFactory.instance().getIApfApplication().getApplicationContext(), apfCommand, false);

					result = null;
				} else {
					// An ICallBackListener goes through the agent protocol; an IApfActivity needs
					// the registered protocol to be an ExtendResourceProtocol, otherwise the
					// protocol-invalid message is returned.
					if (object instanceof ICallBackListener) {
						result = ProtocolUtils.getAgentProtocol(pageUriReturn).goPageForResultWithReturn(pageUriReturn, (ICallBackListener) object);
					} else if (object instanceof IApfActivity) {
						IResourceProtocol protocol = AppFactory.instance().getProtocol(pageUriReturn.getProtocol());
						if ((null != protocol) && (protocol instanceof ExtendResourceProtocol)) {
							result = ((ExtendResourceProtocol) protocol).goPageForResult(pageUriReturn, (IApfActivity) object);
						} else {
							Logger.w(TAG, "protocol 为null 或者未继承ExtendResourceProtocol");
							result = ApfConstant.getGoPageResult(result,
									ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
						}
					} else {
						// Any other callback type is rejected with the param-invalid message.
						Logger.w(TAG, "回调参数类型错误");
						result = ApfConstant.getGoPageResult(result,
								ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
					}

				}
			}
		}
		return result;
	}

	/**
	 * The result map is discarded; off the UI thread the call is posted to run later.
	 */
	@Override
	public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {
		if (ApfUiThreadUtil.isOnUiThread()) {
			goPageForResultObject(pageUri, callBackListener);
		} else {
			ApfUiThreadUtil.runOnUiThread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					goPageForResultObject(pageUri, callBackListener);
				}
			});
		}
	}

	/**
	 * The same as the listener overload, but the call ends at the IApfActivity branch of
	 * goPageForResultObject.
	 */
	@Override
	public void goPageForResult(final PageUri pageUri, final IApfActivity apfActivity) {
		if (ApfUiThreadUtil.isOnUiThread()) {
			goPageForResultObject(pageUri, apfActivity);
		} else {
			ApfUiThreadUtil.runOnUiThread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					goPageForResultObject(pageUri, apfActivity);
				}
			});
		}
	}

	/**
	 * A synchronous variant; the IApfActivity's context is the one used if the error page is
	 * opened.
	 */
	@Override
	public Map<String, String> goPageForResultWithReturn(PageUri pageUri, IApfActivity apfActivity) {
		Map<String, String> result;
		if (ApfUiThreadUtil.isOnUiThread()) {
			result = goPageForResultObject(pageUri, apfActivity);
			// A null apfActivity passes a null context, so the result from
			// goPageForResultObject is returned as is.
			result = dealWithGoPageResult(null == apfActivity ? null : apfActivity.getContext(), result);
		} else {
			Logger.w(TAG, "不允许在非UI线程执行此操作");
			result = new HashMap<String, String>();
			result = ApfConstant.getGoPageResult(result, "This method should run in ui thread");
		}
		return result;
	}

	/**
	 * The listener's activity context is the one used for the error page; a null listener leaves
	 * the result untouched.
	 */
	@Override
	public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
		Map<String, String> result;
		if (ApfUiThreadUtil.isOnUiThread()) {
			result = goPageForResultObject(pageUri, callBackListener);
			result = dealWithGoPageResult(null == callBackListener ? null : callBackListener.getActivityContext(), result);
		} else {
			Logger.w(TAG, "不允许在非UI线程执行此操作");
			result = new HashMap<String, String>();
			result = ApfConstant.getGoPageResult(result, "This method should run in ui thread");
		}
		return result;
	}

	/**
	 * The public checks route the uri before validating it.
	 */
	@Override
	public boolean isValidPageUrl(PageUri pageUri) {
		return isValidPageUrl(pageUri, true);
	}

	/**
	 * The string is parsed into a PageUri as it stands, and is then routed by its page URL.
	 */
	@Override
	public boolean isValidPageUrl(String url) {
		PageUri uri = new PageUri(url);
		return isValidPageUrl(uri, true);
	}

	/**
	 * Passes no map, so error messages have nowhere to be collected.
	 */
	public boolean isValidPageUrl(PageUri pageUri, boolean isNeedRoute) {
		return isValidPageUrl(pageUri, isNeedRoute, null);
	}

	/**
	 * 是否是能跳转的合法的URL
	 * 
	 * @param pageUri
	 * @param isNeedRoute
	 *            是否先进行路由
	 * @param result
	 *            错误信息写入的map
	 * @return true is valid || false invalid
	 */
	private boolean isValidPageUrl(PageUri pageUri, boolean isNeedRoute, Map<String, String> result) {
		if (null == pageUri) {
			// 当前pageUri为空，请检查
			Logger.e(TAG, "当前pageUri为空，请检查 ");
			ApfConstant.getGoPageResult(result,
					ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
			return false;
		}
		// 检查是否已配置
		AppFactory.instance().checkConfiguration();

		// Routing may yield null even for a non-null input, which is why null is checked a second
		// time below.
		try {
			if (isNeedRoute) {
				// 路由
				Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
				pageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
			}

			if (null == pageUri) {
				// url 为空，请检查
				Logger.e(TAG, "url 为空，请检查 ");
				ApfConstant.getGoPageResult(result,
						ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
				return false;
			}

			// 1，协议是否有效
			if (!pageUri.isValid()) {
				// 当前url 协议无效，请检查
				Logger.e(TAG, "当前url 协议无效，请检查 ");
				ApfConstant.getGoPageResult(result,
						ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
				return false;
			}

			// 2，协议是否已经注册
			ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
			if (null == protocolManager) {
				Logger.e(TAG, "当前protocolManager获取失败 ");
				ApfConstant.getGoPageResult(result,
						ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
				return false;
			}
			// The concrete protocol is looked up by name through a new ApfProtocolImp; the
			// protocolManager value above is used only in the null check.
			ApfProtocolImp apfProtocolImp = new ApfProtocolImp();
			IResourceProtocol pro = apfProtocolImp.getProtocol(pageUri.getProtocol());
			if (null == pro) {
				Logger.e(TAG, "当前IResourceProtocol具体协议实例获取失败 ");
				ApfConstant.getGoPageResult(result,
						ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
				return false;
			}

			// 3，判断跳转页面是否注册
			final boolean page = pro.isUrlResolvable(pageUri);
			// Only a ComponentManager failure gets the component-not-found message; other
			// protocols return false and leave result unchanged, so callers add the generic
			// message.
			if ((!page) && pro instanceof ComponentManager) {
				ApfConstant.getGoPageResult(result,
						ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()));
			}

			return page;

		} catch (Exception e) {
			// Any exception counts as invalid and writes nothing to result.
			LogHandler.w("ApfPageImp", "isValidPageUrl error " + e.getMessage());
			return false;
		}
	}

	/**
	 * 如果pageUri 含有参数则向下透传
	 */
	private void setParam(PageUri fromPageUri, PageUri toPageUrl) {
		// Copies the caller's route params first, then the query params parsed from its page URL;
		// a null on either side makes this a no-op.
		if ((null == fromPageUri) || (null == toPageUrl)) {
			return;
		}
		// 透传原始路由的ParamMap
		Map<String, String> map = fromPageUri.getParam();
		toPageUrl.setParam(map);
		// 透传原始URL参数
		Map<String, String> urlMap = ProtocolUtils.parseParam(fromPageUri.getPageUrl());
		toPageUrl.setParam(urlMap);
	}

	/**
	 * Routes here, and then isValidPageUrl(PageUri) routes the result again, so the URL passes
	 * through the route map twice; any exception gives false.
	 */
	@Override
	public boolean urlAvailable(final String url) {
		try {
			Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
			PageUri pageUri = ProtocolUtils.goPageRoute(url, routeMap);
			return isValidPageUrl(pageUri);
		} catch (Exception e) {
			LogHandler.w("ApfPageImp", "isValidPageUrl error " + e.getMessage());
			return false;
		}
	}

	/**
	 * 上报异常，uploadException
	 * 
	 * @param statusInvalidUrl
	 */
	private void reportException(int statusInvalidUrl) {
		// The codes used here are 1002 from goPageNoCaseUi, 1003 from getPage and 1004 from
		// goPageForResultObject. Each upload carries module=appfactory under the tag
		// maincomponentgradle at WARN level.
		Map<String, Object> customInfo = new HashMap<String, Object>();
		// 模块名称
		customInfo.put("module", "appfactory");
		Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
		ExceptionUtils.uploadException("maincomponentgradle", statusInvalidUrl, new Exception(), ExcLevel.WARN, null, customInfo);
	}

	/**
	 * 处理页面跳转返回值
	 * 
	 * @param context
	 * @param result
	 *            {@link ApfConstant#getGoPageResult(Map, String)}
	 * @return Map<String, String>
	 */
	private Map<String, String> dealWithGoPageResult(Context context, Map<String, String> result) {
		// A null context or result is returned as it is, so the log-protocol, login and tab-switch
		// paths never open the error page.
		if ((null == context) || (null == result)) {
			return result;
		}
		try {
			String errorMsg = result.get("go_page_return_msg");
			// Not-implemented and off-UI-thread results are returned without opening the error
			// page.
			if (TextUtils.equals(errorMsg, "This method is not implemented")
					|| TextUtils.equals(errorMsg, "This method should run in ui thread")) {
				return result;
			}
			// The result entries are appended as params to the error page URL; an empty URL means
			// nothing is opened. goPage here runs the full routing path again, and any exception
			// is logged with result returned unchanged.
			String url = ProtocolUtils.addParams(AppFactory.instance().getApfExtendBusiness().getGoPageErrorUrl(), result, true);
			if (!TextUtils.isEmpty(url)) {
				goPage(context, url);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取页面跳转参数
	 * @param pageUri
	 * @return
	 */
	private Map<String, String> getParamsForDomain(PageUri pageUri){
		
		// Holds _ctx_appid and _ctx_orgid (empty when missing) unless an exception stops it first;
		// header entries are added only when the page params name a _maf_biz_context with a live
		// IBizContext.
		Map<String, String> needParams = new HashMap<String, String>();
		try {
			//appid
			needParams.put("_ctx_appid", AppFactory.instance().getEnvironment("appid", ""));

			// orgid
			String orgId = null;
			// orgid is read from the first KV provider matching the com.maf.unify.filter filter; a
			// missing provider or value gives an empty string.
			List<IKvDataProvider> iKvDataProvider = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter("com.maf.unify.filter");
			if ((iKvDataProvider != null) && (!iKvDataProvider.isEmpty())) {
				if (null != iKvDataProvider.get(0)) {
					orgId = iKvDataProvider.get(0).getString("_ctx_orgid");
				}
			}
			if (null == orgId) {
				orgId = "";
				Logger.w(TAG, "_ctx_orgid为空");
			}
			needParams.put("_ctx_orgid", orgId);
			
			if (null == pageUri) {
				Logger.d(TAG, "pageUri为空");
				return needParams;
			}
			
			Map<String, String> pageParams = pageUri.getParam();
			if (!pageParams.containsKey("_maf_biz_context")) {
				Logger.d(TAG, "_maf_biz_context没有设置");
				return needParams;
			}
			String businessId = pageParams.get("_maf_biz_context");
			if (TextUtils.isEmpty(businessId)) {
				Logger.w(TAG, "_maf_biz_context id 为空");
				return needParams;
			}

			IBizContext bizContext = BizContextManager.getInstance().getBizContext(businessId);
			if (null == bizContext) {
				Logger.w(TAG, businessId + "没有取到bizcontext的实例");
				return needParams;
			}

			Map<String, String> headerMap = bizContext.getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);
			if ((null == headerMap) || (headerMap.isEmpty())) {
				Logger.w(TAG, businessId + "没有取到ADD_HTTP_HEADER的key/value");
				return needParams;
			}
			Set<String> tempKeySet = new HashSet<String>();
			tempKeySet.addAll(headerMap.keySet());
			// 以 _ctx_ 前缀放入编码后的 key/value
			for (String key : tempKeySet) {
				// Both key and value are Uri-encoded and the key is prefixed; for example header
				// key "X-Org" with value "a b" becomes _ctx_X-Org=a%20b.
				needParams.put("_ctx_" + Uri.encode(key), Uri.encode(headerMap.get(key)));
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return needParams;
	}

}
