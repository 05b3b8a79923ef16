/*
 * Collects the shared string keys and settings for the web container. These cover the storage
 * paths, the JavaScript and intent keys, the menu ids and events, the download event keys, the
 * overlay and navigation bar parameters, and the cookie policy values. It also holds a JavaScript
 * bridge snippet and a list of device models. isUseX5 is the only field that is not final, so it
 * is the one value here that can change at runtime.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * The class is final and its only constructor is private, so it is never instantiated.
 */
public final class WebViewConst {

	private WebViewConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static final String APP_FACTORY = "app_factory";
    /**
     * Evaluates to "app_factory/h5_app" on Android, where File.separator is "/". LocalProtocol
     * prefixes this to the component path.
     */
    public static final String FILE_STORAGE_RELATIVE_PATH = APP_FACTORY + File.separator + "h5_app";
    
	/*
	 * javascript to window接口
	 */
	public static final String KEY_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";
	
	/**
	 * 数据唯一标识
	 */
	public static final String DATA = "data";
	public static final String DATA_PATH = "data_path";
	public static final String PUBLIC = "public";
	public static final String FILE = "file:";
	public static final String HTTP = "http";

	/**
	 * javascript中的字段
	 */
	// 唯一标识
	public static final String COMPONENT_ID = "component_id";
	public static final String WANT_LOAD_URL = "wantLoadURL";
	public static final String KEY_JS_NAME = "key_js_name";
	public static final String KEY_JS_OBJECT = "key_js_object";
	public static final String WEBVIEW_TITLE = "webview_title";

	/**
	 * menu菜单
	 */
	public static final String KEY_EXTEND_MSG = "key_menu_extend_message";
	/**
	 * The stored value differs from the constant's name, so code that reads the key must use the
	 * constant, not its name.
	 */
	public static final String KEY_EXTEND_URL = "key_current_url";
	public static final String KEY_CURRENT_TITAL = "key_current_title";
	public static final String KEY_CURRENT_FAVICON = "key_current_favicon";

	/**
	 * actvity menu
	 */
	public static final String KEY_MENU_TYPE = "key_menu_parameter_type";
	public static final String KEY_MENU_ICON = "key_menu_icon";
	public static final String KEY_MENU_NAME = "key_menu_name";
	public static final String KEY_MENU_ID = "key_menu_id";
	public static final String KEY_ONCLICK_EVENT_NAME = "key_menu_click_event_name";
	public static final String KEY_CALLBACK_EVENT_NAME = "key_menu_activity_callback_event_name";
	public static final String KEY_MENU_NAME_ID="key_menu_name_id";
	public static final String KEY_MENU_ICON_RES_NAME = "key_menu_icon_res_name";
	
	/**
	 * activity任务标志参数
	 */
	public static final String ACTIVITY_TASK_FLAG = "_android_task_flag";
	public static final String KEY_NOT_REPEAT_ACTIVITY = "not_repeat_activity";
	
	/**
	 * 下载
	 */
	public static final String maf_down_start_event_name = "_maf_down_start_event_name";
	
	public static final String key_down_start_url = "key_down_start_url";

	public static final String key_down_start_user_agent = "key_down_start_user_agent";

	public static final String key_down_start_mimetype = "key_down_start_mimetype";

	public static final String key_down_start_content_length = "key_down_start_content_length";

	public static final String key_down_start_content_disposition = "key_down_start_content_disposition";
	
	/**
	 * 是否使用X5内核的标志位
	 */
	public static boolean isUseX5= true;
	
	/**
	 * overlay自定义传入字段
	 */
	public static final String maf_webview_title = "_maf_webview_title";
    public static final String maf_left_button = "_maf_left_button";
    public static final String maf_btn_ids = "_maf_btn_ids";
    public static final String maf_menu_ids = "_maf_menu_ids";
    
    /**
     * x5初始化防护的机型名单
     */
    public static final String[] X5_INIT_PREVENT_LIST = {"MIX 2", "MI 5", "R9s"};
    
	/**
	 * intent返回的返回码与resultCode
	 */
	public static final String REQUEST_CODE = "requestCode";
	public static final String RESULT_CODE = "resultCode";

