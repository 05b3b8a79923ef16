/*
 * Guards the optional Elearning dependency. A static probe looks up
 * com.nd.hy.android.frame.ElearningConfigs by name once. onRebuildHeaders forwards to
 * ElearningConfigsHelper only when that class was found, and otherwise leaves the header map
 * untouched.
 */
package com.nd.sdp.android.uc.client.rest.elearning;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ElearningManager {
    private static boolean sElearningConfigsAvailable = false;

    static {
        try {
            Class.forName("com.nd.hy.android.frame.ElearningConfigs");
            sElearningConfigsAvailable = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public ElearningManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onRebuildHeaders(NetworkRequest dec, Map<String, String> headers) {
        if (sElearningConfigsAvailable) {
            ElearningConfigsHelper.onRebuildHeaders(dec, headers);
        }
    }
}
