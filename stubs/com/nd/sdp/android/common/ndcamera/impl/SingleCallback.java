// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

/**
 * 一次性结果回调
 */
public interface SingleCallback<T, V> {

    void onSingleCallback(T t, V v);
}
