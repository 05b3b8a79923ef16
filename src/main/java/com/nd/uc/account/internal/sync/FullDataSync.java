/*
 * Runs a full synchronization of organizations, nodes and users on an injected thread pool and
 * tracks progress in a SyncHelper. start prepares the helper and submits an UpdateOrgTask for id
 * 0. When organizations finish, the callback submits one UpdateNodeTask per organization id. When
 * nodes and users finish, it stores the last sync time for the current user and organization and
 * stops the helper. getStatus reports progress from the helper, the pool and that stored time.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerFullDataCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.di.module.SyncModule;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 全量 {@link Sync}
 */

public class FullDataSync implements Sync {

    private static final String TAG = FullDataSync.class.getSimpleName();

    @Inject
    @CommonParamsModule.UserId
    Provider<Long> mUserIdProvider;

    @Inject
    @CommonParamsModule.OrgId
    Provider<Long> mOrgIdProvider;

    @Inject
    SyncHelper mSyncHelper;

    @Inject
    ThreadPoolExecutor mThreadPool;

    @Inject
    Context mContext;

    /**
     * The callback is created before inject(this) fills the fields. Its methods read mSyncHelper,
     * mThreadPool and the providers only when invoked, so they must not fire before injection
     * ends.
     */
    public FullDataSync() {
        DaggerFullDataCmp.builder()
                .syncModule(new SyncModule(new SyncHelper.SyncCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccessOrgsSync() {
                        Logger.i(TAG, "onSuccessOrgsSync(), sync orginfos success.");
                        Logger.i(TAG, "onSuccessOrgsSync(), start sync nodeinfos and userinfos.");
                        // Each id is marked as updating before its task is submitted, so it is
                        // recorded before the task can run.
                        List<Long> orgIds = mSyncHelper.getOrgIds();
                        for (Long orgId : orgIds) {
                            mSyncHelper.addUpdatingId(orgId);
                            UpdateNodeTask updateNodeTask
                                    = new UpdateNodeTask(orgId, orgId, true, mThreadPool, mSyncHelper, false);
                            mThreadPool.execute(updateNodeTask);
                        }
                    }

                    @Override
                    public void onSuccessNodesAndUsersSync() {
                        // The stored value is the common component's fixed time, keyed by the
                        // current user and organization ids. Once it is above zero, getStatus
                        // returns 2.
                        long lastSyncTime = NdUcDagger.instance.getCommonCmp().getFixedTime();
                        SyncUtil.setLastSyncTime(mUserIdProvider.get(), mOrgIdProvider.get(), lastSyncTime);
                        mSyncHelper.stopRunning();
                    }

                    @Override
                    public void onError(Exception e) {
                        // An error only clears the running flag: nothing is retried and no sync
                        // time is stored.
                        mSyncHelper.stopRunning();
                    }
                }))
                .commonCmp(NdUcDagger.instance.getCommonCmp())
                .build()
                .inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void start(OrgDaosHolder orgDaosHolder) {
        // A second start while the helper is running, or while the pool has queued or active
        // tasks, only logs a warning.
        if (isSyncing()) {
            Logger.w(TAG, "start(), sync is running!!! ");
        } else {
            try {
                init(orgDaosHolder);
                syncRoot();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w(TAG, "start(), sync is error!!! Caused by: " + e.getMessage());
            }
        }
    }

    private void init(OrgDaosHolder orgDaosHolder) throws SQLException {
        // Clearing first drops ids from any earlier run before the helper is marked running and
        // given the database holder.
        mSyncHelper.clear();
        mSyncHelper.startRunning();
        mSyncHelper.setHolder(orgDaosHolder);
    }

    private void syncRoot() {
        long orgId = 0;
        // The root sync starts from id 0. Like the node ids, it is registered as updating before
        // its task is queued.
        mSyncHelper.addUpdatingId(orgId);
        UpdateOrgTask updateOrgTask = new UpdateOrgTask(orgId, mThreadPool, mSyncHelper, false);
        mThreadPool.execute(updateOrgTask);
        Logger.d(TAG, "syncRoot(), start fulldata sync.");
    }

    @Override
    public void stop() {
        // Stops first, then clears; tasks already queued in the pool are not removed here.
        mSyncHelper.stopRunning();
        mSyncHelper.clear();
    }

    @Override
    public void resyncData() {
        // 全量无法 resync
    }

    /**
     * @return 1 同步中，2 已完成过同步，0 未同步
     */
    @Override
    public int getStatus() {
        if (isSyncing()) {
            return 1;
        } else {
            long lastSyncTime = SyncUtil.getLastSyncTime(mUserIdProvider.get(), mOrgIdProvider.get());
            if (lastSyncTime > 0) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    private boolean isSyncing() {
        // Complete only when the pool has no queued and no active tasks. Any task in the pool,
        // whatever submitted it, keeps this false and makes getStatus return 1.
        boolean isCompleted = mThreadPool.getQueue().isEmpty() && mThreadPool.getActiveCount() == 0;
        return mSyncHelper.isRunning() || !isCompleted;
    }
}
