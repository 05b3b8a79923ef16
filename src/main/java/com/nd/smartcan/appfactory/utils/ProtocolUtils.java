package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.UrlUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.Protocol.CommonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not instantiable: the private constructor leaves only static members, so every caller shares
 * idMap.
 */
public final class ProtocolUtils {
    private static final String TAG = "ProtocolUtils";
    /**
     * Markers that changeLogLevel looks for with contains(): a URL carrying LOG_ALL switches the
     * root log level to ALL, and one carrying LOG_DEFAULT switches it back to INFO.
     */
    public static final String LOG_ALL = "http://appfactory.dev.all";
    public static final String LOG_DEFAULT = "http://appfactory.dev.default";

    /**
     * openDevTool fires the dev-tool event when a URL contains either this marker or
     * SHORT_DEV_TOOL.
     */
    public static final String DEV_TOOL = "http://appfactory.dev.com";

    /**
     * Matched as a bare substring, so it counts anywhere in the URL, including inside a query
     * value.
     */
    public static final String SHORT_DEV_TOOL = "apfdev";

    /**
     * Cache from stripped drawable name to resource id, filled by getDrawableId and never cleared.
     * A lookup result of 0 is stored too, but getDrawableId only trusts cached values above 0, so
     * a missing drawable is looked up again on each call.
     */
    private static Map<String, Integer> idMap = new HashMap<String, Integer>();

    private ProtocolUtils() {
    }

    /**
     * 获取协议, 原则为: 取":" 左侧字符串，同时位数小写
     *
     * @param uri 格式 [protocol:page]
     * @return
     */
    public static String parseProtocol(String uri) {
        String returnStr = null;

        if (TextUtils.isEmpty(uri)) {
            return returnStr;
        }

        if (uri.contains(":")) {
            int indexGap = uri.indexOf(":");
            if (indexGap >= 0) {
                returnStr = uri.substring(0, indexGap);
                returnStr = returnStr.trim().toLowerCase();
            }
        }

        return returnStr;
    }

    /**
     * 获取组件id
     *
     * @param uri 格式[xxxxxx//cmp://com.nd.frame/xxxx]
     * @return
     */
    public static String parsePlugin(String uri) {
        String lastStr = null;

        // Any address that starts with "http" after trimming, which also covers https, is treated
        // as a web page with no component id, so null is returned.
        if (TextUtils.isEmpty(uri)
                || uri.trim().startsWith("http")
                || uri.trim().startsWith("https")) {
            return lastStr;
        }

        // The query is removed first so that a '/' or '//' inside a parameter value cannot be
        // taken for a path separator.
        String urlTemp = deleteParamData(uri);
        int index = urlTemp.indexOf("//");

        if (index < 0) {
            return lastStr;
        }

        lastStr = urlTemp.substring(index + "//".length(), urlTemp.length());

        if (lastStr != null) {
            int index2 = lastStr.indexOf("/");
            if (index2 >= 0) {
                String plugin = lastStr.substring(0, index2);
                return plugin;
            }
        }
        return lastStr;
    }

    /**
     * 获取页面名
     *
     * @param uri
     * @return
     */
    public static String parsePageName(String uri) {
        if (TextUtils.isEmpty(uri)
                || uri.trim().startsWith("http")
                || uri.trim().startsWith("https")) {
            return null;
        }

        if (uri.startsWith("local://")) {
            return UrlUtils.getUrlPath(uri);
        }

        String urlTemp = deleteParamData(uri);
        int indexGap = urlTemp.indexOf("//");
        if (indexGap < 0) {
            return null;
        }

        String data = urlTemp.substring(indexGap + "//".length(), urlTemp.length());

        if (data == null || data.length() <= 0) {
            return null;
        }

        int beginIndex = data.indexOf("/");

        // A beginIndex of 0 means an empty component id, and -1 means there is no page segment;
        // both give null.
        if (beginIndex <= 0) {
            return null;
        }

        String name = data.substring(beginIndex + 1, data.length());
        if (name.contains("/")) {
            name = name.substring(0, name.indexOf("/"));
        }
        return name;
    }

    /**
     * 获取路径中页面名之后的一段
     *
     * @param uri
     * @return
     */
    public static String parsePageSeq(String uri) {

        if (TextUtils.isEmpty(uri)
                || uri.trim().startsWith("http")
                || uri.trim().startsWith("https")) {
            return null;
        }

        // Splitting on "//" makes data[1] the text between the first "//" and any second "//". The
        // seq is the third '/'-separated segment of that text.
        String[] data = deleteParamData(uri).split("//");

        if (data == null) {
            return null;
        }

        if (data.length <= 1
                || data[1] == null) {
            return null;
        }

        String[] dataSub = data[1].split("/");
        if (dataSub == null) {
            return null;
        }

        if (dataSub.length <= 2
                || dataSub[2] == null) {
            return null;
        }

        return dataSub[2];
    }

