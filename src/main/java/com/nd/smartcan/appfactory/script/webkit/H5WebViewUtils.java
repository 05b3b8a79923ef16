/*
 * Builds the Intent that opens an H5 page from a PageUri. getPage accepts only the http, https,
 * online and local protocols. It picks the fragment-based H5containerActivity or WebViewActivity
 * according to the main component's is_use_fragment_webview property. It then calls
 * setStartIntentExtra to copy the URL and the recognised page parameters into Intent extras.
 * parseJsonArrayStrToArray turns the JSON-array text of the menu and button id parameters into
 * string lists for those extras.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述 WebView工具管理类 <br>
 * 模块名称 H5WebViewUtils <br>
 * 所属包名 com.nd.smartcan.appfactory.script.webkit <br>
 */
public final class H5WebViewUtils {
    private static final String TAG = "WebViewUtils";

    public H5WebViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置打开Webview页面的Intent数据
     * @param context
     * @param page
     * @param intent
     * @return
     */
    public static boolean setStartIntentExtra(Context context, PageUri page, Intent intent) {
        // Returns true whenever both page and intent are non-null, even if the parameter map is
        // null or holds none of the recognised keys.
        boolean ret = false;
        if (null != page && null != intent) {
            ret = true;
            Map<String, String> mapParam = page.getParam();
            String wantLoadURL = page.getPageUrl();
            // The URL and the not_repeat_activity flag are set whenever page and intent are
            // present; the parameter copies below are skipped when getParam() returns null.
            intent.putExtra("wantLoadURL", wantLoadURL);
            intent.putExtra("not_repeat_activity", true);
            if (null != mapParam) {
                if (mapParam.containsKey("webview_title")) {
                    intent.putExtra("webview_title", mapParam.get("webview_title"));
                }

                if (mapParam.containsKey("_android_task_flag")) {
                    intent.putExtra("_android_task_flag", mapParam.get("_android_task_flag"));
                }

                // Checked after webview_title, so when both keys exist the _maf_ value overwrites
                // the same extra. Menu ids and the left button follow the same order, with the
                // _maf_ key winning.
                if (mapParam.containsKey("_maf_webview_title")) {
                    intent.putExtra("webview_title", mapParam.get("_maf_webview_title"));
                }

                if (mapParam.containsKey("_maf_navigationbar_opaque_dividing_index")) {
                    intent.putExtra("_maf_navigationbar_opaque_dividing_index", mapParam.get("_maf_navigationbar_opaque_dividing_index"));
                }

                if (mapParam.containsKey("_maf_navigationbar_is_scroll_gradient")) {
                    // Boolean.valueOf gives true only for "true" in any letter case: "TRUE" gives
                    // true, while "1", "yes" or a null value give false. The boolean flags below
                    // are parsed the same way.
                    boolean isScrollGradient = Boolean.valueOf(mapParam.get("_maf_navigationbar_is_scroll_gradient"));
                    intent.putExtra("_maf_navigationbar_is_scroll_gradient", isScrollGradient);
                }

                if (mapParam.containsKey("menu_ids")) {
                    // A null or empty value still writes an extra, holding an empty list.
                    intent.putStringArrayListExtra("menu_ids", parseJsonArrayStrToArray(mapParam.get("menu_ids")));
                }

                if (mapParam.containsKey("_maf_menu_ids")) {
                    // Written to the same menu_ids extra, so it replaces a list set from menu_ids
                    // just above.
                    intent.putStringArrayListExtra("menu_ids", parseJsonArrayStrToArray(mapParam.get("_maf_menu_ids")));
                }

                if (mapParam.containsKey("_maf_navigationbar_textcolor")) {
                    intent.putExtra("_maf_navigationbar_textcolor", mapParam.get("_maf_navigationbar_textcolor"));
                }
                if (mapParam.containsKey("_maf_navigationbar_backgroundcolor")) {
                    intent.putExtra("_maf_navigationbar_backgroundcolor", mapParam.get("_maf_navigationbar_backgroundcolor"));
                }
                if (mapParam.containsKey("_maf_statusbar_textcolor")) {
                    intent.putExtra("_maf_statusbar_textcolor", mapParam.get("_maf_statusbar_textcolor"));
                }

                if (mapParam.containsKey("left_button")) {
                    intent.putExtra("left_button", mapParam.get("left_button"));
                }

                // Replaces any left_button value set from the plain key above.
                if (mapParam.containsKey("_maf_left_button")) {
                    intent.putExtra("left_button", mapParam.get("_maf_left_button"));
                }

                if (mapParam.containsKey("_maf_down_start_event_name")) {
                    intent.putExtra("_maf_down_start_event_name", mapParam.get("_maf_down_start_event_name"));
                }

                if (mapParam.containsKey("_maf_btn_ids")) {
                    intent.putStringArrayListExtra("_maf_btn_ids", parseJsonArrayStrToArray(mapParam.get("_maf_btn_ids")));
                }

                // 是否显示web进度条
                if (mapParam.containsKey("_maf_show_progress_bar")) {
                    boolean isShowProgressBar = Boolean.valueOf(mapParam.get("_maf_show_progress_bar"));
                    intent.putExtra("_maf_show_progress_bar", isShowProgressBar);
                }

                // 是否显示NavigationBar
                if (mapParam.containsKey("_maf_show_navigationbar")) {
                    boolean isShowNavigationBar = Boolean.valueOf(mapParam.get("_maf_show_navigationbar"));
                    intent.putExtra("_maf_show_navigationbar", isShowNavigationBar);
                }

                // 是否全局开启缓存
                if (mapParam.containsKey("_maf_android_temp_cache_open")) {
                    boolean isTempCacheOpened = Boolean.valueOf(mapParam.get("_maf_android_temp_cache_open"));
                    intent.putExtra("_maf_android_temp_cache_open", isTempCacheOpened);
                }

                // 是否在其他Container中显示
                if (mapParam.containsKey("_maf_in_other_container")) {
                    boolean isInOtherContainer = Boolean.valueOf(mapParam.get("_maf_in_other_container"));
                    intent.putExtra("_maf_in_other_container", isInOtherContainer);
                }

                // 是否使用透明背景
                if (mapParam.containsKey("_maf_bg_transparent")) {
                    boolean isBgTransparent = Boolean.valueOf(mapParam.get("_maf_bg_transparent"));
                    intent.putExtra("_maf_bg_transparent", isBgTransparent);
                }

                // 往页面注入的http headers
                if (mapParam.containsKey("_maf_android_http_headers")) {
                    // The header text is passed through as one unparsed string.
                    String httpHeaders= mapParam.get("_maf_android_http_headers");
                    intent.putExtra("_maf_android_http_headers", httpHeaders);
                }

                // cookie策略
                if (mapParam.containsKey("_maf_cookie_policy")) {
                    intent.putExtra("_maf_cookie_policy", mapParam.get("_maf_cookie_policy"));
                }
            }
        }
        return ret;
    }

