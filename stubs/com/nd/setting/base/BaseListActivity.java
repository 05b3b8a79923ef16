// Stand-in for the settings module's list activity base (com.nd.setting.base), absent from the sources:
// a screen with a pull-to-refresh list; a pull (or the auto refresh) asks the subclass to load.
package com.nd.setting.base;

import android.widget.ListView;

import com.nd.setting.widget.refresh.PullToRefreshListView;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements IListView<T> {
    protected PullToRefreshListView mListView;
    protected List<T> mList;

    protected abstract int getListViewId();

    protected abstract BaseListAdapter<T> getAdapter();

    protected abstract void onListViewRefresh(boolean toLoadMore);

    protected void initFooterView() {
    }

    @Override
    protected void initView() {
        mListView = (PullToRefreshListView) findViewById(getListViewId());
        initFooterView();
        mListView.setAdapter(getAdapter());
        mListView.setOnRefreshListener(new PullToRefreshListView.OnPullRefreshListener() {
            @Override
            public void OnDownPullToRefresh() {
                onListViewRefresh(false);
            }

            @Override
            public void OnUpPullToRefresh() {
                onListViewRefresh(true);
            }
        });
    }

    public ListView getListView() {
        return mListView.getListView();
    }

    @Override
    public void showProgress(String message) {
    }

    @Override
    public void hideProgress() {
        mListView.onCompletedRefresh();
    }
}
