/*
 * Picks the report object for an upload after checking, in turn, the arguments and network, the
 * time since the last upload, and the network type.
 */
package com.nd.android.exception.network;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.exception.ExceptionReporterUtils;

/**
 * 按上报条件选择上报策略：WiFi（或允许非 WiFi 上报）时全量上报，移动网络下只报 FATAL；
 * 没有上报地址、没有网络或距上次上报不足请求时限（秒）时不上报，返回 null
 */
public final class ReportFactory {

    private ReportFactory() {
    }

    public static AbsReport newInstance(Context context, String host, AbsReport.ITask task) {
        if (context == null || TextUtils.isEmpty(host) || !ExceptionReporterUtils.isNetworkConnected(context)) {
            return null;
        }
        long last = ExceptionReporterUtils.getLastUploadTime(context);
        // The request limit is in seconds, so it is scaled to milliseconds, and a last time of 0
        // skips the wait. For example, with a limit of 300 and the last upload 100 s ago, 100000 <
        // 300000, so there is no report.
        if (last > 0 && System.currentTimeMillis() - last < ExceptionReporterUtils.getRequestLimit() * 1000L) {
            return null;
        }
        if (ExceptionReporterUtils.isWifiConnected(context) || ExceptionReporterUtils.issEnableNoWifi()) {
            return new FullReport(context, host, task);
        }
        return new PartReport(context, host, task);
    }
}
