/*
 * Static facade for configuration lookups. On class load it picks the highest-priority
 * IConfigProxy from the service loader, and each lookup delegates to that implementation. When no
 * implementation exists, it logs an error and returns the caller's default unchanged.
 */
package com.nd.sdp.android.proxylayer.configProxy;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConfigProxy {
    private static final String TAG = "ConfigProxy";
    /**
     * Assigned only in the static block and stays null if no implementation was found, which is
     * why both getters check it.
     */
    private static IConfigProxy mConfigProxy;

    static {
        List<IConfigProxy> configProxies = ServiceLoaderUtils.getFromServiceLoaderAndSort(IConfigProxy.class);
        if (!configProxies.isEmpty()) {
            mConfigProxy = configProxies.get(0);
        }
    }

    public ConfigProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getProperty(String pComponentName, String pPropertyName, String pDefault) {
        if (mConfigProxy == null) {
            Log.e(TAG, "can't found any implementation for IConfigProxy");
        } else {
            // Whatever the implementation returns replaces the default, including null.
            pDefault = mConfigProxy.getProperty(pComponentName, pPropertyName, pDefault);
        }

        return pDefault;
    }

    public static String getService(String pComponentName, String pServiceName, String pDefault) {
        if (mConfigProxy == null) {
            Log.e(TAG, "can't found any implementation for IConfigProxy");
        } else {
            pDefault = mConfigProxy.getService(pComponentName, pServiceName, pDefault);
        }

        return pDefault;
    }
}
