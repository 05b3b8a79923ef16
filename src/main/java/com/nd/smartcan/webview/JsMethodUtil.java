/*
 * Builds JavaScript source strings that a web view host runs in a page, either to collect page
 * metadata and pass it to the native side through Bridge.sendMessageToNative, or to call Bridge
 * callbacks and page lifecycle hooks. The constant snippets are definitions that getPageInfo joins
 * in dependency order: icon scanners first, then scanDocumentModel, then getContentModel, then the
 * generated call that runs them. getContentModel copies every key of window.contentModel over the
 * scanned model, so page-defined values win over scanned ones, and the fields written by
 * sendMessageToNative win over both.
 */
package com.nd.smartcan.webview;

import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.Map;

/**
 * Every member is static; no call changes any field, so the methods can be used without an
 * instance.
 */
public class JsMethodUtil {

    private static final String TAG = "JsMethodUtil";
    /***
     * getContentModel 方法，用于读取 window.contentModel
     */
    public static final String JS_GET_CONTENT_MODEL = "function getContentModel() {\n"
            + "    var model = scanDocumentModel();\n"
            + "    var customModel = window.contentModel;\n"
            + "    if(customModel != undefined) {\n"
            + "        for(var k in customModel) {\n"
            + "            model[k] = customModel[k];\n" + "        }\n"
            + "    }\n" + "    return model;\n" + "}\n\n";
    /***
     * scanDocumentModel 方法（读取字段全）.
     */
    public static final String JS_SCAN_DOCUMENT_FULL = "function scanDocumentModel() {\n"
            + "    var ICON = 0;\n"
            + "    var APPLE = 1;\n"
            + "    var APPLE_PRECOMPOSED = 2;\n"
            + "    var SHORTCUT_ICON = 3;\n"
            + "    var BOOKMARK = 4;\n"
            + "    var GUESS = 5;\n"
            + "    var info = {};\n"
            + "    var title = document.title;\n"
            + "    info[\"title\"] = title;\n"
            + "    info[\"key_current_title\"] = title;\n"
            + "    var URL = window.location.href;\n"
            + "    info[\"url\"] = URL;\n"
            + "    info[\"key_current_url\"] = URL;\n"
            + "    info[\"key_current_favicon\"]  = FaviconsInstance.getAll();\n"
            + "    var meta = document.querySelector(\"meta[name='description']\");\n"
            + "    if (meta) {\n"
            + "        meta = meta.getAttribute(\"content\");\n"
            + "    }\n"
            + "    info[\"description\"] = meta;\n"
            + "    var allIcons = IconsInstance.getAll();\n"
            + "    var favIcons = allIcons[GUESS];\n"
            + "    if (favIcons && favIcons[0]) {\n"
            + "        info[\"fav_icon\"] = favIcons[0][\"url\"];\n" // 如果没有找到 由浏览器环境提供 favicon.ico 访问
            + "         info[\"image\"] = info[\"fav_icon\"] ;\n" // image 字段指示 WebIcon
            + "    }\n"
            + "    var bookmarkIcons = allIcons[BOOKMARK];\n"
            + "    if (bookmarkIcons && bookmarkIcons[0]) {\n"
            + "        info[\"image\"] = bookmarkIcons[0][\"url\"];\n"
            + "    }\n"
            + "    var shortcutIcons = allIcons[SHORTCUT_ICON];\n"
            + "    if (shortcutIcons && shortcutIcons[0]) {\n"
            + "        info[\"image\"] = shortcutIcons[0][\"url\"];\n"
            + "    }\n"
            + "    var appleIconPrecomposed = allIcons[APPLE_PRECOMPOSED];\n"
            + "    if (appleIconPrecomposed && appleIconPrecomposed[0]) {\n"
            + "        info[\"image\"] = appleIconPrecomposed[0][\"url\"];\n"
            + "    }\n"
            + "    var appleIcon = allIcons[APPLE];\n"
            + "    if (appleIcon && appleIcon[0]) {\n"
            + "        info[\"image\"] = appleIcon[0][\"url\"];\n"
            + "    }\n"
            + "    var icons = allIcons[ICON];\n"
            + "    if (icons && icons[0]) {\n"
            + "        info[\"image\"] = icons[0][\"url\"];\n" + "    }\n"
            + "    console.log(info);\n" + "    return info;\n" + "}\n\n";

    /*** 精简版，读取字段少.***/
    public static final String JS_SCAN_DOCUMENT_BASIC = "function scanDocumentModel() {    \n"
            + "    var info = {};\n" + "    \n"
            + "    var title = document.title;\n"
            + "    info[\"key_current_title\"] = title;\n" + "    \n"
            + "    var URL = window.location.href;\n"
            + "    info[\"key_current_url\"] = URL;\n" + "\n"
            + "\n"
            + "    info[\"key_current_favicon\"]  = FaviconsInstance.getAll();\n"
            + "\n" + "    console.log(info);\n" + "\n" + "    return info;\n"
            + "}\n\n";

