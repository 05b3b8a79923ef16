/*
 * Sends analytics events through AppFactory. Each call fills a MapScriptable with an operation
 * name, a main parameter and optional extras, then triggers the appfactory_data_analytics_event
 * event. The two triggerEvent overloads resolve string resources to text, always use the onEvent
 * operation, skip a null context, and catch any exception, printing its stack trace. The
 * triggerAnalytics methods take raw strings, use onEventValue when called through the OnEventValue
 * variants, and let exceptions propagate. The event* methods fix the resource ids or names for
 * specific screens and actions.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class EleAnalyticsUtils {


    /**
     * Name of the AppFactory event that every method here triggers.
     */
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    // triggerAnalyticsEvent参数-onEvent
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    // triggerAnalyticsEvent参数-onEventValue
    private static final String OPERATE_NAME_ON_EVENT_VALUE = "onEventValue";


    /**
     * Keys for the optional extras: a single string value, or a string map that only
     * triggerAnalyticsEvent sends.
     */
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";

    static String Tag = "umengAnalytis";

    /**
     * A subEventId of -1 means no extra. Any other value must be a valid string resource, or
     * getString throws and the catch stops the event from being sent. For example, eventTabHome
     * sends operate_param from ele_analytic_tab_home and operate_param_map_value from
     * ele_analytic_tab_home_name.
     */
    public static void triggerEvent(Context mContext, int eventid, int subEventId) {
        if (mContext != null) {
            try {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                mapScriptable.put(OPERATE_PARAM, mContext.getString(eventid));
                if (subEventId != -1) {
                    mapScriptable.put(OPERATE_PARAM_MAP_VALUE, mContext.getString(subEventId));
                }
                AppFactory.instance().triggerEvent(mContext, APPFACTORY_DATA_ANALYTICS_EVENT,
                        mapScriptable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A null or empty subEvent sends only the main parameter. eventShowAllStudyFragment and
     * eventShowMyStudyFragment rely on this, and their null argument can only bind to this
     * overload because null cannot be an int.
     */
    public static void triggerEvent(Context mContext, int eventid, String subEvent) {
        if (mContext != null) {
            try {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
                mapScriptable.put(OPERATE_PARAM, mContext.getString(eventid));
                if (!TextUtils.isEmpty(subEvent)) {
                    mapScriptable.put(OPERATE_PARAM_MAP_VALUE, subEvent);
                }
                AppFactory.instance().triggerEvent(mContext, APPFACTORY_DATA_ANALYTICS_EVENT,
                        mapScriptable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 通用数据分析工具
     *
     * @param context
     * @param operateName     OPERATE_NAME = "operate_name";
     * @param operateParam    OPERATE_PARAM = "operate_param";
     * @param operateParamMap OPERATE_PARAM_MAP = "operate_param_map";
     */
    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, Map<String, String> operateParamMap, String operateParamMapValue) {
        // Unlike triggerEvent, there is no context null check and no catch, so failures reach the
        // caller.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(OPERATE_NAME, operateName);
        mapScriptable.put(OPERATE_PARAM, operateParam);
        // An empty map is omitted exactly like a null one.
        if (operateParamMap != null && !operateParamMap.isEmpty()) {
            mapScriptable.put(OPERATE_PARAM_MAP, operateParamMap);
        }
        if (!TextUtils.isEmpty(operateParamMapValue)) {
            mapScriptable.put(OPERATE_PARAM_MAP_VALUE, operateParamMapValue);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
    }

    public static void triggerAnalyticsOnEventValue(Context context, String operateParam, Map<String, String> operateParamMap, String operateParamMapValue) {
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, operateParam, operateParamMap, operateParamMapValue);
    }

    public static void triggerAnalyticsOnEventValue(String operateParam, Map<String, String> operateParamMap) {
        // Uses the application context and an empty map value, so only operate_name, operate_param
        // and a non-empty map are sent.
        triggerAnalyticsOnEventValue(AppContextUtil.getContext(), operateParam, operateParamMap, "");
    }

    public static void eventTabHome(Context mContext) {
        triggerEvent(mContext, R.string.ele_analytic_tab_home, R.string.ele_analytic_tab_home_name);
    }

    public static void eventRecommend(Context mContext) {
        triggerEvent(mContext, R.string.ele_analytic_recommend_id, R.string.ele_analytic_recommend_name);
    }

    public static void eventRecommendTab(Context mContext, String channelName) {
        // The channel name is sent as raw text rather than as a resource id.
        triggerEvent(mContext, R.string.ele_analytic_studyall_channel_id, channelName);

    }

    public static void eventHomeStudySearch(Context context) {
        triggerEvent(context, R.string.ele_analytic_studytab_search_id, R.string.ele_analytic_studytab_search_name);
    }

    public static void eventShowAllStudyFragment(Context context) {
        triggerEvent(context, R.string.ele_analytic_study_all, null);
    }

    public static void eventShowMyStudyFragment(Context context) {
        triggerEvent(context, R.string.ele_analytic_study_my, null);
    }

    /**
     * Sends the resource text of ele_analytic_tab_switch with the map {type: taType, name:
     * switchTabName}. Null arguments are stored as null map values, and the map is non-empty, so
     * it is always attached.
     */
    public static void eventTaSwitch(String taType, String switchTabName) {
        Map<String, String> param = new HashMap<>();
        param.put("type", taType);
        param.put("name", switchTabName);
        triggerAnalyticsOnEventValue(AppContextUtil.getContext().getString(R.string.ele_analytic_tab_switch), param);
    }
}
