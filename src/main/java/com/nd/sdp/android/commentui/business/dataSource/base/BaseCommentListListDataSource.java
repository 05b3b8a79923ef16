/*
 * Abstract list data source that serves a list of items from a local cache, the network, or both,
 * as chosen by a DataLoadStrategyConfig. getData reads the configured source value. For 1 or 2 on
 * a pull refresh, it first hands the cached list to the callback with the flag true. For 0 or 2,
 * it then fetches from the network, may save that result to the cache, and hands it over with the
 * flag false. Subclasses supply getLocalData, getNetData and saveCache. mItemCount and
 * mDaoException are read but never assigned in this class, and each callback reports their current
 * values next to the list.
 */
package com.nd.sdp.android.commentui.business.dataSource.base;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.business.dataSource.inter.IBaseListDataSource;
import com.nd.sdp.android.commentui.business.dataSource.inter.IGetDataListCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 对于列表数据源Base
 * <T>
 */
public abstract class BaseCommentListListDataSource<T> implements IBaseListDataSource {
    private static final String TAG = BaseCommentListListDataSource.class.getSimpleName();
    protected DaoException mDaoException;
    protected int mItemCount;
    /**
     * Starts as the Builder defaults, source 2 with caching on, so getData works even if
     * setDataLoadStrategyConfig is never called.
     */
    protected DataLoadStrategyConfig config = new DataLoadStrategyConfig.Builder().build();

    /**
     * 获取服务端返回数据的条目
     *
     * @return
     */
    protected int getItemCount() {
        return mItemCount;
    }

    /**
     * 获取服务端返回的异常
     *
     * @return
     */
    protected DaoException getException() {
        return mDaoException;
    }

    public BaseCommentListListDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDataLoadStrategyConfig(DataLoadStrategyConfig config) {
        // getData dereferences config without a null check, so passing null here makes the next
        // getData throw a NullPointerException.
        this.config = config;
    }

    @Override
    public void getData(MapScriptable params, boolean isPullRefresh, IGetDataListCallback callback) {

        // 下拉刷新时先返回本地缓存数据
        if ((config.getGetDataSource() == 2 || config.getGetDataSource() == 1) && isPullRefresh) {
            // Cached data goes out first with the second argument true. With source 2 the callback
            // then fires a second time with network data, so a caller sees two callbacks per
            // refresh. A load-more call (isPullRefresh false) with source 1 gets no callback at
            // all.
            callback.getDataCallback(getLocalData(), true, getItemCount(), getException());
        }
        if (config.getGetDataSource() == 2 || config.getGetDataSource() == 0) {
            // The fetch runs synchronously on the caller's thread. The item count and exception
            // passed on the next line are read after it returns, so they reflect whatever the
            // subclass stored during this fetch.
            List<T> t = getNetData(params, isPullRefresh);
            setCacheSave(isPullRefresh, t);
            callback.getDataCallback(t, false, getItemCount(), getException());
        }

    }

    /**
     * 设置是否要需要保存本地数据
     *
     * @param isPullRefresh
     * @param t
     */
    protected void setCacheSave(boolean isPullRefresh, List<T> t) {
        // Only pull-refresh results are cached, so a load-more page never replaces the cached
        // first page.
        if (isPullRefresh && config.isIsNeedCache()) {
            saveCache(t);
        }
    }

    /**
     * 本地缓存里获取数据
     *
     * @return
     */
    protected abstract List<T> getLocalData();

    /**
     * 从网络上获取数据
     *
     * @param options       参数信息
     * @param isPullRefresh 是否是下拉刷新动作
     * @return
     */
    protected abstract List<T> getNetData(MapScriptable options, boolean isPullRefresh);

    /**
     * 将数据保存至本地
     *
     * @param t
     */
    protected abstract void saveCache(List<T> t);

}