    /**
     * Defines IconsInstance, whose getAll groups icon links by kind. The result maps a category
     * index (ICON 0 through BOOKMARK 4) to an array of {url, size} objects, where size is present
     * only when the link has a sizes attribute. GUESS (5), holding the origin's /favicon.ico, is
     * added only when no selector matched at all. Only the full scan uses this object.
     */
    public static final String JS_FULL_IMAGES_ = "var IconsInstance = function() {\n"
            + "    var ICON = 0;\n"
            + "    var APPLE = 1;\n"
            + "    var APPLE_PRECOMPOSED = 2;\n"
            + "    var SHORTCUT_ICON = 3;\n"
            + "    var BOOKMARK = 4;\n"
            + "    var GUESS = 5;\n"
            + "    \n"
            + "    var Favicons = {\n"
            + "    selectors: {\n"
            + "        \"link[rel='icon']\": ICON,\n"
            + "        \"link[rel='apple-touch-icon']\": APPLE,\n"
            + "        \"link[rel='apple-touch-icon-precomposed']\": APPLE_PRECOMPOSED,\n"
            + "        \"link[rel='shortcut icon']\": SHORTCUT_ICON,\n"
            + "        \"link[rel='bookmark']\": BOOKMARK\n"
            + "    },\n"
            + "    init: function() {\n"
            + "        \n"
            + "    },\n"
            + "    getAll: function() {\n"
            + "        var res = {};\n"
            + "        var foundIcons = false;\n"
            + "        \n"
            + "        for (selector in this.selectors) {\n"
            + "            var icons = document.querySelectorAll(selector);\n"
            + "            if (icons.length) {\n"
            + "                iconsFound = [];\n"
            + "                for (var i = 0; i < icons.length; i++) {\n"
            + "                    var href = icons[i].href;\n"
            + "                    var iconInfo = {\"url\": href};\n"
            + "                    var size = icons[i].getAttribute(\"sizes\");\n"
            + "                    if (size) {\n"
            + "                        iconInfo[\"size\"] = size;\n"
            + "                    }\n"
            + "                    iconsFound.push(iconInfo);\n"
            + "                    foundIcons = true;\n"
            + "                }\n" + "                res[this.selectors[selector]] = iconsFound;\n" + "            }\n"
            + "        }\n"
            + "        \n"
            + "        if (!foundIcons) {\n"
            + "            var href = document.location.origin + \"/favicon.ico\";\n"
            + "            res[GUESS] = [{\"url\": href}];\n" + "        }\n" + "        return res;\n" + "    }\n"
            + "    }\n" + "    return Favicons;\n" + "}();\n\n";

    /**
     * Defines FaviconsInstance, whose getAll maps each icon href to its category index. res is
     * emptied whenever a selector matches, so only hrefs from the last matching selector remain: a
     * page with both rel='icon' and rel='apple-touch-icon' links yields just {appleHref: 1}. The
     * rel~='icon' selector matches any rel list containing the word icon, such as 'shortcut icon'.
     * GUESS is 3 here, not 5 as in IconsInstance.
     */
    public static final String JS_BASIC_IMAGES_ = "var FaviconsInstance = function() {\n"
            + "    var ICON = 0;\n"
            + "    var APPLE = 1;\n"
            + "    var APPLE_PRECOMPOSED = 2;\n"
            + "    var GUESS = 3;\n"
            + "    \n"
            + "    var Favicons = {\n"
            + "    selectors: { \"link[rel~='icon']\": ICON,\n"
            + "        \"link[rel='apple-touch-icon']\": APPLE,\n"
            + "        \"link[rel='apple-touch-icon-precomposed']\": APPLE_PRECOMPOSED\n"
            + "    },\n"
            + "    init: function() {\n"
            + "        \n"
            + "    },\n"
            + "    getAll: function() {\n"
            + "        var res = {};\n"
            + "        var foundIcons = false;\n"
            + "        \n"
            + "        for (selector in this.selectors) {\n"
            + "            var icons = document.querySelectorAll(selector);\n"
            + "            if (icons.length) {\n"
            + "                res = {};\n"
            + "            }\n"
            + "            for (var i = 0; i < icons.length; i++) {\n"
            + "                var href = icons[i].href;\n"
            + "                res[href] = this.selectors[selector];\n"
            + "                foundIcons = true;\n"
            + "            }\n" + "        }\n"
            + "        \n"
            + "        if (!foundIcons) {\n"
            + "            var href = document.location.origin + \"/favicon.ico\";\n"
            + "            res[href] = GUESS;\n" + "        }\n" + "        \n" + "        return res;\n" + "    }\n"
            + "    };\n" + "    return Favicons;\n" + "}();\n\n";

