/*
 * Static helpers shared by the main component: trial checks on component config, boolean flags in
 * private preferences, building and unwrapping web-tab and query URLs, toasts, analytics events
 * and crash-handler checks. The one shared state is the process start time: setBeginTimeMills
 * writes it and readers such as the performance provider use it, with 0 meaning unset.
 */
package com.nd.component.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.CustomUncaughtExceptionHandler;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 主页组件的工具方法
 */
public final class MainComponentUtils {
    private static final String TAG = "MainComponentUtils";
    private static final String PREFS = "main_component";
    private static final String WEBVIEW_TAB = "cmp://" + ProtocolConstant.REAL_MAIN_COMID + "/webview?url=";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Volatile so that a start time written on one thread is seen by readers on other threads; 0
     * means it has not been set.
     */
    private static volatile long sBeginTimeMills;

    private MainComponentUtils() {
    }

    /**
     * 主组件属性 periodKey（试用天数）与 dateKey（试用开始日期 yyyy-MM-dd）都配置了，且今天已超出试用期
     */
    public static boolean isBeyondTrialPeriod(Context context, String periodKey, String dateKey) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(ProtocolConstant.REAL_MAIN_COMID, false);
        if (bean == null) {
            return false;
        }
        int days = bean.getPropertyInt(periodKey, -1);
        String date = bean.getProperty(dateKey, null);
        // A missing period (-1) or an empty date means there is no trial, so the result is false.
        if (days < 0 || TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            // DAY_MILLIS is a long, so days * DAY_MILLIS is computed in long and large periods do
            // not overflow; with days 30 the trial ends 2,592,000,000 ms after midnight of the
            // start date in the device time zone.
            long begin = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()).getTime();
            return System.currentTimeMillis() > begin + days * DAY_MILLIS;
        } catch (ParseException e) {
            // A date that does not parse is logged and treated as still inside the trial.
            Logger.w(TAG, "trial date " + date + " is not yyyy-MM-dd");
            return false;
        }
    }

    public static void showMessage(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /** 崩溃记录已装上 */
    public static boolean isCrashReportRegiester() {
        // True whenever any CustomUncaughtExceptionHandler is the default, whether or not
        // CrashReportComponent installed it.
        return Thread.getDefaultUncaughtExceptionHandler() instanceof CustomUncaughtExceptionHandler;
    }

    /**
     * 打开主页容器的 Intent 标志：首个主页回到已有的容器，其它不加
     *
     * @return 标志，不加时为 -1
     */
    public static int addIntentFlags(Context context, PageUri pageUri, boolean isMainPage) {
        // Callers must check for -1 before using the result as flags; context and pageUri do not
        // affect the result.
        return isMainPage ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP : -1;
    }

    /** 程序开始启动的时间 */
    public static long getBeginTimeMills() {
        return sBeginTimeMills;
    }

    public static void setBeginTimeMills(long beginTimeMills) {
        sBeginTimeMills = beginTimeMills;
    }

    /** 网页 tab 地址（.../webview?url=xxx）中的 url */
    public static String getUrlFromWebTab(String pageUrl) {
        if (pageUrl == null || !pageUrl.contains("url=")) {
            return null;
        }
        // Takes everything after the first "url=", so a later parameter stays part of the result;
        // for example url=a%20b&x=1 gives "a b&x=1".
        return Uri.decode(pageUrl.substring(pageUrl.indexOf("url=") + "url=".length()));
    }

    /**
     * tab 项 index 的 page 是网页地址时，返回打开它的主组件 webview 页地址，否则为 ""
     */
    public static String dealWithWebTab(IConfigBean tabConfigBean, String group, int index) {
        String page = tabConfigBean.getProperty(group, index, "page");
        // Only http and https pages are wrapped; encoding the page keeps its own ? and & from
        // mixing with the query of the webview link.
        if (page != null && (page.startsWith("http://") || page.startsWith("https://"))) {
            return WEBVIEW_TAB + Uri.encode(page);
        }
        return "";
    }

    /** page 加上 param 中的参数 */
    public static String parseMap2UriStr(Map<String, Object> param, String page) {
        // A null page, or a null or empty param, returns page unchanged.
        if (page == null || param == null || param.isEmpty()) {
            return page;
        }
        StringBuilder builder = new StringBuilder(page);
        // The first pair starts with ? unless the page already has a query; for example page p?a=1
        // with {b=2} gives p?a=1&b=2. Keys and values are added without encoding, and the map's
        // iteration order sets the order of the pairs.
        char separator = page.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }

    public static boolean getBooleanFromStorage(Context context, String key) {
        // Reads false for any key never written.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void writeBooleanToStorage(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value even if the disk write is still pending.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** 发数据统计事件（由数据分析组件处理） */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("operate_name", operateName);
        param.put("operate_param", operateParam);
        // The event map carries operate_name and operate_param under the
        // appfactory_data_analytics_event event.
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", param);
    }
}
