package com.nd.android.coresdk.common.orm;

/**
 * IMCommonDbUpgradeListener of the IM SDK, with the members that its callers use.
 */
public class IMCommonDbUpgradeListener extends nd.sdp.android.im.core.im.DbUpgradeListener implements com.nd.android.coresdk.common.orm.frame.DbUtils.DbUpgradeListener {
    @Override
    public void onUpgrade(com.nd.android.coresdk.common.orm.frame.DbUtils dbUtils, int oldVersion, int newVersion) {
    }
}
