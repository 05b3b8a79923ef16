/*
 * Keeps a copy of injectable JavaScript fetched from a configured URL. The copy is stored in
 * private shared preferences with the time of the last successful download. beginCheckUpdate
 * downloads synchronously, and only when a URL is set and the interval has passed. getJsCode reads
 * the stored copy. Both do nothing, or return null, while AppFactory has no application context.
 */
package com.nd.smartcan.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 页面加载完成后注入的 JS 代码的更新：从服务端地址下载最新代码并缓存，
 * 两次检查之间至少间隔 {@link #setCheckUpdateTime(int)} 分钟
 */
public final class JsCodeUpdateManager {

    private static final String TAG = "JsCodeUpdateManager";
    private static final String SP_NAME = "webview_js_code";
    private static final String KEY_CODE = "js_code";
    private static final String KEY_LAST_CHECK = "last_check_time";

    /**
     * Double-checked lazy singleton; volatile makes the published instance visible to other
     * threads.
     */
    private static volatile JsCodeUpdateManager sInstance;

    private String mServerUrl;
    /**
     * Default interval of 60 minutes until setCheckUpdateTime changes it.
     */
    private int mCheckUpdateMinutes = 60;

    private JsCodeUpdateManager() {
    }

    public static JsCodeUpdateManager getInstance() {
        if (sInstance == null) {
            synchronized (JsCodeUpdateManager.class) {
                if (sInstance == null) {
                    sInstance = new JsCodeUpdateManager();
                }
            }
        }
        return sInstance;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    /**
     * @param minutes 两次检查更新的最小间隔（分钟）
     */
    public void setCheckUpdateTime(int minutes) {
        mCheckUpdateMinutes = minutes;
    }

    /**
     * 间隔已到且配置了服务端地址时，同步下载 JS 代码（在工作线程调用）
     */
    public void beginCheckUpdate() {
        if (TextUtils.isEmpty(mServerUrl)) {
            Logger.i(TAG, "js update url is empty, skip");
            return;
        }
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // With 60 minutes the threshold is 3,600,000 ms, so a check 59 minutes after the last
        // success returns early; a first check reads 0 as the last time and proceeds. The 60L
        // keeps the product in long arithmetic.
        if (now - sp.getLong(KEY_LAST_CHECK, 0) < mCheckUpdateMinutes * 60L * 1000L) {
            return;
        }
        try {
            String code = download(mServerUrl);
            // The time is saved only after a successful download, so a failure is retried on the
            // next call instead of waiting out the interval.
            sp.edit().putString(KEY_CODE, code).putLong(KEY_LAST_CHECK, now).apply();
        } catch (Exception e) {
            // Any failure, network or reading, is logged and leaves the stored code unchanged.
            Logger.w(TAG, "download js code fail " + e.getMessage());
        }
    }

    /**
     * @return 最近一次下载的 JS 代码，没有时为 null
     */
    public String getJsCode() {
        SharedPreferences sp = getPreferences();
        return sp == null ? null : sp.getString(KEY_CODE, null);
    }

    private SharedPreferences getPreferences() {
        Context context = AppFactory.instance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15-second connect and read timeouts cap how long each blocking step waits.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws.
            connection.disconnect();
        }
    }
}
