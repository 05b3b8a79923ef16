/*
 * Wires the reward component's configuration into the SDKs it uses. The static block runs once, on
 * first use of the class, and calling initialize is enough to trigger it. The block passes the
 * component config bean to the reward SDK manager and registers the trade SDK and play-reward
 * configs. Those getters read values from the service config and the current user on each call,
 * not once at startup.
 */
package com.nd.android.playingreward.util;

import android.text.TextUtils;

import com.nd.android.playingreward.manager.RewardSdkMagager;
import com.nd.sdp.android.palyingrewardsdk.IPlayRewardConfigInterface;
import com.nd.sdp.android.palyingrewardsdk.PlayRewardConfigInterface;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.social.trade.sdk.trade.ITradeSdkConfig;
import com.nd.social.trade.sdk.trade.TradeSdkManager;

public class RewardConfig {

    static {
        //get com component config
        IConfigBean sdkComponent = getComponentConfig();
        // init trade config
        RewardSdkMagager.INSTANCE.initRewardWithConfig(sdkComponent);
        //配置组件绑定
        TradeSdkManager.getInstance().init(new ITradeSdkConfig() {
            @Override
            public String getTradeUri() {
                // Read again on each call. The result is null when the property or config is
                // missing.
                return getConfigValue("trade_url");
            }
        });
        //轻应用改版打赏
        PlayRewardConfigInterface.INSTANCE.setPlayRewardConfig(new IPlayRewardConfigInterface() {
            @Override
            public long getCurrentUid() {
                // The current user's uid, taken from the common user helper on every call.
                long uid = UserAdapterHelper.getCurrentUserUid();
                return uid;
            }

            @Override
            public String getPlayRewardUrl() {
                String url = getConfigValue("award_url");
                return url;
            }
        });
    }

    // Calling this only makes sure the static initializer above has run.
    public static void initialize() {
    }

    /**
     * Returns the component config bean, or null when there is no config manager.
     */
    public static IConfigBean getComponentConfig() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // This is the component bean, while getConfigValue reads the service bean for the same
            // component id.
            return configManager.getComponentConfigBean("com.nd.social.playingreward");
        }
        return null;
    }

    /**
     * Returns null for an empty key, a missing config manager, a missing service bean or an absent
     * property.
     */
    public static String getConfigValue(String configKey) {
        String value = null;
        if (!TextUtils.isEmpty(configKey)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean tradeSdkBean = configManager.getServiceBean("com.nd.social.playingreward");
                if (tradeSdkBean != null) {
                    value = tradeSdkBean.getProperty(configKey, null);
                }
            }
        }
        return value;
    }
}
