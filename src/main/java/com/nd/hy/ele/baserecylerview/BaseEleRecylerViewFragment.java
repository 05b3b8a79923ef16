/*
 * Base fragment for paged lists in a RecyclerView. initRecyclerView wires up a layout manager and
 * a header/footer adapter fed by the subclass's intermediary. When load-more is on, it also adds a
 * RecyclerViewMore footer whose callback calls loadMoreData. getListData asks getListDataByRemote
 * for one page, merges it into the shared data list, updates the has-data and has-more flags, and
 * pushes the result to the footer, intermediary and adapter. Paging is by item offset: each later
 * request starts at the number of items already held. initRecyclerView must run before any load,
 * since the load callbacks use the intermediary and adapter it creates.
 */
package com.nd.hy.ele.baserecylerview;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.view.base.BaseEleFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseEleRecylerViewFragment<T> extends BaseEleFragment {

    /**
     * This is the offset used for the first request; an empty response to a request at this offset
     * marks the list as having no data.
     */
    public int mPageFirst = 0;
    public int mPageSize = 20;

    /**
     * Copied from the configuration in initRecyclerView; when false, no RecyclerViewMore is made
     * and every footer call below is skipped.
     */
    public boolean isLoadMore = true;
    public String mNoMoreValue;
    /**
     * Not part of LoaderConfiguration, so it survives initRecyclerView, but it is read only when
     * the footer is built there; set it before that call.
     */
    public boolean isShowMoreAlways = false;
    public int bgColor;

    /** 是否还有更多 */
    protected boolean isHasMore = false;
    /** 是否有数据 */
    protected boolean isHasData = true;

    /**
     * On a first page this becomes the returned list itself, and later pages are appended to that
     * same list.
     */
    public List<T> data;
    protected LinearLayoutManager mLayoutManager;
    protected NewRecyclerViewHeaderFooterAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mInterMediary;
    /** 正常数据列表 */
    protected RecyclerViewMore recyclerViewMore;

    /**
     * 重置页面fist
     *
     * @param pageFirst
     */
    public void setPageFirst(int pageFirst) {
        this.mPageFirst = pageFirst;
    }

    /**
     * 拉动底部是否一直显示 “没有更多功能”
     *
     * @param showMoreAlways
     */
    public void setNoMoreMoreAlways(boolean showMoreAlways) {
        this.isShowMoreAlways = showMoreAlways;
    }

    /**
     * 获取没有更多内容时候提示内容的值
     *
     * @return
     */
    public String getNoMoreValue() {
        return mNoMoreValue;
    }

    /**
     * 设置没有更多时候的提示值
     *
     * @param noMoreValue
     */
    public void setNoMoreValue(String noMoreValue) {
        mNoMoreValue = noMoreValue;
    }

    /**
     * 设置没有更多时候的背景
     *
     * @param bgColor
     */
    public void setNoMoreBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * recyclerView 视图
     *
     * @return recycleView
     */
    public abstract RecyclerView getRecyclerView();

    protected void setView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * initRecyclerView
     *
     * @param recyclerView
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        // The given view is used in place of getRecyclerView(); only the default configuration is
        // applied, then the subclass hook runs.
        initRecyclerView(new LoaderConfiguration.Builder().setisLoadMore(true).build(), recyclerView, null);// 设置默认配置
        initMoreViewByUser();
    }

    /**
     * initRecyclerView
     */
    public void initRecyclerView() {
        initRecyclerView(new LoaderConfiguration.Builder().setisLoadMore(true).build(), null, null);// 设置默认配置
        initMoreViewByUser();
    }

    /**
     * @param loaderConfiguration
     */
    public void initRecyclerView(LoaderConfiguration loaderConfiguration) {
        initRecyclerView(loaderConfiguration, null, null);
        initMoreViewByUser();
    }

    /**
     * @param loaderConfiguration
     * @param recyclerView
     * @param mNsVContainer
     */
    public void initRecyclerView(LoaderConfiguration loaderConfiguration, RecyclerView recyclerView, NestedScrollView mNsVContainer) {
        // Every field is overwritten here, so a no-more text, colour or first offset set earlier
        // through the setters is replaced. The replacement stays null or 0 unless the Builder set
        // it.
        if (loaderConfiguration != null) {
            this.mPageSize = loaderConfiguration.mPageSize;
            this.isLoadMore = loaderConfiguration.isLoadMore;
            this.mNoMoreValue = loaderConfiguration.mNoMoreValue;
            this.bgColor = loaderConfiguration.bgColor;
            this.mPageFirst = loaderConfiguration.mPageFirst;
        }
        if (recyclerView == null) {
            mRecyclerView = getRecyclerView();
        } else {
            mRecyclerView = recyclerView;
        }

        // A subclass may return null here to get a plain LinearLayoutManager for the activity.
        if (getLinearLayoutManager() != null) {
            mLayoutManager = getLinearLayoutManager();
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity());
        }
        // The orientation is forced to vertical, even on a manager supplied by a subclass.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter needs both the manager and the intermediary, so both are fixed before it is
        // built; the header hook then receives the adapter already attached to the view.
        mInterMediary = geIRecyclerViewIntermediary();
        mAdapter = new NewRecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        loadMoreHeader(mAdapter);

        // The footer is created only here, with the values current at this moment. Its load-more
        // callback routes to loadMoreData, which requests the next offset.
        if (this.isLoadMore) {
            recyclerViewMore = new RecyclerViewMore(mRecyclerView, mAdapter, mNsVContainer, mNoMoreValue, bgColor, isShowMoreAlways);
            recyclerViewMore.setLoadMoreLinster(new RecyclerViewMore.LoadDataMoreeLinster() {
                @Override
                public void loadMore() {
                    loadMoreData();
                }
            });
        }
    }

    /**
     * 初始化控件user
     */
    public void initMoreViewByUser() {

    }

    /**
     * loadMore data事件指定
     */
    public void loadMoreData() {

        getListData(false);
    }

    /**
     * 返回LinearLayoutManager类型子类该方法，可重载处理；默认布局为竖着的layout
     *
     * @return LinearLayoutManager
     */
    public LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * loadMore Header 通用加载方法
     */
    public void loadMoreHeader(NewRecyclerViewHeaderFooterAdapter adapter) {

    }

    /**
     * 获取当前回传参数的值
     *
     * @return
     */
    public int getRequestPage() {
        // The item count is used as the next request offset: with a page size of 20 and 40 items
        // held, loadMoreData asks for offset 40.
        if (this.data != null) {
            return this.data.size();
        }
        return 0;
    }

    /**
     * 加载本地数据并填充到页面
     */
    public void getListDataLoacl() {
        // With the default getListDataByLoacl, which emits null, the callback does nothing; errors
        // from the local source are ignored.
        getListDataByLoacl()
                .compose(this.<List<T>>applyIoSchedulers())
                .subscribe(new Action1<List<T>>() {
                    @Override
                    public void call(List<T> ts) {

                        if (ts != null) {
                            // Local data replaces the list and is handed to the subclass as a
                            // first page.
                            BaseEleRecylerViewFragment.this.data = ts;
                            doActionData(true, BaseEleRecylerViewFragment.this.data);
                            if (ts.size() == 0) {
                                isHasData = false;
                            } else {
                                isHasData = true;
                            }
                            // A full page, such as 20 items of 20, means more may follow; 19 items
                            // end paging.
                            if (ts.size() < mPageSize) {
                                isHasMore = false;
                            } else {
                                isHasMore = true;
                            }
                            if (recyclerViewMore != null) {
                                recyclerViewMore.setListData(data, isHasMore, isHasData);
                            }
                            mInterMediary.setDatas(ts);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * 加载数据;在此方法中执行restful请求得到该页数据列表，程序启动和切换Tab标签栏时执行该方法以获得列表数据并填充到页面
     *
     * @param isFirstPage true为首次加载，false为loadMORE数据
     */
    public void getListData(final boolean isFirstPage) {
        final int requestPage;
        if (isFirstPage) {
            requestPage = mPageFirst;
        } else {
            requestPage = getRequestPage();
        }

        getListDataByRemote(requestPage, mPageSize).compose(this.<List<T>>applyIoSchedulers()).subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> ts) {
                // Only an empty answer at the first offset means no data, and an empty later page
                // keeps isHasData true. With mPageFirst 0 and nothing held yet, a load-more
                // request also uses offset 0 and counts as first here.
                if (requestPage == mPageFirst && (ts == null || ts.size() == 0)) {
                    isHasData = false;
                } else {
                    isHasData = true;
                }

                // More pages are assumed only when a full page arrives: with a page size of 20, 20
                // items keep paging on, while 12 items or null stop it.
                if (ts != null && ts.size() >= mPageSize) {
                    isHasMore = true;
                } else {
                    isHasMore = false;
                }

                // A first page, or any page while nothing is held yet, replaces the list, possibly
                // with null. Otherwise non-empty results are appended to the existing list.
                if (isFirstPage || data == null) {
                    BaseEleRecylerViewFragment.this.data = ts;
                } else {
                    if (ts != null && !ts.isEmpty()) {
                        BaseEleRecylerViewFragment.this.data.addAll(ts);
                    }
                }
                // The subclass sees the merged list before the footer and adapter are refreshed.
                doActionData(isFirstPage, data);
                // 设置adapt显示的数据
                if (recyclerViewMore != null) {
                    recyclerViewMore.setListData(data, isHasMore, isHasData);
                }

                mInterMediary.setDatas(data);
                mAdapter.notifyDataSetChanged();
                if (recyclerViewMore != null) {
                    recyclerViewMore.showMoreView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 请求异常展示
                showLoadingFail(isFirstPage);
                // On failure data is left untouched, so the subclass gets the list as it was
                // before the request.
                doActionByFailData(isFirstPage, data);
            }
        });

    }

    /**
     * 在无数据或空数据时传入

     */
    protected void setViewMoreData(List<T> listData) {
        // Lets a subclass push a list to the footer with the current flags without changing data.
        if (recyclerViewMore != null) {
            recyclerViewMore.setListData(listData, isHasMore, isHasData);
        }

    }

    /** 显示加载失败界面和重新加载选项 */
    protected void showLoadingFail(boolean isFirstPage) {
        if (recyclerViewMore != null) {
            recyclerViewMore.showErrFooterLoading();
        }
    }

    public abstract void doActionData(boolean isFirstPage, List<T> data);

    public abstract void doActionByFailData(boolean isFirstPage, List<T> data);

    /**
     * 加载数据;在此方法中执行restful请求得到该页数据列表，程序启动和切换Tab标签栏时执行该方法以获得列表数据并填充到页面
     *
     * @param pageFirst pageFirst
     * @param pageSize  pageSize
     * @return
     */
    public abstract Observable<List<T>> getListDataByRemote(int pageFirst, int pageSize);

    /**
     * 获取本地数据
     *
     * @return T
     */
    public Observable<List<T>> getListDataByLoacl() {

        // Emits a single null, which getListDataLoacl treats as no local data.
        return Observable.just(null);
    }

    /**
     * 获取自定义Adapt
     *
     * @return
     */
    public abstract NewRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary geIRecyclerViewIntermediary();

    /**
     * Loader需要的配置信息
     */
    public static class LoaderConfiguration {

        public int mPageSize = 20;
        public boolean isLoadMore = true;
        public String mNoMoreValue;
        public int bgColor;
        public int mPageFirst = 0;

        /**
         * Copies the builder's values; the defaults are page size 20, load-more on, first offset
         * 0, colour 0 and no text.
         */
        private LoaderConfiguration(Builder builder) {
            this.mPageSize = builder.mPageSize;
            this.isLoadMore = builder.isLoadMore;
            this.mNoMoreValue = builder.mNoMoreValue;
            this.bgColor = builder.bgColor;
            this.mPageFirst = builder.mPageFirst;

        }

        public static class Builder {
            public int mPageSize = 20;
            public boolean isLoadMore = true;
            public int mPageFirst = 0;
            public String mNoMoreValue;
            public int bgColor;

            public Builder() {
            }

            public Builder setNoMoreValue(String mNoMoreValue) {
                this.mNoMoreValue = mNoMoreValue;
                return this;
            }

            public Builder setBgColor(int bgColor) {
                this.bgColor = bgColor;
                return this;
            }

            public Builder setPageSize(int pageSize) {
                this.mPageSize = pageSize;
                return this;
            }

            public Builder setisLoadMore(boolean isLoadMore) {
                this.isLoadMore = isLoadMore;
                return this;
            }


            public Builder setPageFirst(int pageFirst) {
                this.mPageFirst = pageFirst;
                return this;
            }
            public LoaderConfiguration build() {
                return new LoaderConfiguration(this);
            }
        }
    }


}
