/*
 * Progress callbacks for incremental sync. endNode may throw SQLException or OrgException to the
 * sync task.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import com.nd.social3.org.OrgException;

import java.sql.SQLException;

/**
 * 增量同步任务的进度回调：每个节点、用户完成时回调，出错时回调 onError
 */
interface InstSyncCallback {

    void endNode(long nodeId) throws SQLException, OrgException;

    void endUser(long uid);

    void onError();
}
