package com.nd.sdp.android.ranking.dao2.adapter;

/**
 * 把服务端的原始数据转换为界面使用的数据
 *
 * @param <T> 转换结果
 * @param <S> 原始数据
 */
public interface IDataAdapter<T, S> {
    T adapt(S source);
}
