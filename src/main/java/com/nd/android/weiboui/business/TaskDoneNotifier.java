/*
 * Sends in-app local broadcasts for microblog page events: a finished list load, new posts from
 * followed idols, news counts and tab badges. Each broadcast carries a type and a count.
 */
package com.nd.android.weiboui.business;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 微博页的提示：列表读完、关注的明星有新动态、新闻数变化、标签页角标变化时，在应用内发出
 * "com.nd.android.weibo.task_notify" 广播（"notify_type" 指明哪种，附带数量）。
 */
public final class TaskDoneNotifier {

    public static final String ACTION_TASK_NOTIFY = "com.nd.android.weibo.task_notify";

    /**
     * This is true from onIdolWeiboStateChange until the next notifyDone or reset.
     */
    private static boolean sIdolStateChanged;

    private TaskDoneNotifier() {
    }

    /** 列表读完：关注的明星的新动态已显示 */
    public static void notifyDone() {
        sIdolStateChanged = false;
        // A finished load clears the idol flag and always sends count 0.
        send("task_done", 0);
    }

    /** 关注的明星有新动态 */
    public static void onIdolWeiboStateChange() {
        sIdolStateChanged = true;
        // Idol changes always send count 1, whatever the number of new posts.
        send("idol_state", 1);
    }

    /** 新闻推送的数量 */
    public static void onNewsCountChange(MapScriptable param) {
        send("news_count", count(param, "count"));
    }

    /** 标签页角标的数量 */
    public static void onTabBadgeChange(MapScriptable param) {
        send("tab_badge", count(param, "badge"));
    }

    public static void reset() {
        sIdolStateChanged = false;
    }

    private static int count(MapScriptable param, String key) {
        // Numbers are truncated by intValue and text is parsed, so 3 gives 3, 2.7 gives 2, "5"
        // gives 5, and a missing value or "abc" gives 0.
        Object value = param == null ? null : param.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(String type, int count) {
        // Until the application context exists, events are dropped, not queued.
        if (AppFactory.instance().getApplicationContext() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TASK_NOTIFY);
        intent.putExtra("notify_type", type);
        intent.putExtra("count", count);
        LocalBroadcastManager.getInstance(AppFactory.instance().getApplicationContext()).sendBroadcast(intent);
    }
}
