/*
 * Reports social censor check results as statistics events. Callers take the lazily created shared
 * instance and pass an event id, such as the check result constant, with its key-value parameters.
 * These are forwarded to EventAspect and then logged.
 */
package com.nd.android.censorsdk;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.EventAspect;

/**
 * 上报社交审核事情
 *
 */
public class ReportEventManager {
    public static final String TAG = ReportEventManager.class.getName();

    /**
     * 社交审核事件
     */
    public static final String EVENT_SOCIAL_CENSOR_CHECK_RESULT = "social_censor_check_result";   //审核结果


    private static ReportEventManager reportEventManager;

    /**
     * 获取单一实例
     *
     * @return ReportEventManager实例
     */
    public static ReportEventManager getInstance() {
        if (reportEventManager == null) {
            reportEventManager = new ReportEventManager();
        }
        return reportEventManager;
    }

    /**
     * 上报自定义事件
     *
     * @param context  调用者
     * @param eventId 事件id
     * @param params  事件参数(主要的keyValue)
     */
    public void sendCustomEvent(Context context,String eventId, Map params) {
        // The event is handed to EventAspect before the log line, so the log reports ids and
        // parameters only after that call has returned.
        EventAspect.statisticsEvent(context,eventId, params);
        Logger.i(TAG, "发送自定义事件id：" + eventId + "参数为：" + params);
    }
}
