package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 
 * 返回结果的处理回调 Result callback
 * 
 * @param <T> T
 */
public interface ResultCallback<T> {
    /**
     * 返回结果的处理回调。 Result callback.
     * 
     * @param data 数据;
     * @param isMore 是否更多数据;
     * @param e 异常，可能为空;
     */
    public void onResult(List<T> data, boolean isMore, DaoException e);
}
