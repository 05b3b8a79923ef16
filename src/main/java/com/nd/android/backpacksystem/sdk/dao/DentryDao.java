package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;

/**
 * Asks the backpack server for a content service directory (path and session) to upload into.
 */
public class DentryDao extends LoggableRestDao<BPDentry> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/dentries";
    }
}
