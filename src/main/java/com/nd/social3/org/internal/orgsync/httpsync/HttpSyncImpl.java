/*
 * Synchronizes the organization tree over HTTP, starting from a root node and tracking outstanding
 * nodes and users in SyncDataManager. start checks the parameters and submits run to a four-thread
 * pool. run locks the database, seeds the tracker with node 0 and submits an UpdateNodeTask on the
 * same pool; the task's callbacks remove finished nodes and users. When the tracker empties, isEnd
 * records the synced flag and time, unlocks the database and reports success to observers. Two
 * flags, reset by start, limit the task's error and success notifications to one each per start.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 以HTTP方式同步数据
 */
public class HttpSyncImpl implements HttpSync, Runnable {

    protected static final String TAG = "HttpSyncImpl";

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    private final Object mLock_param = new Object();
    private final ArrayList<SyncListener> observers;
    private boolean isErrorCallback = false;
    private boolean isSuccessCallback = false;

    private OrgCmp mOrgCmp;
    private Context mContext;
    private ThreadPoolExecutor mThreadPool;

    private HttpSyncParam mParam;

    public HttpSyncImpl() {
        observers = new ArrayList<>();
        mOrgCmp = OrgDagger.instance.getOrgCmp();
        mContext = mOrgCmp.appContext();
        // The pool is also handed to UpdateNodeTask, so isSyncing covers that task's work as well
        // as run.
        mThreadPool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        prepare();
    }

    @Override
    public void start() {
        // A refused start reports onError to every registered observer, both when parameters are
        // missing and when a sync is already running.
        if (!prepare()) {
            this.notifyObserversOnError();
        } else if (isSyncing()) {
            Log.w(TAG, "sync is running.");
            this.notifyObserversOnError();
        } else {
            Log.d(TAG, "file sync start.");
            // The flags are cleared before submission so the new run can notify once more.
            this.isErrorCallback = false;
            this.isSuccessCallback = false;
            mThreadPool.execute(this);
        }
    }

    @Override
    public boolean isSyncing() {
        boolean bQ = mThreadPool.getQueue().isEmpty();
        boolean bC = mThreadPool.getActiveCount() == 0;
        return !(mThreadPool.isShutdown() || (bQ && bC));
    }

    @Override
    public boolean isSynced() {
        boolean result;
        if (!prepare()) {
            Log.e(TAG, "isSynced(), Sync param not prepared, return false. ");
            result = false;
        } else {
            result = SyncUtil.isSynced(mContext, mParam.uid, mParam.nodeId);
            Log.d(TAG, "isSynced(), sync status : " + result);
        }
        return result;
    }

    @Override
    public boolean canSync() {
        boolean canSync = false;
        if (!prepare()) {
            Log.e(TAG, "canSync(), Sync param not prepared, return false. ");
        } else if (isSyncing()) {
            Log.w(TAG, "canSync(), It`s syncing, return false. ");
        } else if (!SyncUtil.isSyncConditionAvailable()) {
            Log.w(TAG, "canSync(), Condition unavailable, return false. ");
        } else if (!SyncUtil.isSynced(mContext, mParam.uid, mParam.nodeId)) {
            canSync = true;
        }
        return canSync;
    }

    @Override
    public void stop() {
        // isEnd copies mParam first, so stopping mid-sync skips writing the synced flag and time
        // but still unlocks the database and reports success.
        mParam = null;
    }

    @Override
    public void reSyncAllData() {

    }

    private void notifyObserversOnError() {
            // Iterates under the observers lock, since callbacks can arrive from pool threads
            // while observers change.
            synchronized (observers) {
                for (Iterator<SyncListener> it = observers.iterator(); it.hasNext(); ) {
                    SyncListener listener = it.next();
                    listener.onError();
                }
            }
    }

    @Override
    public void addObserver(SyncListener listener) {
        // Null listeners are rejected and duplicates (by equals) are ignored, so each listener is
        // called once per notification.
        if (listener == null) {
            throw new NullPointerException();
        }
        synchronized (observers) {
            if (!observers.contains(listener)) {
                observers.add(listener);
            }
        }
    }

    @Override
    public void removeObserver(SyncListener listener) {
        synchronized (observers) {
            observers.remove(listener);
        }
    }

    /**
     * Status 2 takes precedence: a true synced flag yields 2 even while the pool is still busy.
     */
    @Override
    public int getStatus() {
        // 2: 已同步，1: 同步中，0: 未同步
        return isSynced() ? 2
                : (isSyncing() ? 1 : 0);
    }

