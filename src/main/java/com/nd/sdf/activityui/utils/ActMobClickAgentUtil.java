/*
 * Sends analytics events for the activity screens through EntMobClickAgentUtil. Each reporting
 * method builds a fresh map of string fields, usually the current user id, the app version and a
 * formatted local timestamp, and passes it with a fixed event id to triggerEventValue.
 * goToActivity reports two events in a row: the enter event, then the browse event through
 * clickAgentIP. resumeActivity and pauseActivity each send a plain lifecycle event followed by a
 * page start or end event carrying the caller's sub id, so callers are expected to call them as a
 * pair.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.activity.MainListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运维统计工具类
 *
 */
public class ActMobClickAgentUtil {

    public ActMobClickAgentUtil() {

    }

    /**
     * 用户进入活动也页面触发
     *
     * @param activity
     */
    public static void goToActivity(MainListActivity activity) {
        // ConcurrentHashMap throws NullPointerException on a null value, so the version lookup and
        // the other values put here must not return null.
        Map<String, String> map = new ConcurrentHashMap<>();
        // Only the time of day is recorded for entering, with no date, unlike the publish, apply
        // and view events below.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        map.put("user_id", String.valueOf(ActUserUtil.getUid()));
        map.put("version", ActUICfg.getAppVersion(activity));
        map.put("enter_time", formatter.format(Calendar.getInstance().getTime()));
        EntMobClickAgentUtil.triggerEventValue(activity, "ACT_BuriedPoint_enter_activity", map);
        // The browse event is sent right after the enter event, so one call here produces two
        // events.
        clickAgentIP(activity, "ACT_BuriedPoint_skim_act_activity");
    }

    /**
     * 浏览活动页面触发
     *
     * @param context
     * @param eventId 事件Id 对应 "ACT_BuriedPoint_skim_act_activity"
     */
    public static void clickAgentIP(Context context, String eventId) {
        Map<String, String> map = new ConcurrentHashMap<>();
        // The host IP is the only field sent; a null IP would make put throw, because the map is a
        // ConcurrentHashMap.
        map.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(context, eventId, map);
    }

    /**
     * 活动发布触发
     *
     * @param context
     */

    public static void issueActivity(Context context) {
        // Two-digit year format, so the issue time comes out as year, month and day with two
        // digits each, then the time.
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("user_id", String.valueOf(ActUserUtil.getUid()));
        map.put("issue_time", formatter.format(Calendar.getInstance().getTime()));
        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_publish_activity", map);
    }

    /**
     * 报名触发
     */
    public static void postApply(long uid, String activityId, Context context) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("user_id", String.valueOf(uid));
        // activityId goes straight into a ConcurrentHashMap, so a null id throws
        // NullPointerException before any event is sent.
        map.put("activity_id", activityId);
        map.put("version", ActUICfg.getAppVersion(context));
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
        map.put("apply_time", formatter.format(Calendar.getInstance().getTime()));
        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_join_activity_people", map);
    }

    /**
     * 浏览
     */
    public static void seeActivity(String activityId, Context context) {
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("activity_id", activityId);
        map.put("user_id", String.valueOf(ActUserUtil.getUid()));
        map.put("version", ActUICfg.getAppVersion(context));
        // Four-digit year here, unlike the two-digit year used for the publish and apply events.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        map.put("see_time", formatter.format(Calendar.getInstance().getTime()));
        EntMobClickAgentUtil.triggerEventValue(context, "ACT_BuriedPoint_see_activity_people", map);
    }

    /**
     * 页面生命周期
     *
     * @param context
     */

    public static void resumeActivity(Context context, String subEventId) {
        // The first event passes an empty sub id; the page start event passes the caller's id so
        // that it can be matched with the page end event sent by pauseActivity.
        EntMobClickAgentUtil.triggerEvent(context, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(context, "onPageStart", subEventId);
    }

    public static void pauseActivity(Context context, String subEventId) {
        EntMobClickAgentUtil.triggerEvent(context, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(context, "onPageEnd", subEventId);
    }
}
