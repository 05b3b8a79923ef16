/*
 * Keeps the store configuration for the selected organisation in memory. updateConfig loads it in
 * the background through the config cache DAO and stores it, getShowBought reads from it, and
 * reset clears it. Guests never trigger a load, so getShowBought stays 0 for them.
 */
package com.nd.android.store.businiss;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.config.ConfigInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.social3.org.Org;

public class StoreConfigManager {

    private static StoreConfigManager storeConfigManager = new StoreConfigManager();

    private ConfigInfo mConfigInfo;

    private StoreConfigManager() {
    }

    public static StoreConfigManager getInstance() {
        return storeConfigManager;
    }

    public void updateConfig(boolean isReset) {
        if (!UCManager.getInstance().isGuest()) {
            // Computed on the calling thread before the task is queued. It is passed as the DAO
            // get() flag and is true on a reset or while nothing has loaded yet.
            final boolean refreshFromServer = isReset || mConfigInfo == null;
            StoreUtils.runInBackground(new BackgroundTask() {
                @Override
                public Object execute() throws Exception {
                    return loadConfig();
                }

                public ConfigInfo loadConfig() throws Exception {
                    // The organisation is read when the task runs, not when updateConfig is
                    // called.
                    long orgId = Org.getIOrgManager().getSelectedOrgTypeNode().getObjId();
                    return ServiceFactory.INSTANCE.getConfigService().getConfigCacheDao(orgId).get(refreshFromServer);
                }
            }, new CommandCallback() {

                @Override
                public void onSuccess(Object result) {
                    applyConfig((ConfigInfo) result);
                }

                @Override
                public void onFail(Exception e) {
                    Logger.e(StoreConfigManager.class, e.getMessage());
                }

                public void applyConfig(ConfigInfo configInfo) {
                    // A null result keeps the previous config instead of clearing it.
                    if (configInfo != null) {
                        mConfigInfo = configInfo;
                    }
                }
            });
        }
    }

    public int getShowBought() {
        // Returns 0 until a config has loaded, and again after reset().
        return mConfigInfo != null ? mConfigInfo.getShowBought() : 0;
    }

    public void reset() {
        mConfigInfo = null;
    }
}
