/*
 * Supplies web view configuration values from the application context. Package name, app name and
 * language are returned URI-encoded, and the network type name is mapped to a NET_TYPE value.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.webview.outerInterface.IWebConfigManager;

public class DefWebConfigManager implements IWebConfigManager {
    public DefWebConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPackageName() {
        // Uri.encode escapes reserved characters, so a value can be placed in a URL as is; for
        // example, a space becomes %20.
        return Uri.encode(AppFactory.instance().getApplicationContext().getPackageName());
    }

    @Override
    public String getAppName() {
        return Uri.encode(SystemInfoUtil.getAppName(AppFactory.instance().getApplicationContext()));
    }

    @Override
    public String getLanguage() {
        return Uri.encode(ProtocolUtils.getLocalConfig());
    }

    @Override
    public NET_TYPE getNetState() {
        String network = SystemInfoUtil.getNetworkTypeName(AppFactory.instance().getApplicationContext());
        // Matching ignores case, so "WIFI" and "wifi" both give WIFI; any other name, including
        // null, falls through to return null.
        if ("2g".equalsIgnoreCase(network)) {
            return NET_TYPE.MOBILE2G;
        } else if ("3g".equalsIgnoreCase(network)) {
            return NET_TYPE.MOBILE3G;
        } else if ("4g".equalsIgnoreCase(network)) {
            return NET_TYPE.MOBILE4G;
        } else if ("5g".equalsIgnoreCase(network)) {
            return NET_TYPE.MOBILE5G;
        } else if ("wifi".equalsIgnoreCase(network)) {
            return NET_TYPE.WIFI;
        } else if ("disconnect".equalsIgnoreCase(network)) {
            return NET_TYPE.NONE;
        } else {
            return null;
        }
    }
}
