/*
 * Reports login and registration events to AppFactory's analytics channel. Each event fills a
 * MapScriptable with an operation name, its parameters and the current UCManager user ID, then
 * fires it as "appfactory_data_analytics_event". Login events need a caller context and tell
 * third-party logins apart from account logins. Registration uses the global app context and
 * catches any exception, so a reporting failure is only logged.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

public final class EventAnalyzeUtil {

    private static final String TAG = "EventAnalyzeUtil";

    private static final String ACCOUNT_LOGIN = "accountLogin";

    public EventAnalyzeUtil() {
        // never runs; keeps a class reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送登录事件,用于数据分析
     *
     * @param context 上下文
     * @param thirdLoginPlatformType 如果是第三方登录则传第三方登录类型，否则传空串
     */
    public static void sendLoginEvent(Context context, String thirdLoginPlatformType) {
        Log.d(TAG, "sendLoginEvent() called with: context = [" + context + "]");

        // With no context nothing is sent, and the Throwable attaches a stack trace to the warning
        // that shows which caller passed null.
        if (context == null) {
            Log.w(TAG, "sendLoginEvent() called with: context = [" + context + "]", new Throwable());
            return;
        }

        // Login events go out as "onEventValue" with a parameter map, and province and city are
        // always sent empty.
        MapScriptable table = new MapScriptable();
        table.put("operate_name", "onEventValue");
        HashMap<String, String> map = new HashMap<>();
        map.put("province", "");
        map.put("city", "");
        String operateParam;
        // Any non-empty platform type marks a third-party login: a value p gives operate_param
        // "uc_third_party_login" with LoginInfo p. Null or "" gives "uc_login" with LoginInfo
        // "accountLogin".
        if (!TextUtils.isEmpty(thirdLoginPlatformType)) {
            operateParam = "uc_third_party_login";
            map.put("LoginInfo", thirdLoginPlatformType);
        } else {
            operateParam = "uc_login";
            map.put("LoginInfo", ACCOUNT_LOGIN);
        }
        Log.d(TAG, "login thirdLoginPlatformType=[" + thirdLoginPlatformType + "]");
        table.put("operate_param", operateParam);
        table.put("operate_param_map", map);
        // The user ID is read at send time, so the event carries whichever user UCManager holds as
        // current when this runs.
        table.put("user_id", String.valueOf(UCManager.getInstance().getCurrentUserId()));

        AppFactory.instance()
                .triggerEvent(context, "appfactory_data_analytics_event", table);
    }

    /**
     * 发送注册事件,用于数据分析
     */
    public static void sendRegisterEvent() {
        // Failures, including ones thrown from UCManager or AppFactory, are logged as warnings and
        // not rethrown.
        try {
            String eventId = "appfactory_data_analytics_event";
            String operateName = "uc_register_success";
            MapScriptable table = new MapScriptable();
            table.put("operate_name", operateName);
            table.put("user_id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            // Uses the process-wide context from AppContextUtils, which is why this method needs
            // no context argument.
            AppFactory.instance().triggerEvent(AppContextUtils.getContext(), eventId, table);
            Logger.i("EventAnalyzeUtil", "event:" + eventId + ", operateName:" + "operate_name");
        } catch (Exception e) {
            Logger.w("EventAnalyzeUtil", e.getMessage());
        }
    }
}