    /**
     * 解析json数组字符串，转换成ArrayList
     * @param strJsonArray　json字符串
     * @return
     */
    public static ArrayList<String> parseJsonArrayStrToArray(String strJsonArray) {
        // Null or empty input returns this list unchanged, that is, empty.
        ArrayList<String> listElment = new ArrayList<>();
        if (!TextUtils.isEmpty(strJsonArray)) {
            String strJsonArrayTemp = strJsonArray;
            // Missing brackets are added so a bare list still parses: "a","b" becomes ["a","b"]
            // and yields a and b. The checks look at the trimmed text, but the brackets are joined
            // to the untrimmed string.
            if (!strJsonArrayTemp.trim().startsWith("[")) { // 纠错处理
                strJsonArrayTemp = "[" + strJsonArrayTemp; // 纠错处理
            }

            if (!strJsonArrayTemp.trim().endsWith("]")) { // 纠错处理
                strJsonArrayTemp = strJsonArrayTemp + "]"; // 纠错处理
            }

            try {
                // Text that still isn't valid JSON throws here, so the method returns an empty
                // list. A failure inside the loop returns the elements added so far.
                JSONArray jsonArray = new JSONArray(strJsonArrayTemp);
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listElment.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG,e.getMessage());
            }
        }
        return listElment;
    }

    /**
     * 根据页面跳转三元组，获取跳转信息
     * @param context 上下文
     * @param pageUri 页面跳转三元组
     * @return PageWrapper
     */
    public static PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if (null == pageUri) {
            Logger.i(TAG, "goPage, pageUri= null");
        } else {
            String schema = pageUri.getProtocol();
            // A null pageUri or any other protocol returns null.
            if ("http".equals(schema) || "https".equals(schema)
                    || "online".equals(schema) || "local".equals(schema)) {
                // 在该处进行动态使用fragment开关控制
                boolean isUseFragmentWebView = false;
                // The switch is read on every call from this component's is_use_fragment_webview
                // property, defaulting to false when the component is absent.
                ComponentBase component = AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
                if (null!=component){
                    isUseFragmentWebView = component.getPropertyBool("is_use_fragment_webview",false);
                }

                Intent intent;
                if (isUseFragmentWebView){
                    Log.i(TAG,"getPage: 当前正在使用fragment结构的webview");
                    // The wrapper records the class name of the same Activity the Intent targets.
                    pageWrapper = new PageWrapper(H5containerActivity.class.getName());
                    intent = new Intent(context,H5containerActivity.class);
                }else {
                    Log.i(TAG,"getPage: 当前正在使用Activity结构的webview");
                    pageWrapper = new PageWrapper(WebViewActivity.class.getName());
                    intent = new Intent(context,WebViewActivity.class);
                }


                // Copies the URL and parameters into the Intent before it is attached to the
                // wrapper.
                boolean result = setStartIntentExtra(context, pageUri, intent);
                if (!result) {
                    pageWrapper = null;
                } else {
                    pageWrapper.setIntent(intent);
                }
            }
        }
        return pageWrapper;
    }
}