    /***
     * 发送消息函数，生成调用 Bridge.sendMessageToNative 的 JS
     */
    public static String sendMessageToNative(Map param) {
        // Returns null for a null param. Otherwise the returned script expects getContentModel,
        // scanDocumentModel and the icon objects they use to be defined earlier in the same
        // script, as getPageInfo arranges.
        String jsPart_SendToNative = null;

        if (null == param) {
            return jsPart_SendToNative;
        }

        // The first four keys are read from param and also name the model properties written
        // below, replacing whatever the scan or window.contentModel put there.
        String keyEventName = "key_menu_click_event_name";
        String keyExtendMsg = "key_menu_extend_message";
        String keyCurrentTitle = "key_current_title";
        String keyCurrentUrl = "key_current_url";
        String methodSendMessageCode = "code";

        String jsStringSendToNatvie = "";
        // The overrides come after getContentModel so they replace scanned and page values. A key
        // missing from param still overwrites its field with an empty string: with no
        // key_current_url in param, key_current_url becomes '' even though the scan filled it.
        jsStringSendToNatvie = "var finalModelParam = getContentModel();\n";
        jsStringSendToNatvie += "finalModelParam."
                + keyEventName
                + " = '"
                + toJsStringContent(param.get(keyEventName)) + "';\n";
        jsStringSendToNatvie += "finalModelParam."
                + keyExtendMsg
                + " = '"
                + toJsStringContent(param.get(keyExtendMsg)) + "';\n";
        jsStringSendToNatvie += "finalModelParam."
                + keyCurrentTitle
                + " = '"
                + toJsStringContent(param.get(keyCurrentTitle)) + "';\n";
        jsStringSendToNatvie += "finalModelParam."
                + keyCurrentUrl
                + " = '"
                + toJsStringContent(param.get(keyCurrentUrl)) + "';\n";
        // The first argument is param's code entry; when that entry is absent the call is made
        // with an empty string.
        jsStringSendToNatvie += "Bridge.sendMessageToNative('"
                + toJsStringContent(param.get(methodSendMessageCode)) + "', finalModelParam);\n";

        jsPart_SendToNative = jsStringSendToNatvie;

        return jsPart_SendToNative;
    }

    /**
     * Turns a param value into text for a single-quoted JS literal. null becomes an empty string;
     * any other object goes through string concatenation, so Integer 5 becomes 5, and the result
     * is passed through StringUtils.addSlashes.
     */
    private static String toJsStringContent(Object value) {
        if (null == value) {
            return "";
        }
        return StringUtils.addSlashes("" + value);
    }

    /***
     * 用于读取当前http页面相应的 contentModel and favicon .
     * window.contentModel = {
     * key_menu_click_event_name:参数event , key_menu_extend_message:扩展字段
     * };
     */
    public static String getPageInfo(Map param) {
        // A null param yields null rather than a script.
        if (null == param) {
            return null;
        } else {

            String keyMenuParaType = "key_menu_parameter_type";
            String keyMenuParaTypeFull = "FULL";

            String modelMethodJS = "";
            // The type is compared after string concatenation, so a missing key becomes "null".
            // Any value other than exactly FULL, including lowercase full, takes the basic branch.
            if (keyMenuParaTypeFull.equals(("" + param.get(keyMenuParaType)))) {
                // The full scan needs both objects: key_current_favicon comes from
                // FaviconsInstance and the other icon fields come from IconsInstance. Its image
                // field is assigned in the order guess, bookmark, shortcut, apple-precomposed,
                // apple, icon, each only if that category has an entry, so the last one present
                // wins. A page with both bookmark and rel='icon' links therefore reports the icon
                // link's URL as image.
                modelMethodJS = JS_BASIC_IMAGES_ + JS_FULL_IMAGES_ + JS_SCAN_DOCUMENT_FULL
                        + JS_GET_CONTENT_MODEL + sendMessageToNative(param);
            } else {
                // The basic scan reads only the title, the URL and FaviconsInstance.getAll(), so
                // IconsInstance is not included.
                modelMethodJS = JS_BASIC_IMAGES_ + JS_SCAN_DOCUMENT_BASIC
                        + JS_GET_CONTENT_MODEL + sendMessageToNative(param);
            }

            return modelMethodJS;

        }
    }

    /**
     * Builds a Bridge.callbackSuccess call. message is escaped with addSlashes, while callbackId
     * is inserted as given between single quotes.
     */
    public static String toSuccessCallbackString(String callbackId,
                                                 String message) {
        return "Bridge.callbackSuccess('" + callbackId + "','"
                + StringUtils.addSlashes(message) + "');";
    }

    /**
     * Same shape as the success string, calling Bridge.callbackFail.
     */
    public static String toErrorCallbackString(String callbackId,
                                               String message) {
        return "Bridge.callbackFail('" + callbackId + "', '"
                + StringUtils.addSlashes(message) + "');";
    }

    /**
     * Same shape again, calling Bridge.callbackListen.
     */
    public static String toListenCallbackString(String callbackId,
                                                String message) {
        return "Bridge.callbackListen('" + callbackId + "', '"
                + StringUtils.addSlashes(message) + "');";
    }

    /**
     * The typeof guard turns the script into a no-op on pages that define no window.onPageShow,
     * instead of raising an error.
     */
    public static String onActivityResume() {
        return "if (typeof window.onPageShow === 'function') {\n" +
                "    window.onPageShow();\n" +
                "}";
    }

    /**
     * Guarded the same way for window.onPageHide.
     */
    public static String onActivityPause() {
        return "if (typeof window.onPageHide === 'function') {\n" +
                "    window.onPageHide();\n" +
                "}";
    }

}
