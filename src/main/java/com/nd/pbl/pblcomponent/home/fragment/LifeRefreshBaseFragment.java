/*
 * Base for home-page sections that reload on pull-to-refresh. Subclasses set mIsRefreshing when a
 * load starts and call loadFinish when it ends. loadFinish clears the flag and notifies the
 * optional listener so the page can stop its animation.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import com.nd.pbl.pblcomponent.base.BaseFragment;

/**
 * 主页中可下拉刷新的一块：onRefresh 由主页的下拉触发，loadData 重新加载；
 * 加载结束时调用 loadFinish，主页的监听据此停下刷新动画
 */
public abstract class LifeRefreshBaseFragment extends BaseFragment {

    public interface ILoadDataListener {
        void finish();
    }

    protected boolean mIsRefreshing;

    /**
     * May be null; loadFinish then only clears the flag.
     */
    private ILoadDataListener mLoadDataListener;

    public void setLoadDataListener(ILoadDataListener loadDataListener) {
        mLoadDataListener = loadDataListener;
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    protected void loadFinish() {
        mIsRefreshing = false;
        if (mLoadDataListener != null) {
            mLoadDataListener.finish();
        }
    }

    public abstract void onRefresh();

    public abstract void loadData();
}
