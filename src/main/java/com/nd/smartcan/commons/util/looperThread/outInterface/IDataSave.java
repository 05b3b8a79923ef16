/*
 * Persists a buffer's contents; AsyCycleThreadConfig.Builder calls setConfigParam on each build,
 * and AsyCycleHandler calls saveLog from its looper thread on each flush.
 */
package com.nd.smartcan.commons.util.looperThread.outInterface;

import android.content.Context;

import java.util.Map;

/**
 * 缓冲区满或刷新时保存缓冲区数据
 */
public interface IDataSave {

    void setConfigParam(Context context, int cacheSize, int pendingPostSize, String storageName,
                        String storagePath, Map configParams);

    boolean saveLog(IBuffer buffer);

    String getName();
}