	/**
	 * overlay 左侧按钮动作处理
	 */
    public static final String LEFT_BUTTON = "left_button";
    public static final String LEFT_BUTTON_BACK = "back";
    public static final String LEFT_BUTTON_CLOSE = "close";
    public static final String LEFT_BUTTON_NONE = "none";
    /**
     * 长按菜单所需参数
     */
    public static enum MenuType{
    	//基础菜单
    	BASIC("basic"),
    	//完整菜单
    	FULL("full");
    	private String value;
		/**
		 * Boolean.FALSE unboxes to false, so the print never runs.
		 */
		MenuType(String value) {
			this.value=value;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public String getValue() {
			return value;
		}
    }
    /**
     * MENU_ALL and COOKIE_POLICY_ALL share the value "all", so a check against one also matches
     * the other.
     */
    public static final String MENU_MORE = "_maf_menu";
    public static final String MENU_IDS = "menu_ids";
    public static final String MENU_ALL = "all";
    public static final String MENU_REFRESH = "maf.refresh";
    public static final String MENU_COPY = "maf.copyUrl";
    public static final String MENU_OPEN_WITH_BROWSER = "maf.openWithBrowser";
    public static final String MENU_SET_FONT = "maf.setFont";
    /**
     * Each event name mirrors a menu id, for example "maf.refresh" pairs with "event_refresh".
     */
    public static final String EVENT_MENU_REFRESH = "event_refresh";
	public static final String EVENT_MENU_COPY = "event_copyUrl";
	public static final String EVENT_MENU_OPEN_WITH_BROWSER = "event_openWithBrowser";
	public static final String EVENT_MENU_SET_FONT = "event_setFont";
	public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
	public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";
	
	/**
     * CacheOpen普通模式
     */
	public static final String CACHE_OPEN="_maf_android_temp_cache_open";
	/**
     * navigationbar背景色，和textcolor一致
     */
	public static final String MAF_NAVIGATIONBAR_BACKGROUNDCOLOR = "_maf_navigationbar_backgroundcolor";
	
    /**
     * 状态栏前景色
     */
	public static final String MAF_STATUSBAR_TEXTCOLOR = "_maf_statusbar_textcolor";
	    
	/**
     * navigationbar前景色，和backgroundcolor成对出现
     */
	public static final String MAF_NAVIGATIONBAR_TEXTCOLOR = "_maf_navigationbar_textcolor";

	/**
	 * 额外附加http headers
	 */
	public static final String KEY_ADDITIONAL_HTTP_HEADERS = "_maf_android_http_headers";
	
	/**
	 * Plain names of certificate issuers.
	 */
	public static final String GEOTRUST_CERTIFICATE= "GeoTrust";
	public static final String THAWTE_CERTIFICATE= "Thawte";
	public static final String SYMANTEC_CERTIFICATE= "Symantec";
	
	/**
     * 渐变起始位置 "num + dp"
     */
    public static final String GRADIENT_DIVIDING_INDEX = "_maf_navigationbar_opaque_dividing_index";
    
    /**
     * 是否开启手势滚动渐变
     */
    public static final String IS_SCROLL_GRADIENT = "_maf_navigationbar_is_scroll_gradient";
    /**
     * Key for the cookie policy. The values defined here are "never" and "all".
     */
    public static final String COOKIE_POLICY = "_maf_cookie_policy";
    public static final String COOKIE_POLICY_NEVER = "never";
    public static final String COOKIE_POLICY_ALL = "all";
    
    /** 背景是否透明的参数 */
	public static final String MAF_BG_TRANSPARENT = "_maf_bg_transparent";
	
	/** 是否在第三方容器中展示 **/
	public static final String MAF_IN_OTHER_CONTAINER = "_maf_in_other_container";
	
	//是否显示导航栏的参数
	public static final String MAF_SHOW_NAVIGATIONBAR = "_maf_show_navigationbar";
	
	/** 是否显示进度条参数 */
	public static final String MAF_SHOW_PROGRESS_BAR = "_maf_show_progress_bar";
	
	/**X5内核浏览器的版本号*/
	public static final String CHROMIUM_VERSION_53 = "53";
	public static final String CHROMIUM_VERSION_54 = "54";
	
	/**
	 * A JavaScript snippet of four Bridge.require calls, one per line.
	 */
	public static final String INJECT_BRIDGE =
			"Bridge.require('webcontainer');\n"+
			"Bridge.require('sdp.webcontainer');\n"+
			"Bridge.require('sys');\n"+
			"Bridge.require('sdp.sys');";
	/**关于本地动态资源的相关内容*/
	public static final String H5_APP = "h5_app/";
	public static final String LOCAL_DYNAMIC_FOLDER = "dynamic-style";
	//动态资源拦截的关键Key拼接
	public static final String INTERCEPT_KEY_DYNAMIC = "style" + File.separator + "nd-dynamic";
	
	/**
	 * 容器全局类型key值
	 */
	public static final String CONTAINER_TYPE ="type";
	/**
	 * 容器为react
	 */
	public static final String CONTAINER_REACT ="react";
	/**
	 * 容器为H5框架
	 */
	public static final String CONTAINER_H5 ="h5";
}
