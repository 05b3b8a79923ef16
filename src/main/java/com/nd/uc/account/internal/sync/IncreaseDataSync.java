/*
 * Runs an incremental sync of organisation data into a copy of the live org database. start copies
 * the live database file, connects a second holder to the copy, marks the shared SyncHelper as
 * running and gives it the copy, then queues an UpdateOrgTask for root id 0 on the injected thread
 * pool. When the helper reports that the orgs are done, startUpdateNodesAndUsers compares the
 * fetched org ids with those in the copy, deletes dropped orgs, asks the server which kept orgs
 * changed since the last sync, and queues node or user reloads. When the last pending id ends, the
 * callback stores the sync time and the copy's name; an error only clears the running flag.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategy;
import com.nd.uc.account.internal.database.config.FullDataSyncConfig;
import com.nd.uc.account.internal.database.config.IncreaseDataSyncConfig;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerFullDataCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.di.module.SyncModule;
import com.nd.uc.account.internal.util.CopyUtil;
import com.nd.uc.account.internal.util.Logger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Built with no arguments: the constructor wires its own dependencies, so every injected field is
 * set before start can be called.
 */
public class IncreaseDataSync implements Sync {

    private static final String TAG = IncreaseDataSync.class.getSimpleName();

    /**
     * Runs the org and node tasks; its queue and active count also feed isSyncing.
     */
    @Inject
    ThreadPoolExecutor mThreadPool;

    @Inject
    SyncHelper mSyncHelper;

    @Inject
    Context mContext;

    /**
     * Kept as providers, so the user and org ids are read fresh at each use rather than fixed at
     * injection.
     */
    @Inject
    @CommonParamsModule.UserId
    Provider<Long> mUserIdProvider;

    @Inject
    @CommonParamsModule.OrgId
    Provider<Long> mOrgIdProvider;

    /**
     * Holder of the caller's live database, passed to start and reconnected when the sync
     * completes.
     */
    private OrgDaosHolder mOrgDbDao;
    /**
     * Holder connected to the copy made in init; the helper receives it, so the sync's deletes go
     * into the copy.
     */
    private OrgDaosHolder mIncreaseOrgDbDao;

    public IncreaseDataSync() {

        // The callback is built before injection because SyncModule takes it when it is
        // constructed.
        SyncHelper.SyncCallback callback = new SyncHelper.SyncCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccessOrgsSync() {
                // Fires once the last pending org id ends, so the helper's org list is complete
                // when the diff reads it.
                startUpdateNodesAndUsers();
            }

            @Override
            public void onSuccessNodesAndUsersSync() {

                // Runs once every pending id has finished. The stored database name now points at
                // the copy. mOrgDbDao reconnects to the copy before the full-data file is deleted.
                Long userId = mUserIdProvider.get();
                Long orgId = mOrgIdProvider.get();

                final long now = NdUcDagger.instance.getCommonCmp().getFixedTime();
                // This completion time becomes the since-time that the next run passes to
                // getIncreaseStrategy.
                SyncUtil.setLastSyncTime(userId, orgId, now);
                SyncUtil.setDatabaseName(userId, orgId ,mIncreaseOrgDbDao.getDatabaseName());

                FullDataSyncConfig fullDataSyncConfig = new FullDataSyncConfig(mUserIdProvider.get(), mOrgIdProvider.get());
                mOrgDbDao.reconnect(mContext, fullDataSyncConfig);
                deleteDatabse(new IncreaseDataSyncConfig(userId, orgId).getDatabaseName());

                // Clearing the flag lets a later start pass isSyncing once the pool is idle.
                mSyncHelper.stopRunning();
            }

            @Override
            public void onError(Exception e) {
                // Only the flag is cleared; the copy file and the stored sync time are left as
                // they are.
                mSyncHelper.stopRunning();
            }
        };

