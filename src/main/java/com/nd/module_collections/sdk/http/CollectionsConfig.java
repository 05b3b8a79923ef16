/*
 * Holds the collection service settings in a single enum instance. The base URL and the CS server
 * name are read lazily from the app configuration bean "com.nd.social.collection" and cached. A
 * value is cached only when it is non-empty, so every call looks it up again until the
 * configuration supplies one. Until then the getters return null. The WebP flag is a separate
 * static switch that is unrelated to the instance state.
 */
package com.nd.module_collections.sdk.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum CollectionsConfig {
    INSTANCE;
    private static boolean sWebpEnable = false;

    private static final String COLLECTIONS_ENVKEY = "COLLECTIONS_ENVKEY";
    private static final String KEY_CS_SERVER_NAME = "KEY_CS_SERVER_NAME";
    private String mBaseUrl;
    private String mCsServerName;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; it only references Hack.
     */
    CollectionsConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached URL once it is set. Otherwise it asks the config manager, then the
     * service bean, then the COLLECTIONS_ENVKEY property. A missing manager, a missing bean or an
     * empty property leaves the field unset, and the method returns null.
     */
    public String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean("com.nd.social.collection");
                if (configBean != null) {
                    String host = configBean.getProperty(COLLECTIONS_ENVKEY, null);
                    if (!TextUtils.isEmpty(host)) {
                        mBaseUrl = host;
                    }
                }
            }
        }
        return mBaseUrl;
    }

    /**
     * Follows the same lazy lookup as getBaseUrl, but reads KEY_CS_SERVER_NAME. An empty or
     * missing value leaves null cached, so the lookup is tried again on the next call.
     */
    public String getCsServerName() {
        if (TextUtils.isEmpty(mCsServerName)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean("com.nd.social.collection");
                if (configBean != null) {
                    String serverName = configBean.getProperty(KEY_CS_SERVER_NAME, null);
                    if (!TextUtils.isEmpty(serverName)) {
                        mCsServerName = serverName;
                    }
                }
            }
        }
        return mCsServerName;
    }

    public static boolean isWebpEnable() {
        return sWebpEnable;
    }

    /**
     * Only the writer is synchronized. The parameter shadows the field, so the static field is
     * assigned through the class name.
     */
    public static synchronized void setWebpEnable(boolean sWebpEnable) {
        CollectionsConfig.sWebpEnable = sWebpEnable;
    }
}
