/*
 * Lifecycle contract of a sync: start with a holder, stop, resync, report status.
 */
package com.nd.uc.account.internal.sync;

import com.nd.uc.account.internal.database.dao.OrgDaosHolder;

/**
 * 同步中心
 */
public interface Sync {

    void start(OrgDaosHolder dbDao);

    void stop();

    void resyncData();

    int getStatus();

}
