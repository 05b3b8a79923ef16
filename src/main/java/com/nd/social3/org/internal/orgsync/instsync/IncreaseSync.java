/*
 * Controls incremental sync of institution data: start and stop it, and query its state.
 */
package com.nd.social3.org.internal.orgsync.instsync;

/**
 * 机构数据的增量同步
 */
public interface IncreaseSync {

    void start();

    void stop();

    boolean isSyncing();

    boolean isSynced();

    boolean canSync();

    /**
     * 丢弃本地数据重新同步
     */
    void reSyncAllData();
}
