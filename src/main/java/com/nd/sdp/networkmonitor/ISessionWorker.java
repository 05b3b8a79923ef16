/*
 * A single callback, so any recorder can be plugged in as the session's worker.
 */
package com.nd.sdp.networkmonitor;

/**
 * 一次网络会话的记录者：会话（请求或应答流）结束时保存记录。
 */
public interface ISessionWorker {
    void onSessionComplete();
}
