// Stand-in for the manual network-record API of the maker's APM SDK (com.nd.sdp.transition), which no registry
// serves: a request the app reports by hand becomes a network-monitor record (saved for upload) while the APM network
// monitor is on, and is logged in debug mode.
package com.nd.sdp.transition;

import android.content.Context;
import android.util.Log;

import com.nd.pluto.apm.PlutoApm;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.util.Map;

public final class InvadeNetworkSupport {
    private static final String TAG = "InvadeNetworkSupport";

    private InvadeNetworkSupport() {
    }

    public static void collectNetwork(Context context, String url, String method, String errorMessage, int statusCode,
                                      long costMillis, long requestBytes, long responseBytes,
                                      Map<String, String> requestHeaders, Map<String, String> responseHeaders) {
        if (!PlutoApm.isNetworkMonitorEnabled()) {
            return;
        }
        if (PlutoApm.isDebug()) {
            Log.d(TAG, method + " " + url + " -> " + statusCode + " in " + costMillis + " ms, sent " + requestBytes
                    + " B, received " + responseBytes + " B" + (errorMessage == null ? "" : ", " + errorMessage));
        }
        long end = System.currentTimeMillis();
        NetworkRecord record = new NetworkRecord();
        record.setCallStart(end - costMillis);
        record.setTimestamp(end - costMillis);
        record.setUrl(url);
        record.setHostname(Utils.getHost(url));
        record.setMethod(method);
        record.setNetwork_type(NetworkCommon.getNetworkType(context));
        record.addStack("Manual");
        if (errorMessage != null) {
            record.addStack(errorMessage);
        }
        if (requestHeaders != null) {
            for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                record.addHeader(e.getKey(), e.getValue());
            }
        }
        record.setSendSize(requestBytes);
        record.setRcvSize(responseBytes);
        record.setStatus_code(statusCode);
        record.setCallEnd(end);
        NetworkCommon.save(record);
    }
}
