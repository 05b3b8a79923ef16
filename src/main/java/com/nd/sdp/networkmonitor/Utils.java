/*
 * Static helpers for the network monitor. WhiteAccess uses the host extraction. The other helpers
 * flatten a stack trace into lines, read the SIM operator, and build Pinpoint trace values from a
 * UUID, a shared Random and the clock.
 */
package com.nd.sdp.networkmonitor;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.sdp.networkmonitor.greendao.OperatorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 网络监控的公共方法：主机名、异常堆栈、运营商信息与 Pinpoint 追踪头。
 */
public final class Utils {

    /**
     * One Random is shared by every span id; java.util.Random is thread-safe, so concurrent calls
     * need no lock.
     */
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    /**
     * 地址中的主机名，解析不出时为 ""
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.parse does not validate its input. A string with no scheme, such as "a/b", is read
        // as relative and has no host, so it yields "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * 异常及其原因链的每一行，首行为 "类名: 消息"
     */
    public static List<String> convertExceptionStack(Throwable throwable) {
        // A null throwable gives an empty list.
        List<String> lines = new ArrayList<>();
        Throwable t = throwable;
        while (t != null) {
            lines.add(t.toString());
            // Each frame is prefixed "\tat ". A wrapper with one cause gives its own line and
            // frames, then "Caused by:", then the cause's line and frames.
            for (StackTraceElement e : t.getStackTrace()) {
                lines.add("\tat " + e.toString());
            }
            t = t.getCause();
            // The marker goes only between two throwables, so the list never ends with it.
            if (t != null) {
                lines.add("Caused by:");
            }
        }
        return lines;
    }

    /**
     * 当前 SIM 卡运营商与网络的信息；没有电话服务时为空列表
     */
    public static List<OperatorInfo> getOperators(Context context) {
        List<OperatorInfo> list = new ArrayList<>();
        // getSystemService or the operator getters can throw, for example a SecurityException.
        // Since the entry is added only after every getter returns, a throw leaves the list empty.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With no SIM operator code no entry is made, rather than an entry holding blanks.
            if (tm != null && !TextUtils.isEmpty(tm.getSimOperator())) {
                OperatorInfo info = new OperatorInfo();
                info.setOperator(tm.getSimOperator());
                info.setOperator_name(tm.getSimOperatorName());
                info.setNetwork_operator(tm.getNetworkOperator());
                list.add(info);
            }
        } catch (Exception e) {
            // no permission or no telephony: no operator info
        }
        return list;
    }

    /**
     * 新的追踪号：去掉横线的 UUID
     */
    public static String getPinpoint_TraceID() {
        // A UUID's 36 characters minus its 4 dashes give a 32-character hex id.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getPinpoint_SpanID() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the id is never negative. A draw of
        // -1 becomes 9223372036854775807.
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    public static String getPinpoint_ProxyApp(String appName) {
        // The current epoch milliseconds and the app name, separated by a space.
        return "t=" + System.currentTimeMillis() + " app=" + appName;
    }
}
