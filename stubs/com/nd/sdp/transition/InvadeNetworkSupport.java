// Stand-in for the manual network-record API of the maker's APM SDK (com.nd.sdp.transition), which no registry
// serves: a request the app reports by hand is logged while the APM network monitor is on; nothing is uploaded.
package com.nd.sdp.transition;

import android.content.Context;
import android.util.Log;

import com.nd.pluto.apm.PlutoApm;

import java.util.Map;

public final class InvadeNetworkSupport {
    private static final String TAG = "InvadeNetworkSupport";

    private InvadeNetworkSupport() {
    }

    public static void collectNetwork(Context context, String url, String method, String errorMessage, int statusCode,
                                      long costMillis, long requestBytes, long responseBytes,
                                      Map<String, String> requestHeaders, Map<String, String> responseHeaders) {
        if (PlutoApm.isNetworkMonitorEnabled() && PlutoApm.isDebug()) {
            Log.d(TAG, method + " " + url + " -> " + statusCode + " in " + costMillis + " ms, sent " + requestBytes
                    + " B, received " + responseBytes + " B" + (errorMessage == null ? "" : ", " + errorMessage));
        }
    }
}
