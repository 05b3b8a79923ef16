/*
 * Fluent description of a data source: each with-method stores one setting and returns this, so
 * definitions can be chained, and plain getters read them back. It carries the address template,
 * key and sort fields, cache lifetime, paging settings, a cache category and a list or detail
 * mode. Nothing is validated here.
 */
package com.nd.smartcan.frame.model;

/**
 * 数据源定义：请求地址模板（${参数} 在请求时绑定）、主键字段、排序字段、缓存有效期（秒）、分页大小
 */
public class DataSourceDefine {

    private String mApi;
    private String mKeyField;
    private String mSortField;
    private int mExpire;
    /**
     * Twenty rows per page unless withPagesize changes it.
     */
    private int mPageSize = 20;
    /**
     * Defaults to -1. Under the rule in withLastPageCondition no page can hold -1 or fewer rows,
     * so no page counts as the last until a value is set.
     */
    private int mLastPageCondition = -1;

    private com.nd.smartcan.datalayer.cache.Api mApiId;

    /**
     * @param apiId 缓存的分类（见 CacheDao.getApi）
     */
    public DataSourceDefine withApiId(com.nd.smartcan.datalayer.cache.Api apiId) {
        mApiId = apiId;
        return this;
    }

    public com.nd.smartcan.datalayer.cache.Api getApiId() {
        return mApiId;
    }

    private String mMode;

    /**
     * @param mode 数据源的形式（"list" 或 "detail"）
     */
    public DataSourceDefine withMode(String mode) {
        mMode = mode;
        return this;
    }

    public String getMode() {
        return mMode;
    }

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withKeyField(String keyField) {
        mKeyField = keyField;
        return this;
    }

    public DataSourceDefine withSortField(String sortField) {
        mSortField = sortField;
        return this;
    }

    /**
     * @param expire 缓存有效秒数，0 及以下表示不过期
     */
    public DataSourceDefine withExpire(int expire) {
        mExpire = expire;
        return this;
    }

    /**
     * Same as withExpire but without chaining.
     */
    public void setExpire(int expire) {
        mExpire = expire;
    }

    public DataSourceDefine withPagesize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    /**
     * @param count 一页条数不超过该值时视为最后一页
     */
    public DataSourceDefine withLastPageCondition(int count) {
        mLastPageCondition = count;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    public String getKeyField() {
        return mKeyField;
    }

    public String getSortField() {
        return mSortField;
    }

    public int getExpire() {
        return mExpire;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getLastPageCondition() {
        return mLastPageCondition;
    }
}
