package com.nd.android.coresdk.common.orm;

/**
 * IMDbUpgradeListener of the IM SDK, with the members that its callers use.
 */
public class IMDbUpgradeListener implements com.nd.android.coresdk.common.orm.frame.DbUtils.DbUpgradeListener, com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    @Override
    public void onUpgrade(com.nd.android.coresdk.common.orm.frame.DbUtils dbUtils, int oldVersion, int newVersion) {
    }
}
