/*
 * Static helpers let a web view react to four named events: registering a script bridge object,
 * registering a menu item, copying the current page URL, and opening that URL in an external
 * browser. isWebViewWantMonitorEvent tells a caller which event names are handled, and
 * monitorEvent sends those same names to the matching handler along with a parameter map. Each
 * handler reads its inputs from string keys in that map. Menu items and bridge modules are handed
 * to the JsBridgeManager singleton, while copying and opening act directly through the given
 * Context. getCustomHeaders is separate from the events: it turns an encoded JSON string into a
 * header map.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewActivityHelper {

	/**
	 * Private, so this class of static methods cannot be instantiated.
	 */
	private WebViewActivityHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String TAG = "WebViewActivityHelper";

	/**
	 * Returns true for exactly the four event names that monitorEvent dispatches, so the two lists
	 * must be kept in step. A null or unknown event gives false, because each comparison calls
	 * equals on the literal.
	 */
	public static boolean isWebViewWantMonitorEvent(String event) {
		boolean result = false;
		if ("event_register_appfactory_jsbridge".equals(event)) {
			result = true;
		}else if ("event_register_appfactory_menu".equals(event)) {
			result = true;
		}else if ("event_copyUrl".equals(event)) {
			result = true;
		}else if ("event_openWithBrowser".equals(event)) {
			result = true;
		}
		return result;
	}

	/**
	 * Unknown events are ignored. Handler return values are discarded, and any exception is logged
	 * here rather than passed to the caller.
	 */
	public static void monitorEvent(Context context, String event,Map param){
		try {		
			if ("event_register_appfactory_jsbridge".equals(event)) {
				registerJsBridge(context,param);
			}else if ("event_register_appfactory_menu".equals(event)) {
				registerMenu(context,param);
			}else if ("event_copyUrl".equals(event)) {
				copyUrl(context,param);
			}else if ("event_openWithBrowser".equals(event)) {
				openWithBrowser(context,param);
			}
		} catch (Exception e) {
			Logger.w(TAG, "monitorEvent Exception " + e.getMessage());
		}
	}
	/**
	 * 注册菜单
	 * @param table 参数表
	 */
	public static MapScriptable registerMenu(Context context, Map table){
		try {
			if (table == null) {
				Logger.w(TAG,"\u53d1\u73b0\u6ce8\u518c\u7684\u83dc\u5355\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
			}
			
			// Concatenating with an empty string turns a missing value into the literal text
			// "null". Only menuId and menuName check for null first and fall back to an empty
			// string, which the check below then rejects.
			String nameId = table.get("key_menu_name_id") + "";
			String menuId = table.get("key_menu_id") == null ? "" : table.get("key_menu_id") +""; 
			String menuName = table.get("key_menu_name") == null ? "" : table.get("key_menu_name") + "";
			String onClickEvent = table.get("key_menu_click_event_name") + "";
			String onCallBackEvent = table.get("key_menu_activity_callback_event_name") + "";
			Object menuIcon = table.get("key_menu_icon");
			String menuIconResName = table.get("key_menu_icon_res_name") + "";
			String extendMsg = table.get("key_menu_extend_message") + "";
			
			WebViewConst.MenuType menuType = (WebViewConst.MenuType) table.get("key_menu_parameter_type");
			// A menu is registered only when both its id and its name are non-empty. A missing
			// type defaults to BASIC, so for example an entry with only an id and a name becomes a
			// basic menu.
			if (!TextUtils.isEmpty(menuId) && !TextUtils.isEmpty(menuName)) {
				if (menuType == null) {
					menuType = WebViewConst.MenuType.BASIC;
				}
				MenuBean bean = new MenuBean();
				bean.setExtendMsg(extendMsg);
				bean.setMenuId(menuId);
				bean.setMenuName(menuName);
				bean.setOnClickEventName(onClickEvent);
				bean.setOnCallbackName(onCallBackEvent);
				bean.setType(menuType);
				bean.setMenuNameResourceId(nameId);
				// The icon is set only when the value is a Drawable, since instanceof is false for
				// null. Any other value is logged and the menu is registered without an icon.
				if (null == menuIcon || !(menuIcon instanceof Drawable)){
					Logger.i(TAG, "\u6ce8\u518c\u7684\u83dc\u5355 menuIcon \u4e0d\u662fDrawable\u7c7b\u578b id\u662f" + menuId + "menuName=" + menuName);
				}else{
					bean.setMenuIcon((Drawable)(menuIcon));
				}
				
				bean.setMenuIconResName(menuIconResName);
				JsBridgeManager.getInstance().regiestMenu(bean);
			}else{
				Logger.w(TAG,"\u65e0\u6548\u7684webview\u83dc\u5355\uff0cid\u548c\u540d\u5b57\u4e24\u8005\u90fd\u4e0d\u80fd\u4e3a\u7a7a");
			}
		} catch (NullPointerException e) {
			Logger.w(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * 拷贝链接
	 * @param table 参数表
	 */
	public static MapScriptable copyUrl(Context context,Map table){
		if (null == context|| null == context.getApplicationContext()) {
			Logger.w(TAG, "null == context || null == context.getApplicationContext()");
			return null;
		}
		try {
			if (table == null) {
				Logger.w(TAG,"\u53d1\u73b0\u62f7\u8d1d\u7684\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
			}else {
				// The URL is read as a String and copied as is, so a missing key puts null on the
				// clipboard. The toast is shown after the copy.
				String url = (String) table.get("key_current_url");
				ClipboardManager c = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(url);
				Toast.makeText(context, context.getString(R.string.appfactory_webview_copy_to_clipboard),Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * 用浏览器打开连接 
	 * @param table 参数表
	 */
	public static MapScriptable openWithBrowser(Context context, Map table){
		try {
			if (table == null) {
				Logger.w(TAG,"\u53d1\u73b0\u62f7\u8d1d\u7684\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
			}
			String url = (String) table.get("key_current_url");
			if (TextUtils.isEmpty(url)) {
				Logger.w(TAG, "\u53d1\u73b0\u94fe\u63a5\u662f\u7a7a\uff0c\u65e0\u6cd5\u6253\u5f00");
			}else {

				// The URL must start with http, https or ftp, followed by either a dotted host
				// ending in a 2 to 6 letter suffix or four dot-separated groups of 1 to 3 digits.
				// An optional port and path may follow.
				Pattern p = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
					Pattern.CASE_INSENSITIVE);
				Matcher matcher = p.matcher(url);
				if (!matcher.lookingAt()) {
					Toast.makeText(context, context.getString(R.string.appfactory_webview_is_not_url), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();        
					intent.setAction("android.intent.action.VIEW");  
					Uri content_url = Uri.parse(url);      
					intent.setData(content_url);   
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return null;
	}

	/**
	 * 注册jsbridge
	 * @param table 参数表
	 */
	public static MapScriptable registerJsBridge(Context context, Map table){ 
		
		try {
			Object obj = table.get("key_js_object");
			String jsName = (String)table.get("key_js_name");
			Logger.i(TAG, "name is "+ jsName + " \u5bf9\u8c61\u4e0d\u4e3a\u7a7a" +( obj == null) );
			if (obj != null) {
				IJsModule module = null;
				// Objects that already implement IJsModule are registered directly. Any other
				// object is wrapped in an AdapterJsModule under jsName. A null object registers
				// nothing.
				if ( obj instanceof IJsModule) {
					module = (IJsModule)obj;
				}else{
					module = new AdapterJsModule(jsName, obj);
				}
				JsBridgeManager.getInstance().registerJsBirdge(module);
			}
		} catch (NullPointerException e) {
			Logger.w(TAG, e.getMessage());
		}
		return null;
	}

	// 支持自定义header信息
	public static  Map<String ,String> getCustomHeaders(String headObString)
	{
		Map<String,String> headers = null;
		// Empty or null input returns null rather than an empty map.
		if (TextUtils.isEmpty(headObString))
		{
		} else{
			headers = new HashMap<String, String>();
			String headJOB = ProtocolUtils.UriDecode(headObString);
			//解析json串
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.setTimeZone(TimeZone.getDefault());
				// The decoded string is parsed as a JSON object. If parsing fails, the error is
				// logged and the map stays empty, so callers get an empty map in that case and
				// null only for empty input.
				headers.putAll(mapper.readValue(headJOB, Map.class));
			} catch (Exception e) {
				Logger.e(TAG, "getCustomHeaders json parse error " + e.getMessage());
			}  
		}
		
		return headers;
	}
}