        // Fills the @Inject fields through the generated members injector before the constructor
        // returns.
        DaggerFullDataCmp.builder().syncModule(new SyncModule(callback))
                .commonCmp(NdUcDagger.instance.getCommonCmp())
                .build()
                .inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs after the org phase. It diffs the org ids against the copy, then queues node or user
     * reloads for new and changed orgs.
     */
    private void startUpdateNodesAndUsers() {
        Logger.i(TAG, "startUpdateNodesAndUsers(), sync orginfos success.");
        try {

            List<Long> dbOrgIds = mSyncHelper.queryOrgIds();
            // Every stored id starts as a deletion candidate; ids that are fetched again are taken
            // out below, so only orgs the server no longer returns remain.
            List<Long> deleteOrgs = new ArrayList<>(dbOrgIds);

            List<Long> newOrgIds = mSyncHelper.getOrgIds();
            List<Long> increaseOrgIds = new ArrayList<>();
            List<Long> repeatedOrgIds = new ArrayList<>();
            // Example: stored [1,2,3] and fetched [2,4] give repeated [2], new [4] and deleted
            // [1,3].
            for(long orgId : newOrgIds) {
                if(dbOrgIds.contains(orgId)) {
                    repeatedOrgIds.add(orgId);
                    // The long is boxed to Long, so this removes the matching value, not the
                    // element at that index.
                    deleteOrgs.remove(orgId);
                } else {
                    increaseOrgIds.add(orgId);
                }
            }

            mSyncHelper.deleteOrgs(deleteOrgs);

            List<ResponseIncreaseStrategy> updateStrategys = new ArrayList<>();

            // Repeated ids go to the strategy API in pages of 50. Example: 120 ids are sent as
            // 0-49 and 50-99 in the loop, then 100-119 as the tail. With no repeated ids, the tail
            // call still goes out with an empty list.
            final int PAGE_SIZE = 50;
            int pageIndex = 0;
            int start = 0;
            int end = repeatedOrgIds.size();

            List<ResponseIncreaseStrategy> increaseStrategy = new ArrayList<>();
            List<Long> subIds;
            // This reads -1 when no time has been stored for this user and org.
            long lastSyncTime = SyncUtil.getLastSyncTime(mUserIdProvider.get(), mOrgIdProvider.get());
            while ((end - start) > PAGE_SIZE) {
                subIds = repeatedOrgIds.subList(start, start + PAGE_SIZE);
                pageIndex++;
                start = pageIndex * PAGE_SIZE;

                increaseStrategy.addAll(
                        NdUcDagger.instance.getApiRepositoryCmp()
                        .getOrgApiRepository()
                        .getIncreaseStrategy(subIds, lastSyncTime));
            }

            // start stays 0 only when no full page was sent, so the whole list is the tail.
            if(start == 0) {
                subIds = repeatedOrgIds;
            } else {
                subIds = repeatedOrgIds.subList(start, end);
            }

            increaseStrategy.addAll(NdUcDagger.instance.getApiRepositoryCmp()
                    .getOrgApiRepository()
                    .getIncreaseStrategy(subIds, lastSyncTime));

            if(increaseStrategy != null && !increaseStrategy.isEmpty()) {
                updateStrategys.addAll(increaseStrategy);
            }

            // Each org that is new to the copy gets an UpdateNodeTask with the same arguments as a
            // node reload.
            if (!increaseOrgIds.isEmpty()) {
                for (long orgId : increaseOrgIds) {
                    UpdateNodeTask updateNodeTask = new UpdateNodeTask(orgId, orgId, true, mThreadPool, mSyncHelper, true);
                    mThreadPool.execute(updateNodeTask);
                }
            }

            boolean hasUpdateOrg = false;
            if (!updateStrategys.isEmpty()) {
                for (ResponseIncreaseStrategy strategy : updateStrategys) {
                    long orgId = strategy.getOrgId();
                    // A node change takes precedence: nodes and users are cleared and reloaded.
                    // With only a user change, just the users are cleared and the task gets false
                    // as its third argument.
                    if(strategy.getNodeUpdate() == 1) {
                        mSyncHelper.deleteNodesAndUsersWithinOrg(orgId);

                        UpdateNodeTask task = new UpdateNodeTask(orgId, orgId, true,
                                mThreadPool, mSyncHelper, true);
                        mThreadPool.execute(task);
                        hasUpdateOrg = true;

                    } else if(strategy.getUserUpdate() == 1) {
                        mSyncHelper.deleteUsersWithinOrg(orgId);

                        UpdateNodeTask updateNodeTask = new UpdateNodeTask(orgId, orgId, false, mThreadPool, mSyncHelper, true);
                        mThreadPool.execute(updateNodeTask);
                        hasUpdateOrg = true;
                    }
                }
            }

            // If nothing was queued, no end callback will follow, so the run finishes here. It
            // deletes the copy and stamps the time, but keeps the stored database name.
            if(increaseOrgIds.isEmpty() && !hasUpdateOrg) {
                deleteDatabse(mIncreaseOrgDbDao.getDatabaseName());
                syncOver();
            }

        } catch (Exception e) {
            e.printStackTrace();
            mSyncHelper.stopRunning();
        }
    }

