/*
 * Abstract single-object data source with the same cache-then-network flow as the list variant,
 * but without paging or an item count. getData returns the local copy first when the configured
 * source is 1 or 2. For 0 or 2 it then requires a non-null param, fetches from the network and
 * saves the result when caching is enabled. saveCache is an empty hook that subclasses may
 * override; without an override, caching does nothing.
 */
package com.nd.sdp.android.commentui.business.dataSource.base;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.business.dataSource.inter.IBaseSIgnleDataSource;
import com.nd.sdp.android.commentui.business.dataSource.inter.IGetDataSignleCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

public abstract class BaseCommentSignleDataSource<T> implements IBaseSIgnleDataSource {
    protected static final String TAG = BaseCommentSignleDataSource.class.getSimpleName();
    protected DaoException mDaoException;
    /**
     * Defaults to source 2 with caching on, matching a fresh DataLoadStrategyConfig.Builder.
     */
    protected DataLoadStrategyConfig config = new DataLoadStrategyConfig.Builder().build();

    public BaseCommentSignleDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDataLoadStrategyConfig(DataLoadStrategyConfig config) {
        this.config = config;
    }

    /**
     * 获取服务端返回的异常
     *
     * @return
     */
    protected DaoException getException() {
        return mDaoException;
    }

    @Override
    public void getData(MapScriptable param, IGetDataSignleCallback callback) {

        // There is no pull-refresh condition here, so every call with source 1 or 2 delivers the
        // cached value first, flagged true.
        if (config.getGetDataSource() == 2 || config.getGetDataSource() == 1) {
            callback.getDataCallback(getLocalData(), true, getException());
        }
        if (config.getGetDataSource() == 2 || config.getGetDataSource() == 0) {
            // The null check guards only the network branch. With source 1 a null param is
            // accepted, and with source 2 the local callback has already fired before this throws.
            checkParamNotNull(param);

            T t = getNetData(param);
            // Caching depends only on isIsNeedCache, so every network fetch is passed to
            // saveCache. The list source saves only on pull refresh.
            setCacheSave(t);
            callback.getDataCallback(t, false, getException());
        }
    }

    /**
     * 检查参数是否为空
     */
    private void checkParamNotNull(MapScriptable param) {
        if (param == null) {
            throw new IllegalArgumentException("param is not null!");
        }
    }

    /**
     * 设置是否要需要保存本地数据
     *
     * @param t
     */
    protected void setCacheSave(T t) {
        if (config.isIsNeedCache()) {
            saveCache(t);
        }
    }

    /**
     * 将数据保存至本地
     *
     * @param t
     */
    protected void saveCache(T t) {
    }

    /**
     * 本地缓存里获取数据
     *
     * @return
     */
    protected abstract T getLocalData();

    /**
     * 从网络上获取数据
     *
     * @param options
     * @return
     */
    protected abstract T getNetData(MapScriptable options);

}
