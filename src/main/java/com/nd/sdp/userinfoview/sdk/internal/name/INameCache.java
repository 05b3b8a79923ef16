package com.nd.sdp.userinfoview.sdk.internal.name;

import android.support.annotation.WorkerThread;

/**
 * 名称Cache
 */
public interface INameCache {

    /**
     * 获取uid对应的名称，同步接口，可能耗时，必须放在work thread调用
     *
     * @param uid uid
     * @return uid对应的名称，若获取不到则返回uid作为名称
     */
    @WorkerThread
    String getName(long uid);

    /**
     * 删除名称缓存
     */
    void deleteName(long uid);
}