    @Override
    public void run() {
        Log.d(TAG, "run() running");
        try {
            if (!prepare()) {
                Log.e(TAG, "run(), Sync param not prepared, exiting.");
                this.notifyObserversOnError();
                return;
            }
            // 初始化回调
            DatabaseFactory.instance().lockDatabase();
            SyncDataManager.instance().startRunning();
            SyncDataManager.instance().clear();
            // Clearing and then seeding root node 0 means the tracker can only report empty after
            // the root itself has ended.
            SyncDataManager.instance().putNode(0L);
            UpdateNodeTask task = new UpdateNodeTask(0L, 0L, mThreadPool, new HttpSyncCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Stops the tracker and notifies observers once; the nested synchronized block
                    // in notifyObserversOnError re-enters the monitor this thread already holds.
                    SyncDataManager.instance().stopRunning();
                    synchronized (observers) {
                        if (!isErrorCallback) {
                            isErrorCallback = true;
                            Log.e(TAG, "onError. ");
                            notifyObserversOnError();
                        }
                    }
                }

                @Override
                public void endNode(long nodeId) {
                    // Both end callbacks remove the finished entry and then check for completion,
                    // so the callback that empties the tracker triggers success.
                    SyncDataManager.instance().removeNode(nodeId);
                    isEnd();
                }

                @Override
                public void endUser(long nodeId) {
                    SyncDataManager.instance().removeUser(nodeId);
                    isEnd();
                }
            });
            mThreadPool.execute(task);
        } catch (Exception e) {
            Log.e(TAG, "OrgFileSync Exception, " + e);
            this.notifyObserversOnError();
        }
    }

    private void isEnd() {
        if (SyncDataManager.instance().isEmpty()) {
            Log.d(TAG, "HttpSync success. ");
            // A local copy covers stop clearing mParam between the null check and its use.
            HttpSyncParam param = mParam;
            if (param != null) {
                SyncUtil.setSynced(mContext, param.uid, param.nodeId, true);
                // The saved sync time is taken from getFixedTime when the walk completes.
                long startTime = OrgDagger.instance.getOrgCmp().getFixedTime();
                SyncUtil.saveLastSyncTime(mContext, param.uid, param.nodeId, startTime);
            }
            DatabaseFactory.instance().unLockDatabase();
            synchronized (observers) {
                // Success is delivered once per start, under the same lock that guards the
                // observer list.
                if (!isSuccessCallback) {
                    isSuccessCallback = true;
                    for (Iterator<SyncListener> it = observers.iterator(); it.hasNext(); ) {
                        SyncListener listener = it.next();
                        listener.onSuccess();
                    }
                }
            }
        }
    }

    /**
     * 准备运行参数：
     * 参数为空或当前用户变化时重新初始化，
     * 并连接对应的数据库
     */
    private boolean prepare() {
        boolean result = true;
        synchronized (mLock_param) {
            if (mParam == null || mParam.uid != mOrgCmp.getCurrentUid()) {
                mParam = HttpSyncUtil.initParam(mContext);
                if (mParam != null) {
                    connectDatabase(mParam.uid, mParam.nodeId, mParam.databaseConfig);
                }
                if (mParam == null) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 连接uid和nodeId对应的数据库
     * 判断当前sync状态，如果已同步，unlock db
     */
    private void connectDatabase(long uid, long nodeId, OrgDatabaseConfig databaseConfig) {
        try {
            DatabaseFactory.instance().connect(mContext, databaseConfig);
            // An already synced database is unlocked right away; an unsynced one is left for run,
            // which locks it and unlocks it when the tree walk completes.
            boolean isSynced = SyncUtil.isSynced(mContext, uid, nodeId);
            if (isSynced) {
                DatabaseFactory.instance().unLockDatabase();
            }
        } catch (SQLException e) {
            Log.e(TAG, "connectDatabase failed, " + e);
            mParam = null;
        }
    }

    /**
     * 断开数据库连接
     */
    private void disconnectDatabase() {
        DatabaseFactory.instance().disconnect();
    }

    @Override
    public String getDatabaseName() {
        String dbName = "";
        if (mParam != null && mParam.databaseConfig != null) {
            dbName = mParam.databaseConfig.getDatabaseName();
        }
        return dbName;
    }

    @Override
    public void resetDatabase(String newName) {
        if (mParam != null && mParam.databaseConfig != null) {
            disconnectDatabase();
            mParam.databaseConfig.setDataName(newName);
            connectDatabase(mParam.uid, mParam.nodeId, mParam.databaseConfig);
        }
    }
}
