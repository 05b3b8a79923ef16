package com.nd.sdp.android.commentui.business.dataSource.inter;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 单个数据源的回调：数据、是否来自本地缓存、服务端的异常（无则为 null）
 */
public interface IGetDataSignleCallback<T> {

    void getDataCallback(T data, boolean isCache, DaoException exception);
}
