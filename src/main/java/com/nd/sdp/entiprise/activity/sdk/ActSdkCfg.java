/*
 * Holds the activity SDK settings in a singleton and resolves the service base URL. A host calls
 * init with an IActSdkCfg; getBaseUrl then prefers that object's URL. Without it, getBaseUrl reads
 * the "activity_url" property of the "com.nd.social.activity" service bean from the app factory
 * config. Both paths fall back to RELEASE_BASE_URL and log an error, and a URL taken from the host
 * or the config gets a trailing slash.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class ActSdkCfg {
    public static final String TAG = "ActSdkCfg";
    /**
     * Null until init is called; init(null) puts getBaseUrl back on the config path and makes
     * isGoToMapWhenLocateFailed return false.
     */
    private IActSdkCfg iCfg;

    public static final String         ACT_PROPS_URL                = "activity_url";
    private static final String RELEASE_BASE_URL = "http://activity.api.example/v0.3/";

    public static ActSdkCfg getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ActSdkCfg INSTANCE = new ActSdkCfg();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ActSdkCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(IActSdkCfg iCfg) {
        this.iCfg = iCfg;
    }

    /**
     * 获取活动服务URL
     */
    public String getBaseUrl() {
        String temp = "";
        if (null == iCfg) {
            // 活动UI模块没有传递url,从配置读取,读取不到则使用默认url
            IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
            if (iConfigManager != null) {
                IConfigBean config = iConfigManager.getServiceBean("com.nd.social.activity");
                if (config != null) {
                    temp = config.getProperty(ACT_PROPS_URL, null);
                    if (!TextUtils.isEmpty(temp) && !temp.endsWith("/")) {
                        temp = temp + "/";
                    }
                    // Once the service bean exists, its value is returned unless empty or null,
                    // in which case the default URL is used.
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                }
            }
            // Reached when the config manager or the service bean is missing, or the URL is unset.
            Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
            temp = RELEASE_BASE_URL;
        } else {
            // A null or empty host URL takes the default, the same as when no host config exists.
            if (TextUtils.isEmpty(iCfg.getActBaseUrl())) {
                Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
                temp = RELEASE_BASE_URL;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(iCfg.getActBaseUrl());
                if (!TextUtils.isEmpty(sb) && !sb.toString().endsWith("/")) {
                    // 如果url字段后面没有“/”，就给其加上
                    sb.append("/");
                }
                temp = sb.toString();
            }
        }
        return temp;
    }

    public boolean isGoToMapWhenLocateFailed() {
        // False when init has not supplied a config; otherwise the host's answer is returned.
        return null != iCfg && iCfg.isGoToMapWhenLocateFailed();
    }


}
