/*
 * Resolves the editor's server host from the app-factory config manager and caches it. Also holds
 * a process-wide flag for WebP use. getServerHost reads the "server_host_uri" property of the
 * component's service bean, and FileConveter builds its request URLs from the result.
 */
package com.nd.richeditor.sdk.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum RichEditorHttpConfig {

    INSTANCE;

    private final static String TAG = "RichEditorConfig";
    public final static String RICHEDITOR_ENVKEY = "server_host_uri";

    private String mBaseUrl;
    private static boolean sWebpEnable = false;

    private RichEditorHttpConfig() {
    }

    public static boolean isWebpEnable() {

        return sWebpEnable;
    }

    public static synchronized void setWebpEnable(boolean enable) {
        sWebpEnable = enable;
    }

    public String getServerHost() {

        // The lookup repeats on every call until a non-empty value is found. A missing config
        // therefore returns null each time, while a config that becomes available later is still
        // picked up. Once a value is cached it is never read again.
        if (TextUtils.isEmpty(mBaseUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.ui-richeditor");
                if (configBean != null) {
                    String strCacIp = configBean.getProperty(RICHEDITOR_ENVKEY, "");
                    if (!TextUtils.isEmpty(strCacIp)) {
                        mBaseUrl = strCacIp;
                    }
                }
            }
        }

        return mBaseUrl;
    }
}
