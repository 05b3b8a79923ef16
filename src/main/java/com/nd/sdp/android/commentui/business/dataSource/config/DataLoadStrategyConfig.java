/*
 * Mutable settings that tell the data sources where to read from and whether to cache network
 * results. The source is one of three int constants: 0 network only, 1 local cache only, 2 both.
 * The Builder defaults are 2 with caching true. Values outside 0 to 2 are stored without a check.
 * The data sources only match these three values, so with any other value their getData delivers
 * nothing.
 */
package com.nd.sdp.android.commentui.business.dataSource.config;

import com.nd.sdp.imapp.fix.Hack;

public class DataLoadStrategyConfig {

    public static final int ONLY_GET_NET_DATA = 0;
    public static final int ONLEY_GET_LOCAL_CACHE_DATA = 1;
    public static final int GET_NET_AND_LOCAL_DATA = 2;
    private int mDataSource;
    private boolean mIsNeedCache;

    /**
     * Copies the builder's values, so later builder calls don't change this instance. The setters
     * below can still change it afterwards.
     */
    public DataLoadStrategyConfig(Builder builder) {
        mDataSource = builder.mDataSource;
        mIsNeedCache = builder.mIsNeedCache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取数据来源
     *
     * @return 默认为{@link DataLoadStrategyConfig#GET_NET_AND_LOCAL_DATA}
     */
    public int getGetDataSource() {
        return mDataSource;
    }

    /**
     * 设置数据来源
     *
     * @param mGetDataSource 默认{@link DataLoadStrategyConfig#GET_NET_AND_LOCAL_DATA}
     */
    public void setGetDataSource(int mGetDataSource) {
        this.mDataSource = mGetDataSource;
    }

    /**
     * 是否需要缓存本地,默认为true
     *
     * @return
     */
    public boolean isIsNeedCache() {
        return mIsNeedCache;
    }

    /**
     * 是否需要缓存本地，默认为true
     *
     * @param mIsNeedCache
     */
    public void setIsNeedCache(boolean mIsNeedCache) {
        this.mIsNeedCache = mIsNeedCache;
    }

    /**
     * Fluent builder. new Builder().build() gives source 2 with caching on, which is the default
     * config the data sources create.
     */
    public static class Builder {
        //默认数据获取的来源为   从本地和网络两处获取
        private int mDataSource = GET_NET_AND_LOCAL_DATA;
        //默认需要缓存local
        private boolean mIsNeedCache = true;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setDataSouce(int dataSouce) {
            this.mDataSource = dataSouce;
            return this;
        }

        public Builder setIsNeedCache(boolean isNeedCache) {
            this.mIsNeedCache = isNeedCache;
            return this;
        }

        public DataLoadStrategyConfig build() {
            return new DataLoadStrategyConfig(this);
        }

    }
}
