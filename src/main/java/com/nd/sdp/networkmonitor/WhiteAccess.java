/*
 * pass compares the url's host with the APM server's host through Utils.getHost. The comparison
 * ignores case, so hosts that differ only in letter case still count as the same.
 */
package com.nd.sdp.networkmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.apm.PlutoApmConfig;

/**
 * 决定一次请求的记录是否保存：没有地址的不存，发往 APM 上报服务器自身的请求也不存（否则上报会记录上报本身）。
 */
public final class WhiteAccess {

    private WhiteAccess() {
    }

    public static boolean pass(Context context, PlutoApmConfig config, String url, int statusCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // With no config or no server address, the host check is skipped and any non-empty url
        // passes.
        if (config != null && !TextUtils.isEmpty(config.getServer())) {
            String apmHost = Utils.getHost(config.getServer());
            // If the server address parses to no host, apmHost is empty and nothing is filtered
            // out.
            if (!TextUtils.isEmpty(apmHost) && apmHost.equalsIgnoreCase(Utils.getHost(url))) {
                return false;
            }
        }
        return true;
    }
}
