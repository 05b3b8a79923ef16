/*
 * Callback that a database upgrade reports its progress, success or failure through.
 */
package com.nd.android.coresdk.message.db;

/**
 * 数据库升级监听器
 */
public interface IDbUpgradeListener {

    enum UPGRADE_STATUS{
        SUCCESS,
        FAIL,
        PROGRESS
    }

    void onUpgradeStatusChanged(UPGRADE_STATUS upgradeStatus);

}
