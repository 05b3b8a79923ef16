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
     * 列表数据层
     */
    class ListDataLayer<T> {
        private final DataSourceDefine mDefine;

        public ListDataLayer(DataSourceDefine define) {
            mDefine = define;
        }

        public DataSourceDefine getDefine() {
            return mDefine;
        }
    }

    /**
     * 详情数据层
     */
    class DetailDataLayer<T> {
        private final DataSourceDefine mDefine;

        public DetailDataLayer(DataSourceDefine define) {
            mDefine = define;
        }

        public DataSourceDefine getDefine() {
            return mDefine;
        }
    }
}
