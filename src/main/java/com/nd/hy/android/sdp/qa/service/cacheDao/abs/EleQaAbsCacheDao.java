/*
 * Base for the module's cache DAOs. On construction it can append the user id and business type to
 * the cache API namespace, which keeps cached data separate per user and per business. List and
 * detail defines get the configured expiry. list and both get methods reset the shared default
 * data layer, then bind and apply the caller's params, then retrieve. Only the async get also puts
 * an sdp-biz-type request header into the layer's options.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.abs;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.service.cacheDao.CacheDaoConfig;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class EleQaAbsCacheDao<T> extends CacheDao<T> {
    private static final String LOG_TAG = "辅助问答CacheDao";

    /**
     * Read once when the instance is built. The same value feeds both the namespace suffix and the
     * sdp-biz-type header.
     */
    private String mBizType = ElearningConfigs.getBizType();

    public EleQaAbsCacheDao() {
        this(true);
    }

    /**
     * When the flag is false, the namespace keeps its framework value. When it is true, the Api is
     * fetched, its ns is rewritten, and the Api is stored back with setApi.
     */
    public EleQaAbsCacheDao(boolean needInjectApiNs) {
        if (!needInjectApiNs) {
            return;
        }
        Api api = getApi();
        if (api != null) {
            api.ns = getInjectApiNs(api);
            setApi(api);
        }
    }

    /**
     * 向 namespace 中注入用户标识与业务标识
     */
    protected String getInjectApiNs(Api api) {
        if (api == null) {
            return null;
        }
        // The user id is always appended, and the business type only when it is non-empty. For
        // example, ns "qa", user 123 and biz "x" give "qa_123_x", while an empty biz gives
        // "qa_123".
        String fullNs = api.ns;
        fullNs = fullNs + "_" + UCManagerUtil.getUserId();
        if (!TextUtils.isEmpty(mBizType)) {
            fullNs = fullNs + "_" + mBizType;
        }
        return fullNs;
    }

    @Override
    protected DataSourceDefine newListDefine() {
        DataSourceDefine result = super.newListDefine();

        result.setExpire(getDefaultExpire());

        return result;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        DataSourceDefine result = super.newDetailDefine();

        result.setExpire(getDefaultExpire());

        return result;
    }

    /**
     * Used by both newListDefine and newDetailDefine, so every define created through them shares
     * one expiry from CacheDaoConfig.
     */
    public int getDefaultExpire() {
        return CacheDaoConfig.INSTANCE().getCacheDaoExpires();
    }

    /**
     * 删除所有缓存
     */
    public void clearAllCache() {
        // Clears the list cache first and then the detail cache.
        clearListCache();
        clearDetailCache();
    }

    /**
     * 获取列表数据
     *
     * @param force true：从远程获取数据。false：从本地获取数据
     */
    @Override
    public List<T> list(Map<String, Object> param, boolean force)
            throws DaoException {
        // reset comes first, then bindParam, then applyParam, so the caller's map is applied last
        // on a freshly reset layer.
        ListDataLayer<T> dataLayer = getDefaultListDataLayer();
        dataLayer.reset();
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(param);
        return dataLayer.retrieveData(force);
    }

    /**
     * 获取详情数据
     *
     * @param force true：从远程获取数据。false：从本地获取数据
     */
    @Override
    public T get(Map<String, Object> param, boolean force)
            throws DaoException {
        DetailDataLayer<T> dataLayer = getDefaultDetailDataLayer();
        dataLayer.reset();
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(param);
        return dataLayer.get(force);
    }

    /**
     * 获取详情数据
     *
     * @param force    true：从远程获取数据。false：从本地获取数据
     */
    @Override
    public void get(final IDataRetrieveListener listener,
                    Map<String, Object> param, boolean force) {
        DetailDataLayer<T> dataLayer = getDefaultDetailDataLayer();
        dataLayer.reset();
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(param);
        // The header is added only on this async path. list and the synchronous get send no
        // sdp-biz-type header.
        injectDataLayerHeader(dataLayer);
        dataLayer.retrieveDataAsync(listener, force);
    }

    /**
     * 在请求 header 中添加 sdp-biz-type 属性
     */
    private void injectDataLayerHeader(DetailDataLayer dataLayer) {
        // Sets a "_maf_header" option holding sdp-biz-type. When the biz type is empty, the option
        // is still set, but with an empty JSON object. If any step throws, setOptions may never be
        // called, and the caller still goes on to retrieve.
        try {
            JSONObject mafHeader = new JSONObject();
            Log.i(LOG_TAG, "头部注入：sdp-biz-type-->" + mBizType);
            if (!TextUtils.isEmpty(mBizType)) {
                mafHeader.put("sdp-biz-type", mBizType);
            }
            Map<String, Object> options = new HashMap<>();
            options.put("_maf_header", mafHeader);

            dataLayer.setOptions(options);
        } catch (Exception e) {
        }
    }
}