    /**
     * 去掉url 中 ? 之后的参数部分
     *
     * @param uri
     * @return
     */
    public static String deleteParamData(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.contains("?")) {
            int indexGap = uri.indexOf("?");
            uri = uri.substring(0, indexGap);
        }
        return uri;
    }

    /**
     * 获取请求参数
     *
     * @param uri
     * @return
     */
    public static Map<String, String> parseParam(String uri) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(uri)) {
            if (uri.contains("?")) {
                // The regex "[?]" splits on a literal '?', and only data[1] is parsed, so text
                // after a second '?' is ignored. The result is null when there is no '?', nothing
                // follows it, or getParams finds no usable pair. Values are not URL-decoded.
                String[] data = uri.split("[?]");
                if (data != null) {
                    if (data.length > 1) {
                        String value = data[1];
                        map = getParams(value);
                    }
                }
            }
        }

        return map;
    }

    private static Map<String, String> getParams(String value) {
        if (value == null) {
            return null;
        }
        String[] keyMap = value.split("&");
        if (keyMap == null || keyMap.length < 1) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();

        for (String keyValue : keyMap) {
            // A pair is kept only when splitting on '=' yields exactly two parts. For
            // "a=1&b&c=x=y&k=" only a=1 survives: "b" has one part, "c=x=y" has three, and "k="
            // splits to just "k" because String.split drops trailing empty strings. A repeated key
            // keeps its last value.
            String[] temp = keyValue.split("=");

            if (temp == null
                    || temp.length != 2) {
                continue;
            }
            map.put(temp[0], temp[1]);
        }

        // Callers get null rather than an empty map and must null-check. addParams and
        // addParamForWeb replace a null with a fresh or supplied map.
        if (map.size() <= 0) {
            return null;
        }

        return map;
    }

    /**
     * 获取url 中的路径 去掉协议
     *
     * @param uri
     * @return
     */
    public static String parseUrlWithoutProtocal(String uri) {
        String retunrStr = null;

        if (TextUtils.isEmpty(uri)) {
            return retunrStr;
        }

        String[] data = uri.split("//");
        if (data == null) {
            return retunrStr;
        }

        if (data.length <= 1) {
            return retunrStr;
        }

        return data[1];
    }

    /**
     * 获取组件id
     *
     * @param pre
     * @param last
     * @return
     */
    public static String getComId(String pre, String last) {
        // Both arguments are trimmed and must be non-null, otherwise trim throws
        // NullPointerException. " a.b " and "page" give "a.b.page".
        StringBuilder sb = new StringBuilder(pre.trim());
        sb.append(".");
        sb.append(last.trim());
        return sb.toString();
    }

    /**
     * Maps a numeric environment key to its enum constant. Unlisted keys, including 0x03 and 0x04,
     * give UNKNOWN. 0x0a (10) and 0x10 (16) are different keys.
     */
    @Deprecated
    public static ProtocolConstant.ENV_TYPE getEnvByKey(int key) {
        ProtocolConstant.ENV_TYPE type;
        switch (key) {
            case 0x01:// Dev 环境
                type = ProtocolConstant.ENV_TYPE.DEV;
                break;
            case 0x02:// 测试环境
                type = ProtocolConstant.ENV_TYPE.TEST;
                break;
            case 0x09: // 正式B环境
                type = ProtocolConstant.ENV_TYPE.FORMAL_B;
                break;
            case 0x06: // 压测环境
                type = ProtocolConstant.ENV_TYPE.PRESSUER_TEST;
                break;
            case 0x07: // 联调环境
                type = ProtocolConstant.ENV_TYPE.INTEGRATION;
                break;
            case 0x05: // 预生产环境
                type = ProtocolConstant.ENV_TYPE.PRE_FORMAL;
                break;
            case 0x08: // 正式环境
                type = ProtocolConstant.ENV_TYPE.FORMAL;
                break;
            case 0x0a: // AWS
                type = ProtocolConstant.ENV_TYPE.AWS;
                break;
            case 0x10: // PARTY_HOME 环境
                type = ProtocolConstant.ENV_TYPE.PARTY_HOME;
                break;
            default: //未知 环境
                type = ProtocolConstant.ENV_TYPE.UNKNOWN;
                break;
        }

        return type;
    }

    /**
     * An injected IGetAsertsStrategy takes priority over the language from
     * ClientResourceUtils.getAppMafAcceptLanguage. The result is the kind of name that
     * getConfigPrePath and isConfigValid compare against folder names under assets/app_factory.
     */
    public static String getLocalConfig() {
        // 当前语言
        IGetAsertsStrategy getAsertsStrategy = AppFactory.instance().getIGetAsertsStrategy();
        String config = null;
        if (getAsertsStrategy != null) {
            Logger.w(TAG, "使用其它方注入的策略，读取aserts 前缀文件夹名称-----------");
            config = getAsertsStrategy.getLocalConfig();
        } else {
            config = ClientResourceUtils.getAppMafAcceptLanguage();
        }

        return config;
    }

    /**
     * 获取本地配置文件前缀
     *
     * @return String
     */
    public static String getConfigPrePath(Context context, String config) {
        StringBuilder configPre = new StringBuilder();
        configPre.append("app_factory");
        String path = null;
        // "zh-CN" short-circuits without listing assets, so it is accepted even when that folder
        // is missing.
        if ("zh-CN".equals(config)) {
            configPre.append(File.separator).append("zh-CN");
            path = configPre.toString();
        } else {
            if (!TextUtils.isEmpty(config)) {
                try {
                    if (context != null) {
                        // Only an exact, case-sensitive folder-name match counts. With a folder
                        // "en", config "en" gives "app_factory/en", but "en-US" or "EN" fall
                        // through.
                        String[] files = context.getAssets().list("app_factory");
                        if (files != null && files.length > 0) {
                            for (String file : files) {
                                if (file == null) {
                                    continue;
                                }
                                if (file.equals(config)) {
                                    configPre.append(File.separator).append(config);
                                    path = configPre.toString();
                                    break;
                                }
                            }
                        }
                    } else {
                        LogHandler.w(TAG, "getConfigPrePath find context is null ");
                    }
                } catch (Exception e) {
                    LogHandler.e(TAG, e.getMessage());
                }
            }

            // Every failure path lands here: an empty config, a null context, no matching folder,
            // or an exception while listing. So the method never returns null and defaults to
            // app_factory/zh-CN.
            if (path == null) {
                configPre.append(File.separator).append("zh-CN");
                path = configPre.toString();
            }
        }

        return path;
    }

    /**
     * Root assets folder with a trailing separator, for example "app_factory/" on Android.
     */
    public static String getAssertAppFactoryRoot() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("app_factory").append(File.separator);

        return stringBuilder.toString();
    }

    /**
     * Uses the same exact-name match as getConfigPrePath but reports a miss as false instead of
     * falling back. Unlike there, "zh-CN" is valid only if its folder exists. An IOException while
     * listing also yields false.
     */
    public static boolean isConfigValid(Context context, String config) {
        boolean isValid = false;
        if (context == null || TextUtils.isEmpty(config)) {
            return isValid;
        }

        try {
            String[] files = context.getAssets().list("app_factory");
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (file == null) {
                        continue;
                    }

                    if (file.equals(config)) {
                        isValid = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogHandler.e(TAG, "list assets app_factory 出错" + e.getMessage());
        }

        return isValid;
    }

    /**
     * Returns true when the URL carried one of the two log markers, telling the caller it has been
     * handled. LOG_ALL is tested first. Each switch also shows a long Toast naming the new level.
     */
    public static boolean changeLogLevel(Context context, String strURL) {
        if (context == null) {
            Logger.e(TAG, "context is null ");
            return false;
        }

        if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return false;
        }

        boolean jump = false;
        if (strURL.contains(LOG_ALL)) {    // 相匹配，正是这个url地址
            jump = true;
            setLogConfig(false);
            Toast.makeText(context, R.string.appfactory_log_level_all, Toast.LENGTH_LONG).show();
        } else if (strURL.contains(LOG_DEFAULT)) {
            jump = true;
            setLogConfig(true);
            Toast.makeText(context, R.string.appfactory_log_level_info, Toast.LENGTH_LONG).show();
        }

        return jump;
    }

    /**
     * Returns true and fires event_open_devtool with no parameters when the URL contains DEV_TOOL
     * or the short marker. A null context or empty URL returns false before any matching.
     */
    public static boolean openDevTool(Context context, String strURL) {
        if (context == null) {
            Logger.e(TAG, "context is null ");
            return false;
        }

        if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return false;
        }

        boolean jump = false;
        if (strURL.contains(DEV_TOOL) || strURL.contains(SHORT_DEV_TOOL)) {    // 相匹配，正是这个url地址
            jump = true;
            AppFactory.instance().triggerEvent(context, "event_open_devtool", null);
        }

        return jump;
    }

    /**
     * isProduct true sets root level INFO and false sets ALL; both the file and logcat appenders
     * are enabled either way. configure() is called last so that it applies the level and appender
     * settings made just before it.
     */
    public static void setLogConfig(boolean isProduct) {
        if (isProduct) {
            ConfigureLog4J.getInstance().setRootLevel("INFO");
        } else {
            ConfigureLog4J.getInstance().setRootLevel("ALL");
        }

        ConfigureLog4J.getInstance().setUseFileAppender(true);
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);
        ConfigureLog4J.getInstance().configure();
    }

    /**
     * 退出应用
     */
    public static void doExitApplication() {
        try {
            LogHandler.i(TAG, "开始，执行退出语句--------------------------------");

            // AppFactory.onDestroy runs before the process is killed so components can tear down.
            // Everything sits in one try block: if onDestroy throws, the exception is logged and
            // the kill and exit lines are skipped, leaving the process running.
            AppFactory.instance().onDestroy();

            LogHandler.i(TAG, "所有组件销毁结束，执行退出语句--------------------------------");

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            LogHandler.e(TAG, "当前退出出现异常，不影响使用" + e.getMessage());
        }
    }

    public static void configurationLocalChange(Configuration newConfig) {
        LogHandler.w(TAG, "configurationLocalChange-------------begin---------------------");
        if (newConfig == null) {
            return;
        }

        // Locale changes that arrive before AppFactory finishes initialising are ignored.
        if (!AppFactory.instance().isInited()) {
            LogHandler.w(TAG, "还没有初始化完成就不相应语言切换功能，有些手机一开机也会调用----------------------------------");
            return;
        }

        String language = AppFactory.instance().getLang();
        String country = AppFactory.instance().getCountry();
        // Country is compared only when the language is unchanged, and nothing is compared when
        // the stored language is null. Stored zh/CN with a new en_US sets language "en" and exits
        // without updating the country. Stored zh/CN with zh_TW sets country "TW" and exits.
        if (language != null) {
            if (!language.equals(newConfig.locale.getLanguage())) {
                AppFactory.instance().setLang(newConfig.locale.getLanguage());
                LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                doExitApplication();
            } else if (country != null && !country.equals(newConfig.locale.getCountry())) {
                AppFactory.instance().setCountry(newConfig.locale.getCountry());
                LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                doExitApplication();
            }
        }
    }

    /**
     * Form-encodes in UTF-8 with java.net.URLEncoder, so a space becomes '+'. Null or empty input,
     * or an encoding failure, returns the input unchanged. UriEncode below uses Uri.encode
     * instead, which writes a space as %20.
     */
    public static String URLEncoder(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                data = java.net.URLEncoder.encode(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "编码出现异常 " + e.getMessage());
            }
        }

        return data;
    }

    /**
     * Decodes with java.net.URLDecoder in UTF-8, which also turns '+' into a space. Empty input or
     * a failure returns the input as is.
     */
    public static String URLDecoder(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                data = java.net.URLDecoder.decode(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "解码出现异常 " + e.getMessage());
            }
        }
        return data;
    }

    /**
     * Same record with an empty extendInfo.
     */
    public static String getPerInfo(String eventName, String id, boolean isStart) {
        return getPerInfo(eventName, id, isStart, "");
    }

    public static String getPerInfo(String eventName, String id, boolean isStart, String extendInfo) {
        // Builds a multi-line JSON-shaped record by string concatenation. Every field, including
        // isStart and the current time in milliseconds, is written as a quoted string, and values
        // are appended verbatim between the quotes. For ("load", "p1", true), isStart appears as
        // "true" in quotes.
        long timeNow = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\n");
        stringBuilder.append("\"eventName\":\"").append(eventName).append("\",\n");
        stringBuilder.append("\"id\":\"").append(id).append("\",\n");
        stringBuilder.append("\"isStart\":\"").append(isStart).append("\",\n");
        stringBuilder.append("\"timeMillis\":\"").append(timeNow).append("\",\n");
        stringBuilder.append("\"extendInfo\":\"").append(extendInfo).append("\"\n");
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    /**
     * 获取成功的信息
     */
    public static String getSuccessMessage(boolean result) {
        // true yields {"result":true} with no spaces.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"result\"").append(":").append(result);
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    public static String getSuccessMessage(String key, JSONArray jsonArray) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // The key is written inside quotes as given, and the array's own toString supplies the
        // value, so key "list" and [1,2] give {"list":[1,2]}. A null jsonArray throws
        // NullPointerException.
        stringBuilder.append("\"").append(key).append("\"").append(":").append(jsonArray.toString());
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    /**
     * 获取错误信息
     */
    public static String getErrorMessage(boolean result, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"result\"").append(":").append(result).append(",");
        // The message passes through JSONObject.quote, which adds the surrounding quotes and
        // escapes characters such as '"' and newlines, so free text keeps the output valid JSON.
        stringBuilder.append("\"").append("message").append("\"").append(":").append(JSONObject.quote(message));
        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    /**
     * 获取成功的信息
     */
    public static String getSuccessMessage(boolean result, String key, String value) {

        // Builds the reply with JSONObject so key and value are escaped. If a put throws
        // JSONException, the stack trace is printed and the object is returned holding whatever
        // was put before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 获取成功的信息
     */
    public static String getSuccessMessage(boolean result, String key, boolean value) {
        // Same as the String overload, except the value is stored as a JSON boolean rather than a
        // string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static String getDataDir(Context context, String plugin) {
        // The root comes from AppFactory.getAppRootSdCardDir; a null root gives null.
        String rootPath = AppFactory.instance().getAppRootSdCardDir(context);
        if (rootPath == null) {
            return null;
        }

        StringBuilder fileSb = new StringBuilder();
        fileSb.append(rootPath).append(File.separator);
        fileSb.append("app_factory").append(File.separator);
        fileSb.append("data").append(File.separator);

        // A null or blank plugin makes the shared data folder itself the target.
        if (plugin != null && plugin.trim().length() != 0) {
            fileSb.append(plugin).append(File.separator);
        }

        File file = new File(fileSb.toString());
        boolean isSuccess = true;
        // The folder is created on demand, and a failed mkdirs gives null. File.getPath drops the
        // trailing separator, so root "/sd/app" with plugin "p" gives
        // "/sd/app/app_factory/data/p".
        if (!file.exists()) {
            isSuccess = file.mkdirs();
        }

        String returnPath = null;
        if (isSuccess) {
            returnPath = file.getPath().toString();
        }

        return returnPath;
    }

    public static int getDrawableId(Context context, String name) {
        if (name != null) {
            name = name.trim();
        }

        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        // "images/" is removed once; replaceFirst treats it as a regex, but it has no special
        // characters. Then the extension is removed, so " images/icon.png " becomes "icon".
        name = deleteFileType(name.replaceFirst("images/", ""));

        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        int resId = 0;
        // Cache hits need a value above 0. Misses call Resources.getIdentifier, which returns 0
        // when no drawable has that name, and both outcomes are stored. The cache key is the bare
        // name, shared across every context and package name.
        Integer data = idMap.get(name);
        if (data != null && data > 0) {
            resId = data;
        } else {
            Resources resources = context.getResources();
            if (resources != null) {
                resId = resources.getIdentifier(name, "drawable", context.getPackageName());
                idMap.put(name, resId);
            }
        }

        return resId;
    }

    public static String deleteFileType(String uri) {

        if (uri == null || uri.trim().length() == 0) {
            return null;
        }

        // Keeps only the text before the first dot: "a.b.png" gives "a", "png" gives "png", and
        // ".png" gives null because the first piece is empty.
        String[] names = uri.split("\\.");
        // String.split drops trailing empty strings, so an all-dot input such as "..." yields an
        // empty array and is returned unchanged.
        if (names == null || names.length == 0) {
            return uri;
        }

        if (names[0].trim().length() == 0) {
            return null;
        }

        return names[0];
    }

    public static boolean isWaitDown(MapScriptable values) {
        // Reads the "__wait_done" flag. A null map, a missing entry or any non-Boolean value
        // counts as false.
        if (values == null) {
            return false;
        }

        boolean value = false;
        Object object = values.get("__wait_done");
        if (object != null && object instanceof Boolean) {
            value = (Boolean) object;
        }
        return value;
    }

    /**
     * Reads the route JSON through JsonFileUtils.getJosnFromFile and parses it with
     * parseJsonToMapByRegular; a null context or name gives null. parseRouteToRouteBean below does
     * the same and then normalizes the keys.
     */
    public static Map<String, String> parseRoutes(Context context, String urlOrFile) {
        if (context == null || urlOrFile == null || urlOrFile.trim().length() < 0) {
            return null;
        }

        Map<String, String> map;
        String value = JsonFileUtils.getJosnFromFile(context, urlOrFile);
        map = parseJsonToMapByRegular(value);

        return map;
    }

    /**
     * 使用正则来解析从服务器获取的json字符串，为路由
     *
     * @param sourceJson
     */
    public static Map<String, String> parseJsonToMapByRegular(String sourceJson) {
        Map<String, String> returnData = null;

        if (sourceJson == null || sourceJson.trim().length() < 0) {
            return returnData;
        }
        String[] levelOnes = sourceJson.replace("{", "").replace("}", "").replace("\r\n", "").trim().split(",");

        // From here on, an empty map rather than null is returned when nothing parses; only null
        // input gives null.
        returnData = new HashMap<String, String>();

        if (levelOnes == null || levelOnes.length <= 0) {
            return returnData;
        }

        for (int i = 0; i < levelOnes.length; i++) {

            String[] valueMap = levelOnes[i].split("\"\\s*:\\s*\"");

            if (valueMap == null
                    || valueMap.length != 2) {
                Logger.d("parseJsonToMapByRegular", "解析路由发现格式非法");
                continue;
            }

            if (valueMap[0] == null || valueMap[1] == null) {
                Logger.d("parseJsonToMapByRegular", "解析路由发现 key或者value为空");
                continue;
            }

            // All remaining quotes are removed and both sides trimmed. A repeated key keeps the
            // later value.
            String key = valueMap[0].replace("\"", "").trim();
            String value = valueMap[1].replace("\"", "").trim();

            returnData.put(key, value);
        }

        return returnData;
    }

    public static String parseUrlWithoutSeqParam(String uri) {
        if (isEmpty(uri)) {
            return null;
        }

        String urlTemp = deleteParamData(uri);

        if (isEmpty(urlTemp)) {
            return null;
        }

        /**
         * web 网站的不需要处理
         */
        if (urlTemp.trim().startsWith("http")) {
            return urlTemp;
        }

        String[] data = urlTemp.split("//");
        if (data == null || data.length <= 1) {
            return null;
        }

        String returnStr = null;

        String[] haveName = data[1].split("/");
        if (haveName == null) {
            return returnStr;
        }

        if (haveName.length > 1) {
            StringBuilder sb = new StringBuilder(haveName[0]);
            sb.append("/").append(haveName[1]);

            StringBuilder sbList = new StringBuilder();
            sbList.append(data[0]).append("//").append(sb.toString());
            returnStr = sbList.toString();
        } else {
            returnStr = urlTemp;
        }
        return returnStr;
    }

    public static String parseUrlWithoutSuffix(String urlInput) {
        if (isEmpty(urlInput)) {
            return null;
        }

        // 首先需要把通过？ 携带的参数访问给去除掉
        String url = deleteParamData(urlInput);

        // 判断数据合法性
        if (isEmpty(url)) {
            return null;
        }

        if (url.contains("#")) {
            url = url.substring(0, url.lastIndexOf("#"));
        }

        if (isEmpty(url)) {
            return null;
        }

        return url;
    }

    /**
     * 给url 添加参数
     *
     * @param url
     * @param params
     * @param isReplace true 时新参数覆盖url 中已有的同名参数
     */
    @SuppressWarnings("unchecked")
    public static String addParams(String url, Map<String, String> params, boolean isReplace) {
        // An empty url, or null or empty params, returns url untouched.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }

        // Copies params so the caller's map is never modified.
        Map<String, String> newParams = new HashMap<String, String>(params);
        if (newParams == null) {
            return url;
        }

        // Existing pairs come from parseParam, so only the segment after the first '?' counts, and
        // malformed pairs are dropped when the url is rebuilt.
        Map<String, String> oldParams = parseParam(url);
        if (oldParams == null) {
            oldParams = new HashMap<String, String>();
        }

        if (isReplace) {
            oldParams.putAll(newParams);
        } else {
            for (String key : newParams.keySet()) {
                if (!oldParams.containsKey(key)) {
                    oldParams.put(key, newParams.get(key));
                }
            }
        }

        String urlWithoutParams = deleteParamData(url);
        StringBuilder sb = new StringBuilder(urlWithoutParams);
        sb.append("?");
        // Pairs are written in HashMap iteration order, so the original parameter order is not
        // kept, and neither keys nor values are encoded.
        for (String key : oldParams.keySet()) {
            sb.append(key).append("=").append(oldParams.get(key)).append("&");
        }
        // params was non-empty, so at least one pair and one trailing '&' were written; this
        // removes that '&'.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * 给online 协议的页面地址添加参数
     */
    public static PageUri addParamForWeb(PageUri pageUri, Map<String, String> params) {
        // Only pages using the online protocol change. Any other protocol, or missing params,
        // returns the same PageUri.
        if (pageUri == null || params == null || params.isEmpty()
                || !TextUtils.equals("online", pageUri.getProtocol())) {
            return pageUri;
        }

        try {
            URI oldUri = pageUri.getURI();
            // URI.getQuery returns the decoded query, and the five-argument URI constructor below
            // quotes illegal characters again when rebuilding.
            String query = oldUri.getQuery();
            Map<String, String> oldParams = getParams(query);
            // New params override existing ones of the same name. When the URI had no usable
            // query, params itself is iterated but not modified.
            if (oldParams == null) {
                oldParams = params;
            } else {
                oldParams.putAll(params);
            }

            StringBuilder appendQuery = new StringBuilder();
            for (String key : oldParams.keySet()) {
                appendQuery.append(key).append("=").append(oldParams.get(key)).append("&");
            }
            if (appendQuery.length() > 1 && appendQuery.toString().endsWith("&")) {
                appendQuery.deleteCharAt(appendQuery.length() - 1);
            }

            // Scheme, authority, path and fragment are kept; only the query changes. Any failure,
            // such as a URISyntaxException, is logged and the original PageUri is returned.
            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(),
                    appendQuery.toString(), oldUri.getFragment());
            Logger.d(TAG, "Web聚合站页面uri:" + newUri.toString());
            pageUri = new PageUri(newUri.toString());
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }

        return pageUri;
    }

    /**
     * 从assets 文件中解析路由
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(Context context, String urlOrFile) {
        long begin = System.currentTimeMillis();
        if (context == null || urlOrFile == null || urlOrFile.trim().length() < 0) {
            return null;
        }

        // Reads and parses the file the same way as parseRoutes, then normalizes each source
        // address with parseUrlWithoutSeqParam to form the table key. The RouteBean keeps the full
        // trimmed source and destination, whose seq and query goPageRoute merges later.
        String value = JsonFileUtils.getJosnFromFile(context, urlOrFile);
        Map<String, String> mapValue = parseJsonToMapByRegular(value);

        Map<String, RouteBean> returnData = null;
        if (mapValue != null && mapValue.size() > 0) {
            Set<String> keys = mapValue.keySet();
            returnData = new HashMap<String, RouteBean>();
            for (String key : keys) {
                String temp = parseUrlWithoutSeqParam(key);
                if (temp == null) {
                    Logger.d(TAG, "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null");
                    continue;
                }

                if (returnData.containsKey(temp)) {
                    Logger.w(TAG, "当前key 已经有路由信息，这边重复 ");
                }

                if (key == null || mapValue.get(key) == null) {
                    Logger.w(TAG, "key 或者对应的值是 null");
                    continue;
                }

                returnData.put(temp, new RouteBean(key.trim(), mapValue.get(key).trim()));
            }
        }

        // Returns null, not an empty map, when the file yields no routes.
        Logger.d(TAG, "parseRouteToRouteBean 耗时 " + (System.currentTimeMillis() - begin) + "ms");
        return returnData;
    }

    /**
     * 通过IJsonFactory 解析路由
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(IJsonFactory factory) {
        long begin = System.currentTimeMillis();
        // Builds the table the same way as the file-based overload, with the routes taken from
        // Json2JavaUtil.presetRouteToRouteBean.
        Map<String, String> mapValue = Json2JavaUtil.presetRouteToRouteBean(factory);

        Map<String, RouteBean> returnData = null;
        if (mapValue != null && mapValue.size() > 0) {
            Set<String> keys = mapValue.keySet();
            returnData = new HashMap<String, RouteBean>();
            for (String key : keys) {
                String temp = parseUrlWithoutSeqParam(key);
                if (temp == null) {
                    Logger.d(TAG, "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null");
                    continue;
                }

                if (returnData.containsKey(temp)) {
                    Logger.w(TAG, "当前key 已经有路由信息");
                }

                if (key == null || mapValue.get(key) == null) {
                    Logger.w(TAG, "key 或者对应的值是 null");
                    continue;
                }

                returnData.put(temp, new RouteBean(key.trim(), mapValue.get(key).trim()));
            }
        }

        Logger.d(TAG, "[parseRouteToRouteBean] through IJsonFactory costs" + (System.currentTimeMillis() - begin) + "ms");
        return returnData;
    }

    /**
     * 获取路由的目标地址
     */
    public static String getPageRoute(String beginUrl, Map<String, RouteBean> routeMap) {
        if (beginUrl == null || beginUrl.trim().length() == 0) {
            return null;
        }

        String url = beginUrl.trim();
        if (routeMap == null || routeMap.size() == 0) {
            return null;
        }

        String urlNotSeqParam = parseUrlWithoutSeqParam(url);
        RouteBean bean = routeMap.get(urlNotSeqParam);
        if (bean == null) {
            return null;
        }

        String destinationUrl = bean.getDestinationUrl();
        if (destinationUrl == null || destinationUrl.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空");
            return null;
        }

        String desUrl = getRoutePropertyPage(destinationUrl);
        if (desUrl == null || desUrl.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空");
            return null;
        }

        return desUrl;
    }

    /**
     * 根据路由表获取路由以后的页面地址，合并原地址、目标地址与路由源地址的参数
     */
    public static PageUri goPageRoute(String beginUrl, Map<String, RouteBean> routeMap) {
        if (beginUrl == null || beginUrl.trim().length() == 0) {
            return null;
        }

        String url = beginUrl.trim();
        long begin = System.currentTimeMillis();
        // With no route, the original address is opened unchanged as a PageUri, so the method
        // returns null only for blank input.
        String desUrl = getPageRoute(url, routeMap);
        if (desUrl == null || desUrl.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空");
            return new PageUri(url);
        }

        // bean is non-null here: getPageRoute only returns a value after finding a RouteBean under
        // this same normalized key in the same map.
        String urlNotSeqParam = parseUrlWithoutSeqParam(url);
        RouteBean bean = routeMap.get(urlNotSeqParam);
        desUrl = desUrl.trim();

        StringBuilder wantUrl = new StringBuilder();
        String first = parseUrlWithoutSeqParam(desUrl.trim());

        String seq1 = parsePageSeq(url);
        String seq2 = parsePageSeq(desUrl);
        String seq3 = parsePageSeq(bean.getSourceUrl());

        Map<String, String> param1 = parseParam(url);
        Map<String, String> param2 = parseParam(desUrl);
        Map<String, String> param3 = parseParam(bean.getSourceUrl());

        boolean isEndWithDividingLine = false;
        if (first != null) {
            wantUrl.append(first);
            isEndWithDividingLine = first.endsWith("/");
        }

        // 优先使用原地址的seq，其次目标地址，最后路由源地址
        String seq = seq1;
        if (seq == null || seq.trim().length() == 0) {
            seq = seq2;
        }
        if (seq == null || seq.trim().length() == 0) {
            seq = seq3;
        }

        if (seq != null && seq.trim().length() > 0) {
            if (isEndWithDividingLine) {
                wantUrl.append(seq);
            } else {
                wantUrl.append("/").append(seq);
            }
        } else if (isEndWithDividingLine) {
            wantUrl.deleteCharAt(wantUrl.length() - 1);
        }

        // 参数优先级：原地址 > 目标地址 > 路由源地址
        Map<String, String> param = new HashMap<String, String>();
        if (param3 != null && param3.size() > 0) {
            for (String key : param3.keySet()) {
                param.put(key, param3.get(key));
            }
        }
        if (param2 != null && param2.size() > 0) {
            for (String key : param2.keySet()) {
                param.put(key, param2.get(key));
            }
        }
        if (param1 != null && param1.size() > 0) {
            for (String key : param1.keySet()) {
                param.put(key, param1.get(key));
            }
        }

        if (param.size() > 0) {
            wantUrl.append("?");
            // Pairs are appended in HashMap order and without encoding.
            for (String key : param.keySet()) {
                wantUrl.append(key).append("=").append(param.get(key)).append("&");
            }
            if (wantUrl.toString().endsWith("&")) {
                wantUrl.deleteCharAt(wantUrl.length() - 1);
            }
        }

        String routeUrl = wantUrl.toString().trim();
        Logger.d(TAG, "goPageRoute 耗时 " + (System.currentTimeMillis() - begin) + "ms ");

        PageUri uri = new PageUri(routeUrl);
        // If the merged address is not a valid PageUri, the trimmed original is used instead.
        if (!uri.isValid()) {
            Logger.d(TAG, "goPageRoute 路由以后的地址非法 使用原始的地址");
            uri = new PageUri(url);
        }
        return uri;
    }

    /**
     * 解析 property://组件id/${属性名} 形式的路由，取组件属性的值作为目标地址
     */
    public static String getRoutePropertyPage(String propertyStr) {
        if (TextUtils.isEmpty(propertyStr)) {
            Logger.w(TAG, "route的值为空");
            return null;
        }

        String str = propertyStr.trim();
        String prefix = "property:";
        // The prefix tests use the untrimmed input, while str is trimmed. Any string not starting
        // with "property:", including one with leading spaces, is returned exactly as given.
        if (!propertyStr.startsWith(prefix)) {
            return propertyStr;
        }

        prefix = "property://";
        // "property:" without the two slashes is rejected with null.
        if (!propertyStr.startsWith(prefix)) {
            Logger.w(TAG, "route的property必须以property://打头");
            return null;
        }

        str = str.substring(str.indexOf(prefix) + prefix.length());
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "route的property值为空");
            return null;
        }

        int index = str.lastIndexOf("/");
        if (index <= 0) {
            Logger.w(TAG, "route的property值不符合规范");
            return null;
        }

        String comId = str.substring(0, index);
        // The component is looked up before the property name is checked, so an unknown component
        // is reported first.
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(comId);
        if (configBean == null) {
            Logger.w(TAG, "route的property找不到对应组件");
            return null;
        }

        String property = str.substring(index, str.length());
        if (TextUtils.isEmpty(property)) {
            Logger.w(TAG, "route的property的属性名为空");
            return null;
        }

        // A property part without '$' is rejected.
        index = property.indexOf("$");
        if (index < 0 || index > property.length() - 1) {
            Logger.w(TAG, "route的property的属性不符合规范");
            return null;
        }

        String propertyName = "";
        // The pattern takes the shortest text between "${" and "}", giving "home" for "/${home}".
        // Without braces, as in "/$home", it does not match and everything after the '$' is used,
        // again "home". For "/${}" the pattern needs at least one character, so the fallback
        // yields "{}".
        Pattern pattern = Pattern.compile("(?<=\\$\\{)(.+?)(?=\\})");
        Matcher matcher = pattern.matcher(property);
        if (matcher.find()) {
            propertyName = matcher.group();
        }
        if (propertyName.isEmpty()) {
            propertyName = property.substring(index + 1);
        }

        if (TextUtils.isEmpty(propertyName)) {
            Logger.w(TAG, "route的property的属性不符合规范");
            return null;
        }

        // Returns the component's property value, or null when it is not set.
        return configBean.getProperty(propertyName, null);
    }

    /**
     * Unlike TextUtils.isEmpty, this treats a whitespace-only string such as "  " as empty.
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 使用 Uri.encode 对字符串进行编码
     *
     * @param value
     * @return
     */
    public static String UriEncode(String value) {
        // Uri.encode percent-encodes and writes a space as %20 rather than '+'. Null or empty
        // values pass through.
        if (!TextUtils.isEmpty(value)) {
            value = Uri.encode(value);
        }
        return value;
    }

    /**
     * 使用 Uri.decode 对字符串进行解码
     *
     * @param value
     * @return
     */
    public static String UriDecode(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = Uri.decode(value);
        }
        return value;
    }

    /**
     * 可调试的应用且配置了 open_strictmode 时启用严格模式
     *
     * @param context
     */
    public static void startStrictMode(Context context) {
        // context must be non-null. Strict mode needs three things: the app is debuggable on API 9
        // or later, build options are present, and open_strictmode is Boolean true.
        ApplicationInfo appInfo = context.getApplicationInfo();
        boolean isDebug = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
        HashMap<String, Object> buildOption = AppFactory.instance().getBuildOption();
        if ((buildOption == null) || buildOption.isEmpty()) {
            isDebug = false;
        }

        boolean open_strictmode = getStrictModeOptionValue(buildOption, "open_strictmode");
        if (!open_strictmode) {
            isDebug = false;
        }
        if (isDebug) {
            // The thread policy is installed first, then the VM policy. Each is installed only if
            // at least one of its detectors is switched on.
            ProtocolUtils.setThreadPolicy(buildOption);
            ProtocolUtils.setVmPolicy(buildOption);
        }
        Logger.d(TAG, "------------------是否启用严格模式------------StrictMode-------------" + isDebug);
    }

    public static void setThreadPolicy(HashMap<String, Object> buildOption) {
        if ((buildOption == null) || buildOption.isEmpty()) {
            return;
        }

        // penaltyLog is always set. StrictMode.setThreadPolicy affects only the calling thread and
        // replaces that thread's current policy, so this must run on the thread to be watched.
        StrictMode.ThreadPolicy.Builder threadPoliceBuilder = (new StrictMode.ThreadPolicy.Builder()).penaltyLog();

        boolean isOpenThreadPolicy = false;
        if (getStrictModeOptionValue(buildOption, "open_strictmode_CustomSlowCalls")) {
            Logger.d(TAG, "------------------启用严格模式------------检测应用中执行缓慢的代码或潜在缓慢的代码-------------");
            threadPoliceBuilder.detectCustomSlowCalls();
            isOpenThreadPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_disk_read")) {
            Logger.d(TAG, "------------------启用严格模式------------磁盘读-------------");
            threadPoliceBuilder.detectDiskReads();
            isOpenThreadPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_disk_write")) {
            Logger.d(TAG, "------------------启用严格模式------------磁盘写-------------");
            threadPoliceBuilder.detectDiskWrites();
            isOpenThreadPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_network")) {
            Logger.d(TAG, "------------------启用严格模式------------检查网络请求-------------");
            threadPoliceBuilder.detectNetwork();
            isOpenThreadPolicy = true;
        }

        // Resource-mismatch detection needs API 23 (M), so this option is ignored on older
        // devices.
        if (getStrictModeOptionValue(buildOption, "open_strictmode_ResourceMismatches") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            Logger.d(TAG, "------------------启用严格模式------------检查资源是否匹配-------------");
            threadPoliceBuilder.detectResourceMismatches();
            isOpenThreadPolicy = true;
        }

        // Penalty options are applied only when a detector was enabled. Otherwise no thread policy
        // is set at all, and penalty flags alone do nothing.
        if (isOpenThreadPolicy) {
            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyFlashScreen")) {
                Logger.d(TAG, "------------------启用严格模式------------检查到问题时，闪屏提示(VmPolicy 无效)-------------");
                threadPoliceBuilder.penaltyFlashScreen();
            }

            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDialog")) {
                Logger.d(TAG, "------------------启用严格模式------------检查到问题时，对话框提示(VmPolicy 无效)-------------");
                threadPoliceBuilder.penaltyDialog();
            }

            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDropBox")) {
                Logger.d(TAG, "------------------启用严格模式------------检查到问题时,将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode-------------");
                threadPoliceBuilder.penaltyDropBox();
            }
            StrictMode.setThreadPolicy(threadPoliceBuilder.build());
        }
    }

    public static void setVmPolicy(HashMap<String, Object> buildOption) {
        if ((buildOption == null) || buildOption.isEmpty()) {
            return;
        }

        // The VM policy covers the whole process, unlike the per-thread policy. Only
        // penaltyDropBox is read here; the flash-screen and dialog penalties belong to the thread
        // policy.
        StrictMode.VmPolicy.Builder vmPoliceBuilder = (new StrictMode.VmPolicy.Builder()).penaltyLog();

        boolean isOpenVmPolicy = false;
        if (getStrictModeOptionValue(buildOption, "open_strictmode_ActivityLeaks")) {
            Logger.d(TAG, "------------------启用严格模式------------检查Activity泄露-------------");
            vmPoliceBuilder.detectActivityLeaks();
            isOpenVmPolicy = true;
        }

        // Each detector with an API gate is silently skipped below its level: cleartext network
        // needs M, file URI exposure needs JELLY_BEAN_MR2, and leaked registrations need
        // JELLY_BEAN.
        if (getStrictModeOptionValue(buildOption, "open_strictmode_CleartextNetwork") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            Logger.d(TAG, "------------------启用严格模式------------检测明文的网络-------------");
            vmPoliceBuilder.detectCleartextNetwork();
            isOpenVmPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_FileUriExposure") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            Logger.d(TAG, "------------------启用严格模式------------检查文件uri暴露-------------");
            vmPoliceBuilder.detectFileUriExposure();
            isOpenVmPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedClosableObjects")) {
            Logger.d(TAG, "------------------启用严格模式------------检查未关闭的Closable对象泄露-------------");
            vmPoliceBuilder.detectLeakedClosableObjects();
            isOpenVmPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedRegistrationObjects") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
            Logger.d(TAG, "------------------启用严格模式------------检查广播或者服务等未注销导致泄漏 -------------");
            vmPoliceBuilder.detectLeakedRegistrationObjects();
            isOpenVmPolicy = true;
        }

        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedSqlLiteObjects")) {
            Logger.d(TAG, "------------------启用严格模式------------检查泄露的Sqlite对象 -------------");
            vmPoliceBuilder.detectLeakedSqlLiteObjects();
            isOpenVmPolicy = true;
        }

        if (isOpenVmPolicy) {
            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDropBox")) {
                Logger.d(TAG, "------------------启用严格模式------------检查到问题时,将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode -------------");
                vmPoliceBuilder.penaltyDropBox();
            }

            StrictMode.setVmPolicy(vmPoliceBuilder.build());
        }
    }

    private static boolean getStrictModeOptionValue(HashMap<String, Object> buildOption, String option) {
        boolean isOpen = false;
        if ((buildOption == null) || buildOption.isEmpty()) {
            return isOpen;
        }
        if (TextUtils.isEmpty(option)) {
            return isOpen;
        }

        Object openOp = buildOption.get(option);
        // Only a real Boolean true counts; a String "true" or a number is treated as off.
        if (openOp != null && openOp instanceof Boolean && Boolean.valueOf(openOp.toString())) {
            isOpen = true;
        }
        return isOpen;
    }

    public static void addClientErrorHandler() {
        // Each call creates a new ErrorHandler and passes it to SecurityDelegate.addErrorHandler.
        // The handler acts only on HTTP 409 responses whose extra error code is
        // MAF/CLIENT_NOT_MATCH, showing a non-cancelable dialog with the server message. It
        // returns 0 in every case.
        SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
            @Override
            public int handle(IRequestDelegate iRequestDelegate, ResourceException exception) {
                if (exception != null) {
                    Status status = exception.getStatus();
                    if (status != null) {
                        if (409 == status.getCode()) {
                            Logger.w(TAG, "发现不兼容的服务端接口, code = 409");
                            final ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();
                            if (extraErrorInfo != null) {
                                String errorCode = extraErrorInfo.getCode();
                                if ("MAF/CLIENT_NOT_MATCH".equals(errorCode)) {
                                    final String message = extraErrorInfo.getMessage();
                                    Object object = extraErrorInfo.getExInfo("force_update");
                                    int isForce = 0;
                                    if (object != null) {
                                        try {
                                            // force_update must be an Integer. Any other type
                                            // throws ClassCastException inside the try, which is
                                            // printed and leaves isForce at 0, so only the value 1
                                            // makes the update mandatory.
                                            isForce = (Integer) extraErrorInfo.getExInfo("force_update");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    Context context = AppFactory.instance().getCurrentActivityContext();
                                    // The dialog needs an Activity context; without one a warning
                                    // is logged and nothing is shown.
                                    if (context != null && context instanceof Activity) {

                                        final Context finalContext = context;
                                        final boolean isForceUpdate = isForce == 1;
                                        // The dialog is built inside a Runnable posted to the
                                        // application's UI handler, so it is created on that
                                        // handler's thread rather than the thread running the
                                        // error handler.
                                        AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                MaterialDialog.Builder builder = new MaterialDialog.Builder(finalContext)
                                                        .title(R.string.appfactory_409_title)
                                                        .content(message)
                                                        .cancelable(false)
                                                        .positiveText(R.string.appfactory_409_ok)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                dialog.dismiss();
                                                                Log.i(TAG, "点击升级， 发一个检查更新事件");
                                                                // Confirming fires the update-check event on the
                                                                // main component. The dialog is not cancelable, so
                                                                // one of its two buttons must close it.
                                                                AppFactory.instance().getIApfEvent().triggerEvent(finalContext, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", null);
                                                            }
                                                        });

                                                // With a forced update, cancel exits the application
                                                // through event_exit_application; otherwise cancel
                                                // only dismisses the dialog.
                                                if (isForceUpdate) {
                                                    builder.negativeText(R.string.appfactory_409_cancel)
                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    dialog.dismiss();
                                                                    Log.i(TAG, "强制升级， 用户点击取消，退出应用");
                                                                    AppFactory.instance().getIApfEvent().triggerEvent(finalContext, "event_exit_application", null);
                                                                }
                                                            });
                                                } else {
                                                    builder.negativeText(android.R.string.cancel)
                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    dialog.dismiss();
                                                                    Log.i(TAG, "非强制升级， 用户点击取消");
                                                                }
                                                            });
                                                }
                                                builder.show();
                                            }
                                        });

                                    } else {
                                        Log.w(TAG, "cannot show dialog when client not match, current context may be null or not instance of Activity");
                                    }
                                }
                            } else {
                                Log.w(TAG, "ExtraErrorInfo is null");
                            }
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * 判断当前页面访问是否需要先登录用户
     */
    public static boolean needAuthCheck(String uri) {
        // Wraps the string in a PageUri and applies the same rules.
        return needAuthCheck(new PageUri(uri));
    }

    /**
     * 判断当前页面访问是否需要先登录用户
     */
    public static boolean needAuthCheck(PageUri pageUri) {
        boolean check = false;
        boolean result;
        // Returns true only when all of these hold: no user is logged in; the page uses the cmp
        // protocol; its URL is non-empty and not under the main component's main page; a config
        // manager exists; and the page has either no attribute bean or _allow_guest false.
        if (MemberWrapper.instance().isLogin()) {
            Logger.i(TAG, "needAuthCheck:user has login!");
        } else if (pageUri == null) {
            Logger.w(TAG, "needAuthCheck:pageUri is null!");
        } else if (!TextUtils.equals("cmp", pageUri.getProtocol())) {
            Logger.w(TAG, "needAuthCheck:only support cmp!");
        } else {
            String url = pageUri.getPageUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.w(TAG, "needAuthCheck:url is empty!");
            } else if (!url.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/main")) {
                ConfigManager configAdapter = AppFactory.instance().getConfigManagerImp();
                if (configAdapter == null) {
                    Logger.w(TAG, "needAuthCheck:configManager is null!");
                } else {
                    IConfigBean bean = configAdapter.getPageAttributesBean(pageUri.getPlugin(), pageUri.getPageName());
                    if (bean == null) {
                        // A page with no attribute bean requires login.
                        check = true;
                    } else {
                        // _allow_guest defaults to false, so a bean without it also requires
                        // login.
                        boolean allowed = bean.getPropertyBool("_allow_guest", false);
                        check = !allowed;
                    }
                }
            }
        }

        result = check;
        return result;
    }

    /**
     * 跳转登录
     *
     * @param context     当前activity
     * @param apfCommand  传给登录页的命令
     * @param isForceOnly 对应登录参数 guest_login_force
     */
    public static void goLogin(Context context, ApfCommand apfCommand, boolean isForceOnly) {
        if (context == null) {
            Logger.w(TAG, "goLogin() param context is null");
            return;
        }
        // Packs the command, type 1 and the force flag into a MapScriptable and fires
        // uc_start_page_login; a null context does nothing.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("key_command", apfCommand);
        mapScriptable.put("type", 1);
        mapScriptable.put("guest_login_force", isForceOnly);
        AppFactory.instance().triggerEvent(context, "uc_start_page_login", mapScriptable);
    }

    /**
     * Takes the protocol part of eventName from CommonUtils.getEventProtocol and lets
     * CommonUtils.isEventSend compare it with protocol.
     */
    public static boolean isShouldEventSend(String eventName, String protocol){
        String protocolSource = CommonUtils.getEventProtocol(eventName);
        return CommonUtils.isEventSend(protocolSource,protocol);

    }

    /**
     * Delegates entirely to CommonUtils.getEventName.
     */
    public static String deleteEventNamePre(String eventName){
        return CommonUtils.getEventName(eventName);
    }

    /**
     * Checks whether cls, or a class between it and ComponentBase, declares its own public
     * methodName.
     */
    public static boolean isOverrideComponentBase(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        return isOverride(cls, ComponentBase.class, methodName, parameterTypes);
    }

    /**
     * Same check, bounded by LazyComponentBase.
     */
    public static boolean isOverrideLazyComponentBase(Class<?> cls, String methodName, Class<?>... parameterTypes){
        return isOverride(cls, LazyComponentBase.class, methodName, parameterTypes);
    }

    /**
     * 检查方法是否重写父类的方法
     */
    public static boolean isOverride(Class<?> cls, Class<?> supperCls, String methodName, Class<?>... parameterTypes) {
        boolean result = false;
        // cls must be a subtype of supperCls, otherwise false is returned at once; this bound also
        // ends the recursion.
        if (cls == null || supperCls == null || methodName == null || methodName.length() <= 0 || !supperCls.isAssignableFrom(cls)) {
            return result;
        }

        try {
            //类相同时
            if (cls.getName().equals(supperCls.getName())) {
                return result;
            }

            // 反射失败时 会走下面的catch
            Method method = cls.getMethod(methodName, parameterTypes);

            // getMethod finds only public methods, including inherited ones, so a protected or
            // package-private override throws NoSuchMethodException and is reported as false.
            // Example: C extends B extends ComponentBase, and only B overrides onX. For C the
            // method's declaring class is B, so the check recurses with B, where the declaring
            // class matches and the result is true.
            if (method != null) {
                // 反射成功时
                // 反射方法的class与origin的class是否相同
                // 不相同，说明没有重写，通过递归方式反射父类
                // 相同，说明重写了
                String clazz = method.getDeclaringClass().getName();
                if (cls.getName().equals(clazz)) {
                    result = true;
                } else {
                    result = isOverride(cls.getSuperclass(), supperCls, methodName, parameterTypes);
                }
            } else {
                result = isOverride(cls.getSuperclass(), supperCls, methodName, parameterTypes);
            }
        } catch (NoSuchMethodException exception) {
            //反射不存在时 会进入这里 但是不需要处理
            Logger.e(TAG, exception.getMessage());
        }

        return result;
    }

    /**
     * 获取协议管理器
     */
    public static IResourceProtocol getAgentProtocol(@NonNull PageUri pageUri) {
        // Light-update pages use the sub_app protocol when one is registered. Otherwise they, like
        // all other pages, use the protocol named in the page URI.
        String key = pageUri.getProtocol();
        if (isLightUpdate(pageUri)) {
            boolean exist = AppFactory.instance().existProtocol("sub_app");
            if (exist) {
                return AppFactory.instance().getProtocol("sub_app");
            }
        }

        return AppFactory.instance().getProtocol(key);
    }

    /**
     * 是否热更新
     */
    public static boolean isLightUpdate(@NonNull PageUri pageUri) {
        boolean result = true;
        String key = pageUri.getProtocol();

        // react and plugin pages always count as light-update, and local pages count only when
        // their component's preset type list contains local-h5. Every other protocol gives false.
        // For local pages, the preset component map is rebuilt from the JSON factory on each call.
        if (!("react".equals(key) || "plugin".equals(key))) {
            if ("local".equals(key)) {
                Map < String, ComponentJsonBean > componentJsonBean = Json2JavaUtil.presetComponentToBeanMap(AppFactory.instance().getJsonFactory());
                ComponentJsonBean bean = componentJsonBean.get(pageUri.getPlugin());
                if (bean != null) {
                    List<String> typeList = bean.getType();
                    if (typeList != null) {
                        // 判断是否热更新
                        if (typeList.contains("local-h5")) {
                            return result;
                        }
                    }
                }
            }
            result = false;
        }

        return result;
    }
}
