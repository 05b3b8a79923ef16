package com.nd.smartcan.frame.smtDao.cache;

import com.nd.smartcan.frame.dao.CacheDefine;

/**
 * SMTCacheDao 异步获取数据的回调
 */
public interface IDataRetrieveListener<T> extends CacheDefine.IDataRetrieveListener<T> {
}
