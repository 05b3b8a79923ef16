/*
 * Runs an incremental sync of organization data on a copy of the sync database, then switches to
 * that copy when it is done. start() prepares the parameters, copies the source database to the
 * alternate name chosen by InstDatabaseConfig, and runs this object on a four-thread pool. run()
 * resets SyncDataManager and queues an UpdateOrgTask for the root. When that task ends,
 * organizations are split into new, kept and removed ones, and UpdateNodeTask jobs are queued for
 * new organizations and for kept ones that getIncreaseStrategy reports as changed. Each finished
 * node is removed from SyncDataManager. Once nothing is pending, isEnd() saves the sync time,
 * points the sync delegate at the copy and deletes the old database. Errors and stop() clear the
 * parameters and stop SyncDataManager; errors also delete the copy.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.response.ResponseIncreaseStrategy;
import com.nd.social3.org.internal.database.IncreaseDatabaseFactory;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.SyncUtil;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;
import com.nd.social3.org.internal.orgsync.httpsync.SyncDataManager;
import com.nd.social3.org.internal.utils.CopyUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该类负责成员数据的增量同步操作
 *      在复制出的数据库上进行同步，同步结束后切换为新的同步数据库，并删除原数据库
 */
public class IncreaseSyncImpl implements IncreaseSync, Runnable {


    /**
     * Databases are addressed by file path under the app's package directory, and this path is
     * built once, when the class loads, from the application context.
     */
    private static final String DIR         = "/data/data/" + AppContextUtils.getContext().getPackageName() + "/databases/";
    private static final String TAG        = IncreaseSyncImpl.class.getSimpleName();
    private static final ILog Log         = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Guards only the creation of mParam in prepare(); the other methods read mParam without this
     * lock.
     */
    private final Object            mLock_param = new Object();
    /**
     * Holds the current uid, orgId and copy-database config. It is null until prepare() succeeds
     * and becomes null again after synsOver(), so the next prepare() builds a new param and
     * re-chooses the database name.
     */
    private InstSyncParam           mParam;
    /**
     * True while node tasks are still being queued, so the sync does not end before all are queued.
     */
    private volatile boolean        mDispatching;
    /**
     * Passed to the UpdateNodeTask jobs queued in loadAllOrgData, so that each finished node or
     * user leaves SyncDataManager and isEnd() checks whether the whole sync is done.
     */
    private InstSyncCallback mStrategyCallback = new InstSyncCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void endNode(long nodeId) throws SQLException, OrgException {
            SyncDataManager.instance().removeNode(nodeId);
            isEnd();
        }

        @Override
        public void endUser(long uid) {
            SyncDataManager.instance().removeUser(uid);
            isEnd();
        }

