/*
 * Stand-in for the reward SDK's manager (com.nd.android.playingreward.manager): keeps the reward
 * component's configuration handed to it at start.
 */
package com.nd.android.playingreward.manager;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public enum RewardSdkMagager {
    INSTANCE;

    private IConfigBean mConfig;

    public void initRewardWithConfig(IConfigBean config) {
        mConfig = config;
    }

    public IConfigBean getConfig() {
        return mConfig;
    }
}
