/*
 * Holds one lazily opened, per-user friend database handle, shared through a static instance.
 * createDbUtil opens a write-ahead-logging database named after the current user's uri on its
 * first call. Later calls return that same handle until destroy closes it and clears the field,
 * and the next call after that opens a new one. Schema upgrades are passed, one version step at a
 * time, to every IFriendDbUpdateListener found by the service loader.
 */
package com.nd.im.friend.sdk.baseSupplier.db;

import android.content.Context;
import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.im.friend.sdk.observer.IFriendDbUpdateListener;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

import java.util.List;

/**
 * 好友联系人DbUtils管理
 */
public class FriendDbUtils {


    private static FriendDbUtils sInstance = new FriendDbUtils();

    /**
     * volatile so that a handle published inside the synchronized block is seen fully by threads
     * that take the unsynchronized fast path.
     */
    private volatile DbUtils mDbUtils;


    public FriendDbUtils() {

    }


    public static FriendDbUtils getInstance() {
        return sInstance;
    }

    public DbUtils createDbUtil(Context context) {
        if (mDbUtils != null) {
            return mDbUtils;
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from opening two databases.
        synchronized (FriendDbUtils.class) {
            if (mDbUtils != null) {
                return mDbUtils;
            }
            DbUtils db = DbUtils.createWAL(context, "im_friend_" + UCProxy.getCurrentUser().getUri(),
                    1,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                            Log.w("FriendDbUtils", "onUpgrade old:" + oldVersion + " new:" + newVersion);
                            //升级数据库
                            List<IFriendDbUpdateListener> listeners = ServiceLoaderUtils.getFromServiceLoader(IFriendDbUpdateListener.class);
                            for (int version = oldVersion; version < newVersion; version++) {
                                //针对version进行升级
                                for (IFriendDbUpdateListener listener : listeners) {
                                    listener.onUpgrade(dbUtils, version, 1);
                                }
                            }
                        }
                    });
            db.configAllowTransaction(true);
            mDbUtils = db;
        }

        return mDbUtils;
    }


    public void destroy() {
        if (mDbUtils != null) {
            mDbUtils.close();
            mDbUtils = null;
        }
    }


}