        // On failure the partly filled copy is deleted and the sync stops; the database the
        // delegate points at is left alone.
        @Override
        public void onError() {
            if (mParam != null && mParam.databaseConfig != null)
                deleteDatabse(mParam.databaseConfig.getDatabaseName());
            synsOver();
        }
    };

    private OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();

    private Context mContext = mOrgCmp.appContext();
    /**
     * Uses four fixed threads over an unbounded queue, so execute() does not reject work while the
     * pool is running; isSyncing() reads this pool's queue and active count.
     */
    private ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public IncreaseSyncImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 开始进行部门同步
     */
    @Override
    public void start() {

        // Sets mParam, which copyDatabase() reads for the target name.
        prepare();

        //复制来源数据库
        copyDatabase();

        Log.d(TAG, "inst sync start.");

        //开始分析
        mThreadPool.execute(IncreaseSyncImpl.this);
    }

    //复制来源数据库
    private void copyDatabase() {

        // The target is the alternate name from InstDatabaseConfig. It is deleted first so that a
        // leftover file from an earlier run is not kept under the copy.
        String tempName = mParam.databaseConfig.getDatabaseName();

        //先删除目标数据库
        deleteDatabse(tempName);

        //获取来源数据库名称
        String databaseName = OrgDagger.instance.getOrgCmp().getSyncDelegate().getDatabaseName();

        // With no source name the copy is skipped, but start() still queues run().
        if (TextUtils.isEmpty(databaseName)) {
            Log.e(TAG, "databaseName is empty");
            return ;
        }

        //复制数据库
        CopyUtil.copyFile(DIR + databaseName, DIR + tempName);
    }

    //删除数据库
    private void deleteDatabse(String databaseName) {
        //获取目标数据库名称
        File temp_db = mContext.getDatabasePath(databaseName);
        // Context.deleteDatabase is called only when a file exists at getDatabasePath.
        if (temp_db.exists())
            mContext.deleteDatabase(databaseName);
    }

    /**
     * 判断是否正在同步中
     *
     * @return true:同步中   false:非同步中
     */
    @Override
    public boolean isSyncing() {
        // The pool is idle when its queue is empty and no thread is active. A shut-down pool or a
        // stopped SyncDataManager also counts as not syncing, even if tasks remain in the pool.
        return !((mThreadPool.getQueue().isEmpty() && mThreadPool.getActiveCount() == 0)
                || mThreadPool.isShutdown()
                || SyncDataManager.instance().isStopRunning());
    }

    /**
     * 判断数据是否同步完成
     *      完成标准是
     *          返回true  表示同步未过期
     *          返回false 表示参数未准备好，或者同步过期
     */
    @Override
    public boolean isSynced() {

        // prepare() may rebuild mParam, for example after a user switch, before the expiry check
        // reads uid and orgId.
        if (!prepare()) {
            Log.e(TAG, "isSynced(), Sync param not prepared, return false. ");
            return false;
        }

        // syncExpired is true when the last sync is too old, so the returned value is its
        // negation.
        boolean result = SyncUtil.syncExpired(mContext, mParam.uid, mParam.orgId);

        Log.d(TAG, "isSynced(), sync status : " + result);

        //结果取反
        return !result;
    }

    /**
     * 判断是否可以同步数据
     *      标准是
     *          返回true  ==> 已经初始化完成，但是同步过期
     *          返回false ==> 参数未准备好、没有达到同步条件、正在同步中、未初始化或同步未过期
     */
    @Override
    public boolean canSync() {

        // Returns true only for a database already marked as initialized whose last sync has
        // expired; a never-initialized database gives false here.
        if (!prepare()) {
            Log.e(TAG, "canSync(), Sync param not prepared, return false. ");
            return false;
        }

        //处于同步状态中时不能同步信息
        if (isSyncing()) {
            Log.w(TAG, "canSync(), It`s syncing, return false. ");
            return false;
        }

        //是否达到同步条件
        if (!SyncUtil.isSyncConditionAvailable()) {
            Log.w(TAG, "canSync(), Condition unavailable, return false. ");
            return false;
        }

        //判断数据库是否已经初始化
        boolean isInit = SyncUtil.isSynced(mContext, mParam.uid, mParam.orgId);

        //判断同步是否过期
        boolean isExpired = SyncUtil.syncExpired(mContext, mParam.uid, mParam.orgId);

        return isInit && isExpired;
    }

    /**
     * 停止同步数据
     */
    @Override
    public void stop() {
        synsOver();
    }

    /**
     * Clearing mParam makes the next prepare() build fresh parameters. stopRunning() makes
     * isSyncing() false and makes isEnd() return without switching databases.
     */
    private void synsOver() {
        mParam = null;
        SyncDataManager.instance().stopRunning();
    }

    @Override
    public void reSyncAllData() {

        // Unlike canSync(), this ignores the initialized and expiry checks, so any idle, allowed
        // moment starts a full pass with a new database copy.
        if (!prepare()) {
            Log.e(TAG, "reSyncAllData(), Sync param not prepared, return false. ");
            return;
        }

        //判断是否处于同步过程中
        if (isSyncing()) {
            //如果同步操作未完成，则不允许进行同步操作
            Log.w(TAG, "reSyncAllData(), It`s syncing, return false. ");
            return;
        }

        //判断是否达到执行同步操作的条件
        if (!SyncUtil.isSyncConditionAvailable()) {
            //如果达不到同步的条件，则不允许进行同步操作
            Log.w(TAG, "reSyncAllData(), Condition unavailable, return false. ");
            return;
        }

        start();
    }

    /**
     * 在子线程中执行部门获取操作
     */
    @Override
    public void run() {
        Log.d(TAG, "run() running");

        try {
            // prepare() runs again on the worker thread, rebuilding mParam if stop() cleared it or
            // the user changed.
            if (!prepare()) {
                Log.e(TAG, "run(), Sync param not prepared, exiting.");
                return;
            }

            // Clears the dispatch flag, marks SyncDataManager as running and empties it, in that
            // order, before the root task is queued.
            mDispatching = false;

            //开始数据同步
            SyncDataManager.instance().startRunning();

            //清空之前的数据
            SyncDataManager.instance().clear();

            //从顶级部门开始执行更新处理
            loadAllOrgData();

        } catch (Exception e) {
            Log.e(TAG, "OrgFileSync Exception, " + e);
        }
    }

    private void loadAllOrgData() {

        // The root task gets its own callback. When SyncDataManager is empty after a node is
        // removed, end() compares organization ids and queues the per-organization tasks.
        UpdateOrgTask task = new UpdateOrgTask(0, mThreadPool, new InstSyncCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void endNode(long nodeId) throws SQLException, OrgException {
                SyncDataManager.instance().removeNode(nodeId);
                end();
            }

            @Override
            public void endUser(long uid) {

            }

            @Override
            public void onError() {
                if (mParam != null && mParam.databaseConfig != null)
                    deleteDatabse(mParam.databaseConfig.getDatabaseName());
                synsOver();
            }

            // Acts only when no node is pending; the ids gathered by then are read from
            // SyncDataManager.getOrgIds().
            private void end() throws SQLException, OrgException {

                if (SyncDataManager.instance().isEmpty()) {

                    //获取所有部门id
                    List<Long> dbOrgIds = IncreaseDatabaseFactory.getNodeDaoInner().getOrgIds();

                    // Ids are split three ways. For example, with db ids {1,2,3} and new ids
                    // {2,4}, repeatedOrgIds is {2}, increaseOrgIds is {4} and deleteOrgs ends as
                    // {1,3}.
                    List<Long> deleteOrgs = new ArrayList<>(dbOrgIds);

                    //去重
                    List<Long> newOrgIds = SyncDataManager.instance().getOrgIds();
                    List<Long> increaseOrgIds = new ArrayList<>();
                    List<Long> repeatedOrgIds = new ArrayList<>();

                    for (long orgId : newOrgIds) {
                        if (dbOrgIds.contains(orgId)) {
                            repeatedOrgIds.add(orgId);
                            // Removes the value, not an index, so deleteOrgs keeps only the ids
                            // the new data lacks.
                            deleteOrgs.remove((Long)orgId);
                        } else {
                            increaseOrgIds.add(orgId);
                        }
                    }

                    //删除多余的部门数据
                    IncreaseDatabaseFactory.getNodeDaoInner().deleteOrgs(deleteOrgs);

                    //查询重复部门信息
                    List<ResponseIncreaseStrategy> updateStrategys = new ArrayList<>();
                    // Only repeated organizations are queried, with the last sync time as the
                    // reference point; a null or empty answer queues no update jobs.
                    List<ResponseIncreaseStrategy> increaseStrategy = OrgDagger.instance.getOrgCmp().getHttpDao().getIncreaseStrategy(
                            repeatedOrgIds, SyncUtil.getLastSyncTime(mContext, mParam.uid, mParam.orgId));

                    if (increaseStrategy != null && !increaseStrategy.isEmpty())
                        updateStrategys.addAll(increaseStrategy);

                    mDispatching = true;

                    //获取不重复的部门数据并进行获取操作
                    if (!increaseOrgIds.isEmpty()) {

                        for (long orgId : increaseOrgIds) {
                            // Registered before it is queued, like the child tasks, so the sync
                            // cannot end while the task waits in the queue.
                            SyncDataManager.instance().putNode(0L);
                            new UpdateNodeTask(0, orgId, true, mThreadPool, mStrategyCallback).start();
                        }

                    }

                    //获取更新部门数据并进行获取操作
                    boolean hasUpdateOrg = false;

                    if (!updateStrategys.isEmpty()) {
                        for (ResponseIncreaseStrategy strategy : updateStrategys) {
                            // nodeUpdate == 1 deletes the organization's nodes and users,
                            // refetches with true and skips the user check. userUpdate == 1 alone
                            // deletes only users and refetches with false. A strategy with neither
                            // flag queues nothing.
                            long orgId = strategy.getOrgId();

                            //部门更新
                            if (strategy.getNodeUpdate() == 1) {

                                //删除原来部门下的所有数据
                                IncreaseDatabaseFactory.getNodeDaoInner().deleteNodesAndUsersWithinOrg(orgId);

                                //重新获取部门下所有部门信息
                                SyncDataManager.instance().putNode(orgId);
                                new UpdateNodeTask(orgId, orgId, true, mThreadPool, mStrategyCallback).start();

                                hasUpdateOrg = true;
                                continue;
                            }

                            if (strategy.getUserUpdate() == 1) {

                                //删除原来部门下的所有人员信息
                                IncreaseDatabaseFactory.getUserDaoInner().deleteUsersWithinOrg(orgId);

                                //重新获取部门下所有人员信息
                                SyncDataManager.instance().putNode(orgId);
                                new UpdateNodeTask(orgId, orgId, false, mThreadPool, mStrategyCallback).start();

                                hasUpdateOrg = true;
                            }
                        }
                    }

                    // Dispatch is over. Any task that ended meanwhile had its isEnd() ignored, so
                    // isEnd() is called below to check again.
                    mDispatching = false;

                    //没有需要更新的部门信息，则直接退出
                    if (increaseOrgIds.isEmpty() && !hasUpdateOrg && deleteOrgs.isEmpty()) {
                        // With no new, changed or removed organization, the copy is discarded and
                        // the current database stays in use.
                        deleteDatabse(mParam.databaseConfig.getDatabaseName());
                        synsOver();
                    } else {
                        isEnd();
                    }
                }
            }
        });
        mThreadPool.execute(task);
    }

    //判断初始化过程是否结束
    private synchronized void isEnd() {

        // Returns early while tasks are still being queued or after the sync was stopped, so a
        // stopped or failed run does not switch databases.
        if (mDispatching || SyncDataManager.instance().isStopRunning()) {
            return;
        }

        //判断同步队列是否清空
        if (SyncDataManager.instance().isEmpty()) {

            // Order matters: the time is saved and the delegate is moved to the copy before the
            // old file is deleted. synsOver() comes last because it clears mParam, which the
            // earlier steps read.
            Log.d(TAG, "IncreaseSyncImpl success. ");

            //保存同步完成时间
            saveLastSyncTIme();

            //切换同步数据库名
            HttpSync httpSync = OrgDagger.instance.getOrgCmp().getSyncDelegate();
            String originDatabaseName = httpSync.getDatabaseName();

            httpSync.resetDatabase(mParam.databaseConfig.getDatabaseName());

            deleteDatabse(originDatabaseName);

            //停止同步服务
            synsOver();
        }
    }

    //保存同步完成时间
    private void saveLastSyncTIme() {
        //获取时间更新标准
        long updateTime = OrgDagger.instance.getOrgCmp().getFixedTime();

        SyncUtil.saveLastSyncTime(mContext, mParam.uid, mParam.orgId, updateTime);
    }

    /**
     * Reuses mParam unless it is missing or belongs to another user; a new param gets a new
     * database name and is connected. On OrgException it returns false, and if only connecting
     * failed, mParam still holds the new param.
     */
    private boolean prepare() {
        synchronized (mLock_param) {
            if (mParam == null || mParam.uid != mOrgCmp.getCurrentUid()) {
                try {
                    mParam = InstSyncHelper.initParam(mContext);
                    //连接数据库
                    InstSyncHelper.connectDatabase(mContext, mParam);
                    return true;
                } catch (OrgException e) {
                    Log.e(TAG, e.getMessage());
                    return false;
                }
            } else {
                return true;
            }
        }
    }
}
