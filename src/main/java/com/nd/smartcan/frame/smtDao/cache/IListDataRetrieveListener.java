package com.nd.smartcan.frame.smtDao.cache;

import com.nd.smartcan.frame.dao.CacheDefine;

/**
 * SMTCacheDao 异步获取列表数据的回调
 */
public interface IListDataRetrieveListener<T> extends CacheDefine.IListDataRetrieveListener<T> {
}
