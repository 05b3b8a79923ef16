package com.nd.sdp.android.commentui.business.dataSource.inter;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 列表数据源的回调：数据、是否来自本地缓存、服务端返回的总条目、服务端的异常（无则为 null）
 */
public interface IGetDataListCallback<T> {

    void getDataCallback(List<T> data, boolean isCache, int itemCount, DaoException exception);
}
