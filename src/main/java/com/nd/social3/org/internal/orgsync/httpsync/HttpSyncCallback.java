/*
 * Callbacks that report the progress of an HTTP sync task, node by node, user by user, and on
 * success or error.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

/**
 * 同步任务的进度回调：每个节点（及其用户）完成时回调 endNode / endUser，出错时回调 onError
 */
interface HttpSyncCallback {

    void onSuccess();

    void onError();

    void endNode(long nodeId);

    void endUser(long nodeId);
}
