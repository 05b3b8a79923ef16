/*
 * Reads a page configuration (PageInfo) through the framework cache layer, keyed by business type
 * and page name and optionally by an extra cache key. getDefaultDetailDefine builds the request
 * address with a 24 * 60 * 60 expiry, and an ExtendUrl may rewrite that address last. Clearing
 * deletes nothing: it records the page's cache name in a static set shared by all instances, and
 * the next get for that name consumes the mark and forces a server request.
 */
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 页面配置（分类与入口）的缓存数据访问层：GET ${page_baseURL}pages?biz_type=&name=
 */
public class PageInfoCacheDao extends CacheDao<PageInfo> {

    /**
     * 请求地址的扩展（追加参数）
     */
    public interface ExtendUrl {
        String getExtentUri(String baseUri);
    }

    /**
     * 缓存的附加键：同一页面按附加键分开缓存
     */
    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    /**
     * 清除过缓存的页面：下一次读取跳过缓存
     */
    private static final Set<String> sCleared = Collections.synchronizedSet(new HashSet<String>());

    private final String mBizType;
    private final String mPageName;
    private final ExtendUrl mExtendUrl;
    private CacheExtraKey mCacheExtraKey;

    public PageInfoCacheDao(String bizType, String pageName) {
        this(bizType, pageName, null);
    }

    public PageInfoCacheDao(String bizType, String pageName, ExtendUrl extendUrl) {
        super(bizType + "/" + pageName);
        mBizType = bizType;
        mPageName = pageName;
        mExtendUrl = extendUrl;
    }

    /**
     * Set this before reading or clearing: it changes both the request address and cacheName.
     */
    public void setCacheExtraKey(CacheExtraKey cacheExtraKey) {
        mCacheExtraKey = cacheExtraKey;
    }

    @Override
    protected String getResourceUri() {
        return "${" + PageManager.URL_RESOURCE_KEY + "}pages";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Example: biz type "im" and page "home" give
        // "${page_baseURL}pages?biz_type=im&name=home", plus "&extra=x" when the extra key returns
        // "x"; values are appended as given.
        String uri = getResourceUri() + "?biz_type=" + mBizType + "&name=" + mPageName;
        if (mCacheExtraKey != null) {
            uri += "&extra=" + mCacheExtraKey.getCacheExtraKey();
        }
        if (mExtendUrl != null) {
            // Runs after the extra parameter is added, so the extension sees and may rewrite the
            // full address.
            uri = mExtendUrl.getExtentUri(uri);
        }
        return super.getDefaultDetailDefine().withApi(uri).withExpire(24 * 60 * 60);
    }

    /**
     * 获取页面配置；清除过缓存后的第一次读取总是请求服务端
     */
    public PageInfo get(Map<String, Object> param, boolean forceRefresh) throws DaoException {
        // remove is true only when the mark was present, so each mark forces exactly one refresh,
        // and it is consumed even when forceRefresh is already true.
        boolean force = forceRefresh || sCleared.remove(cacheName());
        return get(getDefaultDetailDataLayer(), param, force);
    }

    /**
     * 清除页面列表的缓存
     */
    public void clearListCache() {
        // Marks the same name as clearDetailCache, so both clears have the same effect.
        sCleared.add(cacheName());
    }

    /**
     * 清除页面详情的缓存
     */
    public void clearDetailCache() {
        sCleared.add(cacheName());
    }

    private String cacheName() {
        // The extra key is read on each call, so a mark made before setCacheExtraKey ("im/home")
        // is not seen by a read after it ("im/home/x").
        return mBizType + "/" + mPageName + (mCacheExtraKey == null ? "" : "/" + mCacheExtraKey.getCacheExtraKey());
    }
}
