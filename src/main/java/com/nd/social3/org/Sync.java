/*
 * Controls organization data sync: starting and stopping it, querying its state, forcing a full
 * resync, and registering listeners for its outcome.
 */
package com.nd.social3.org;

/**
 * 组织数据同步
 */
public interface Sync {

    void start();

    void stop();

    boolean isSyncing();

    boolean isSynced();

    boolean canSync();

    void reSyncAllData();

    void addObserver(SyncListener listener);

    void removeObserver(SyncListener listener);

    /** 同步状态 */
    int getStatus();
}