    private void syncOver() {
        final long now = NdUcDagger.instance.getCommonCmp().getFixedTime();
        SyncUtil.setLastSyncTime(mUserIdProvider.get(), mOrgIdProvider.get(), now);
        mSyncHelper.stopRunning();
    }


    /**
     * The file is deleted through Context only if it exists at the app's database path.
     */
    private void deleteDatabse(String databseName) {
        File tempDatabase = mContext.getDatabasePath(databseName);
        if (tempDatabase.exists()) {
            mContext.deleteDatabase(databseName);
        }
    }

    @Override
    public void resyncData() {

    }

    @Override
    public void start(OrgDaosHolder orgDaosHolder) {
        // A second start is only logged while the flag is set or pool work remains.
        if (isSyncing()) {
            Logger.w(TAG, "start(), sync is running.");
            return;
        }

        // init has to finish first, so the helper already holds the copy when the root task runs.
        try {
            init(orgDaosHolder);
            syncRoot();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(TAG, "start(), sync is error!!! Caused by: " + e.getMessage());
        }

    }

    private void syncRoot() {
        Logger.i(TAG, "start(), start increase sync.");
        // 开始更新根部门
        long rootId = 0;
        mSyncHelper.addUpdatingId(rootId);

        UpdateOrgTask updateOrgTask = new UpdateOrgTask(rootId, mThreadPool, mSyncHelper, true);
        mThreadPool.execute(updateOrgTask);
    }

    private void init(OrgDaosHolder orgDaosHolder) throws SQLException{
        mOrgDbDao = orgDaosHolder;
        mIncreaseOrgDbDao = new OrgDaosHolder();
        IncreaseDataSyncConfig increaseDataSyncConfig = new IncreaseDataSyncConfig(mUserIdProvider.get(), mOrgIdProvider.get());

        copyDatabase(orgDaosHolder.getDatabaseName(), increaseDataSyncConfig.getDatabaseName());
        mIncreaseOrgDbDao.connect(mContext, increaseDataSyncConfig);

        mSyncHelper.startRunning();
        // Clears the id lists left from any earlier run, so the diff starts from nothing.
        mSyncHelper.clear();
        mSyncHelper.setHolder(mIncreaseOrgDbDao);
    }

    private void copyDatabase(String databaseName, String targetDatabaseName) {
        // Any old copy is removed first. With an empty source name, nothing is copied after that
        // deletion.
        deleteDatabse(targetDatabaseName);
        if (TextUtils.isEmpty(databaseName)) {
            Log.e(TAG, "databaseName is empty");
        } else {
            // The paths use the fixed /data/data/<package>/databases layout instead of
            // getDatabasePath.
            String toPathName = "/data/data/" + mContext.getPackageName() + "/databases/";
            String sourcePathName = toPathName + databaseName;
            String targetPathName = toPathName + targetDatabaseName;
            CopyUtil.copyFile(sourcePathName, targetPathName);
        }
    }

    @Override
    public void stop() {
        mSyncHelper.stopRunning();
        mSyncHelper.clear();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * This reduces to running || pool busy: it is false only when the flag is clear and the pool
     * has no queued or active work.
     */
    private boolean isSyncing() {
        boolean threadEnd = mThreadPool.getQueue().isEmpty() && mThreadPool.getActiveCount() == 0;
        return mSyncHelper.isRunning() || (!threadEnd && !mSyncHelper.isRunning());
    }
}
