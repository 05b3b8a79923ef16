package com.nd.im.friend.sdk.observer;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

/**
 * Upgrades the friend database from one version to the next.
 */
public interface IFriendDbUpdateListener {
    void onUpgrade(DbUtils db, int oldVersion, int newVersion);
}
