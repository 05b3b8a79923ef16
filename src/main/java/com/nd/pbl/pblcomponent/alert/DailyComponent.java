/*
 * Handles the addDailyCompletion action and owns the per-user daily reminder flag. receiveEvent
 * narrows the shared event to that one action and posts an empty body to the daily host's
 * completions endpoint. On success it shows a toast and posts the Me-fragment reload event on
 * EventBus. The flag is stored as the text "true" or "false" under a key built from
 * URLParam.getUserId() at call time, so isAlertOn, setAlertOn and checkDefaultSetting all follow
 * whoever is logged in when they run.
 */
package com.nd.pbl.pblcomponent.alert;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.component.EventReceiver;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 每日完成度：动作 addDailyCompletion（事件 event_pblcomponent_do）把今天记到每日完成度服务（dailyHost）；
 * 每日提醒的开关按用户存放，登录时没有设置的用户设为开（AlertSettingActivity 改它）
 */
public class DailyComponent implements EventReceiver {

    /**
     * Preferences file holding one reminder flag per user.
     */
    static final String STORE_NAME = "pbl_daily_alert_setting";

    /**
     * One key per user, e.g. user 42 gives daily_alert_42, so a change of login changes which flag
     * is read.
     */
    static String alertKey() {
        return "daily_alert_" + URLParam.getUserId();
    }

    public static boolean isAlertOn(Context context) {
        // Anything but the exact text "true", including a missing key, counts as off.
        return "true".equals(new SharedPreferencesUtil(context, STORE_NAME).getString(alertKey()));
    }

    public static void setAlertOn(Context context, boolean on) {
        new SharedPreferencesUtil(context, STORE_NAME).putString(alertKey(), String.valueOf(on));
    }

    @Override
    public void registerEvent(String componentId) {
        // event_pblcomponent_do is registered for the component by SignComponent
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        // Any other event, a null payload, or another action returns null, meaning not handled.
        if (!SettingCmd.EVENT_PBL_DO.equals(eventKey) || data == null
                || !"addDailyCompletion".equals(data.get(SettingCmd.KEY_ACTION))) {
            return null;
        }
        // The application context is captured because the callback runs after this method has
        // returned.
        final Context appContext = context.getApplicationContext();
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The request body is an empty map; no date or user field is added here.
                return getDao().doPost(PblEnv.getInstance().getDailyHost() + "/v0.1/completions",
                        new HashMap<String, Object>(), null, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                Toast.makeText(appContext, R.string.starapp_life_daily_completion_added, Toast.LENGTH_SHORT).show();
                // After the toast, the reload event asks the Me page to fetch its data again.
                EventBus.postEvent(LifeConstant.EVEN_PBLCOMPONENT_ME_FRAGMENT_ON_LOAD_DATA);
            }
        });
        // An empty map is returned at once; the request finishes asynchronously.
        return new MapScriptable();
    }

    /**
     * 用户还没有每日提醒的设置时设为开
     */
    public void checkDefaultSetting(String componentId) {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        // The flag is set only for a logged-in user (id above 0) with no stored value, so a user
        // who turned it off keeps "false".
        if (URLParam.getUserId() > 0 && new SharedPreferencesUtil(context, STORE_NAME).getString(alertKey()) == null) {
            setAlertOn(context, true);
        }
    }
}
