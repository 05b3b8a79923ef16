// Stand-in for the search widget SDK's fragment package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.BaseSearchFragmentPresenter;
import com.nd.sdp.android.common.search_widget.presenter.IBaseSearchFragmentPresenter;
import com.nd.sdp.android.common.search_widget.presenter.IPresenter;
import com.nd.sdp.android.common.search_widget.provider.ISearchListViewConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderCustomViewGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * 单个搜索源的全部结果，滚动到底部时加载下一页
 */
public class SearchMoreFragment extends BaseSearchFragment {

    public interface ISearchMoreFragmentCallback extends IBaseSearchFragmentPresenter.ISearchFragmentCallback {

        void onSearchMoreFooterItemClicked(String provider, SearchMode searchMode);

        void onSearchMoreNetSearchItemClicked(List<String> curEffectiveProviders);
    }

    private static final String ARG_PROVIDER = "ARG_PROVIDER";

    public static SearchMoreFragment newInstance(Class<? extends ISearchProvider> provider,
                                                 SearchMode searchMode, Bundle extraParams) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROVIDER, provider);
        args.putSerializable(ARG_SEARCH_MODE, searchMode);
        args.putBundle(ARG_EXTRA_PARAMS, extraParams);
        SearchMoreFragment fragment = new SearchMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SearchMorePresenter mMorePresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected IBaseSearchFragmentPresenter createPresenter() {
        mMorePresenter = new SearchMorePresenter(getContext(),
                (Class<? extends ISearchProvider>) getArguments().getSerializable(ARG_PROVIDER),
                getSearchMode(), getExtraParams());
        return mMorePresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ISearchProvider provider = mMorePresenter.mProvider;
        if (provider instanceof ISearchListViewConfig) {
            ISearchListViewConfig config = (ISearchListViewConfig) provider;
            mRecyclerView.setLayoutManager(config.getLayoutManager(getContext()));
            mRecyclerView.addItemDecoration(config.getItemDecoration(getContext()));
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    mMorePresenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showEmptyView(String keyword) {
        View noneView = mMorePresenter.mProvider.getSearchNoneView(mFlEmpty, keyword);
        if (noneView == null) {
            super.showEmptyView(keyword);
            return;
        }
        mFlEmpty.removeAllViews();
        mFlEmpty.addView(noneView);
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    static class SearchMorePresenter extends BaseSearchFragmentPresenter<Object> {

        static final int PAGE_SIZE = 20;
        private static final String SECTION_TAG = "SEARCH_MORE_SECTION";

        private final Context mContext;
        final ISearchProvider<Object> mProvider;
        private IView mSearchView;
        private String mSearchingKeyword;
        private int mOffset;
        private boolean mHasMore;
        private boolean mLoading;

        SearchMorePresenter(Context context, Class<? extends ISearchProvider> providerClass,
                            SearchMode searchMode, Bundle params) {
            super(searchMode, params);
            mContext = context.getApplicationContext();
            mSearchMode = searchMode == null ? SearchMode.ALL : searchMode;
            mProvider = newSearchProvider(providerClass);
        }

        @Override
        public void onViewAttached(IPresenter.IView view) {
            super.onViewAttached(view);
            mSearchView = (IView) view;
        }

        @Override
        public void onViewDetached() {
            super.onViewDetached();
            mProvider.onDestroy();
        }

        private ISearchMoreFragmentCallback getCallback() {
            return (ISearchMoreFragmentCallback) mSearchView.getSearchFragmentCallback();
        }

        @Override
        protected Observable<String> getSearchKeyword() {
            return SearchMode.NET == mSearchMode ? getCallback().getFireSearchString()
                    : getCallback().getInstantSearchString();
        }

        @Override
        protected void doSearch(SearchMode mode, String keyword) {
            mSearchingKeyword = keyword;
            mOffset = 0;
            mHasMore = false;
            if (SearchMode.ALL == mode && SearchMode.NET == mProvider.getSearchMode()) {
                // 混合搜索时网络搜索源只给出入口
                int resId = mProvider.getSectionHeaderStringResId();
                String name = mContext.getString(resId == 0 ? R.string.search_widget_net_source : resId);
                // an ArrayList: the NET page is handed the provider codes only in that form
                addNetSearchSection(new ArrayList<>(Collections.singletonList(mProvider.getSearchSourceCode())),
                        Collections.singletonList(name), keyword);
                return;
            }
            loadPage();
        }

        void loadMore() {
            if (!mLoading && mHasMore) {
                loadPage();
            }
        }

        private void loadPage() {
            final String keyword = mSearchingKeyword;
            final int offset = mOffset;
            mLoading = true;
            mSearchView.showProgressBar();
            mSearchSubs = mProvider.getSearchObservable(
                    new SearchCondition(keyword, offset, PAGE_SIZE, mSearchMode, getExtraParamsWrapper()))
                    .take(1)
                    .timeout(TIMEOUT_PROVIDER, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.<List<Object>>applySchedulers())
                    .subscribe(new Action1<List<Object>>() {
                        @Override
                        public void call(List<Object> list) {
                            showPage(keyword, offset, list);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mLoading = false;
                            mSearchView.hideProgressBar();
                            if (offset == 0) {
                                mSearchView.showEmptyView(keyword);
                            }
                        }
                    });
        }

        private void showPage(String keyword, int offset, List<Object> list) {
            mLoading = false;
            mSearchView.hideProgressBar();
            int size = list == null ? 0 : list.size();
            mOffset = offset + size;
            mHasMore = size >= PAGE_SIZE;
            if (offset == 0) {
                if (size == 0) {
                    mSearchView.showEmptyView(keyword);
                    return;
                }
                boolean header = !(mProvider instanceof ISearchListViewConfig)
                        || ((ISearchListViewConfig) mProvider).isHeaderItemEnabled();
                int resId = mProvider.getSectionHeaderStringResId();
                CharSequence title = header && resId != 0 ? mContext.getString(resId) : null;
                mSearchView.addSection(SECTION_TAG, new SearchSection<>(mProvider, list, title, null));
                if (mProvider instanceof ISearchProviderCustomViewGetter) {
                    Object activity = getCallback();
                    ISearchWidgetHandler handler = activity instanceof ISearchWidgetHandler ? (ISearchWidgetHandler) activity : null;
                    Context context = activity instanceof Context ? (Context) activity : mContext;
                    mSearchView.showCustomView(((ISearchProviderCustomViewGetter) mProvider)
                            .getCustomView(context, keyword, handler));
                }
            } else if (size > 0) {
                @SuppressWarnings("unchecked")
                SearchSection<Object> section = getAdapterSection(SECTION_TAG);
                section.addData(list);
            }
            mSearchView.notifyDataSetChanged();
        }

        @Override
        protected void doOnNetSearchClicked(List<String> providersIds) {
            getCallback().onSearchMoreNetSearchItemClicked(providersIds);
        }
    }
}
