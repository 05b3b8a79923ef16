/*
 * Declares the callbacks and data-layer holders for reads through a CacheDao. A DataLayer carries
 * one source definition plus the parameters and options for a read. The list and detail subclasses
 * pass those to their dao's list or get method, and asynchronous reads report back through the
 * listener interfaces.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 缓存数据层的定义
 */
public interface CacheDefine {

    /**
     * 异步获取的回调中，详情与列表共有的部分
     */
    interface IRetrieveListener {

        /**
         * Receives a failed read; in CacheFirstTask, done is still posted after it.
         */
        void onException(Exception e);

        /**
         * 所有回调之后调用一次
         */
        void done();

        /**
         * @return 回调所在线程的 Handler，null 表示主线程
         */
        Handler getCallBackLooperHandler();
    }

    /**
     * 异步获取数据的回调
     */
    interface IDataRetrieveListener<T> extends IRetrieveListener {

        /**
         * @param asyncUpdate 缓存已过期，随后会从服务端更新
         */
        void onCacheDataRetrieve(T model, boolean asyncUpdate);

        void onServerDataRetrieve(T model);
    }

    /**
     * 异步获取列表数据的回调
     */
    interface IListDataRetrieveListener<T> extends IRetrieveListener {

        /**
         * @param expireFlag 缓存已过期
         */
        void onCacheDataRetrieve(java.util.List<T> listData, java.util.Map<String, Object> headers, boolean expireFlag);

        void onServerDataRetrieve(java.util.List<T> listData, java.util.Map<String, Object> headers);
    }

    /**
     * 数据层：数据源定义，及一次读取的参数与请求选项（reset 清空，applyParam 加入），经所属 CacheDao 读取
     */
    class DataLayer<T> {
        private final DataSourceDefine mDefine;
        /**
         * Parameters build up across applyParam calls until reset, and getParam returns this same
         * map, so a caller's edits reach the next read.
         */
        private final java.util.Map<String, Object> mParam = new java.util.HashMap<String, Object>();
        private java.util.Map<String, Object> mOptions;
        /**
         * The package-private dao that does the reads; it must be set before retrieveData, get or
         * retrieveDataAsync is called, since they use it directly.
         */
        CacheDao<T> mDao;

        public DataLayer(DataSourceDefine define) {
            mDefine = define;
        }

        public DataSourceDefine getDefine() {
            return mDefine;
        }

        public DataLayer<T> getDataLayer() {
            return this;
        }

        public void reset() {
            mParam.clear();
            mOptions = null;
        }

        /**
         * Merges into the current parameters; a key already present is overwritten, and a null map
         * changes nothing.
         */
        public void applyParam(java.util.Map<String, Object> param) {
            if (param != null) {
                mParam.putAll(param);
            }
        }

        public java.util.Map<String, Object> getParam() {
            return mParam;
        }

        public void setOptions(java.util.Map<String, Object> options) {
            mOptions = options;
        }

        public java.util.Map<String, Object> getOptions() {
            return mOptions;
        }
    }

    /**
     * 列表数据层
     */
    class ListDataLayer<T> extends DataLayer<T> {

        public ListDataLayer(DataSourceDefine define) {
            super(define);
        }

        /**
         * Hands this layer and its current parameters and options to the dao's list method, with
         * forceRefresh passed on unchanged.
         */
        public java.util.List<T> retrieveData(boolean forceRefresh) throws com.nd.smartcan.frame.exception.DaoException {
            return mDao.list(this, getParam(), forceRefresh, getOptions());
        }
    }

    /**
     * 详情数据层
     */
    class DetailDataLayer<T> extends DataLayer<T> {

        public DetailDataLayer(DataSourceDefine define) {
            super(define);
        }

        public T get(boolean forceRefresh) throws com.nd.smartcan.frame.exception.DaoException {
            return mDao.get(this, getParam(), forceRefresh, getOptions());
        }

        /**
         * Results arrive through the listener, on the thread its handler names, not as a return
         * value.
         */
        public void retrieveDataAsync(IDataRetrieveListener<T> listener, boolean forceRefresh) {
            mDao.get(listener, this, getParam(), forceRefresh, getOptions());
        }
    }
}
