/*
 * Reads the device id from the telephony service through the app context, returning an empty
 * string whenever the lookup throws.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.smartcan.frame.util.AppContextUtils;

public class DeviceUtil {
    public static String getDeviceId() {
        String result = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            result = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
