// Stand-in for the search widget SDK's fragment package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.BaseSearchFragmentPresenter;
import com.nd.sdp.android.common.search_widget.presenter.IBaseSearchFragmentPresenter;
import com.nd.sdp.android.common.search_widget.presenter.IPresenter;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 多个搜索源的区块搜索：每个搜索源一个区块，展示前几项结果和“查看更多”
 */
public class SectionSearchFragment extends BaseSearchFragment {

    public interface ISectionSearchFragmentCallback extends IBaseSearchFragmentPresenter.ISearchFragmentCallback {

        void onSectionSearchFooterItemClicked(String provider, SearchMode searchMode);

        void onSectionSearchNetSearchItemClicked(List<String> curEffectiveProviders);
    }

    private static final String ARG_PROVIDERS = "ARG_PROVIDERS";

    public static SectionSearchFragment newInstance(List<Class<? extends ISearchProvider>> providers,
                                                    SearchMode searchMode, Bundle extraParams) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROVIDERS, new ArrayList<>(providers));
        args.putSerializable(ARG_SEARCH_MODE, searchMode);
        args.putBundle(ARG_EXTRA_PARAMS, extraParams);
        SectionSearchFragment fragment = new SectionSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected IBaseSearchFragmentPresenter createPresenter() {
        List<Class<? extends ISearchProvider>> providers =
                (List<Class<? extends ISearchProvider>>) getArguments().getSerializable(ARG_PROVIDERS);
        return new SectionSearchPresenter(getContext(), providers, getSearchMode(), getExtraParams());
    }

    static class SectionSearchPresenter extends BaseSearchFragmentPresenter<Object> {

        private final Context mContext;
        private final List<ISearchProvider<Object>> mProviders = new ArrayList<>();
        private IView mSearchView;

        SectionSearchPresenter(Context context, List<Class<? extends ISearchProvider>> providers,
                               SearchMode searchMode, Bundle params) {
            super(searchMode, params);
            mContext = context.getApplicationContext();
            mSearchMode = searchMode == null ? SearchMode.ALL : searchMode;
            for (Class<? extends ISearchProvider> providerClass : providers) {
                mProviders.add(newSearchProvider(providerClass));
            }
        }

        @Override
        public void onViewAttached(IPresenter.IView view) {
            super.onViewAttached(view);
            mSearchView = (IView) view;
        }

        @Override
        public void onViewDetached() {
            super.onViewDetached();
            for (ISearchProvider<Object> provider : mProviders) {
                provider.onDestroy();
            }
        }

        private ISectionSearchFragmentCallback getCallback() {
            return (ISectionSearchFragmentCallback) mSearchView.getSearchFragmentCallback();
        }

        @Override
        protected Observable<String> getSearchKeyword() {
            // 网络搜索在提交时搜索，其他在输入时搜索
            return SearchMode.NET == mSearchMode ? getCallback().getFireSearchString()
                    : getCallback().getInstantSearchString();
        }

        @Override
        protected void doSearch(final SearchMode mode, final String keyword) {
            final List<ISearchProvider<Object>> searched = new ArrayList<>();
            final List<String> netIds = new ArrayList<>();
            final List<String> netNames = new ArrayList<>();
            for (ISearchProvider<Object> provider : mProviders) {
                if (SearchMode.ALL == mode && SearchMode.NET == provider.getSearchMode()) {
                    // 混合搜索时网络搜索源只给出入口
                    netIds.add(provider.getSearchSourceCode());
                    netNames.add(getHeader(provider).toString());
                } else if (SearchMode.ALL == mode || provider.getSearchMode() == mode) {
                    searched.add(provider);
                }
            }
            if (searched.isEmpty()) {
                showResult(keyword, new ArrayList<Pair<Integer, List<Object>>>(), searched, netIds, netNames);
                return;
            }

            mSearchView.showProgressBar();
            List<Observable<Pair<Integer, List<Object>>>> observables = new ArrayList<>();
            for (int i = 0; i < searched.size(); i++) {
                final int index = i;
                ISearchProvider<Object> provider = searched.get(i);
                int count = getSectionItemCount(provider) + SECTION_ITEM_EXTRA_COUNT;
                observables.add(provider.getSearchObservable(
                        new SearchCondition(keyword, 0, count, mode, getExtraParamsWrapper()))
                        .take(1)
                        .timeout(TIMEOUT_PROVIDER, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext(Observable.<List<Object>>empty())
                        .map(new Func1<List<Object>, Pair<Integer, List<Object>>>() {
                            @Override
                            public Pair<Integer, List<Object>> call(List<Object> list) {
                                return Pair.create(index, list);
                            }
                        }));
            }
            mSearchSubs = Observable.merge(observables)
                    .toList()
                    .compose(RxUtil.<List<Pair<Integer, List<Object>>>>applySchedulers())
                    .subscribe(new Action1<List<Pair<Integer, List<Object>>>>() {
                        @Override
                        public void call(List<Pair<Integer, List<Object>>> results) {
                            showResult(keyword, results, searched, netIds, netNames);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mSearchView.hideProgressBar();
                        }
                    });
        }

        private void showResult(String keyword, List<Pair<Integer, List<Object>>> results,
                                List<ISearchProvider<Object>> searched, List<String> netIds, List<String> netNames) {
            Collections.sort(results, new Comparator<Pair<Integer, List<Object>>>() {
                @Override
                public int compare(Pair<Integer, List<Object>> o1, Pair<Integer, List<Object>> o2) {
                    return o1.first - o2.first;
                }
            });
            boolean hasResult = false;
            for (Pair<Integer, List<Object>> result : results) {
                if (result.second == null || result.second.isEmpty()) {
                    continue;
                }
                hasResult = true;
                ISearchProvider<Object> provider = searched.get(result.first);
                int count = getSectionItemCount(provider);
                List<Object> shown = result.second.size() > count ? result.second.subList(0, count) : result.second;
                CharSequence footer = result.second.size() > count ? getFooter(provider) : null;
                SearchSection<Object> section = new SearchSection<>(provider, shown, getHeader(provider), footer);
                section.setOnFooterClickListener(new SearchSection.OnFooterClickListener() {
                    @Override
                    public void onFooterClicked(View v, ISearchProvider provider) {
                        getCallback().onSectionSearchFooterItemClicked(provider.getSearchSourceCode(), provider.getSearchMode());
                    }
                });
                mSearchView.addSection(provider.getSearchSourceCode(), section);
            }
            mSearchView.hideProgressBar();
            if (!hasResult && netIds.isEmpty()) {
                mSearchView.showEmptyView(keyword);
            }
            mSearchView.notifyDataSetChanged();
            addNetSearchSection(netIds, netNames, keyword);
        }

        private CharSequence getHeader(ISearchProvider provider) {
            if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
                CharSequence header = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) provider)
                        .getSectionHeaderString(mContext);
                if (!TextUtils.isEmpty(header)) {
                    return header;
                }
            }
            int resId = provider.getSectionHeaderStringResId();
            if (resId == 0) {
                // a network source without a name of its own is the network
                return SearchMode.NET == provider.getSearchMode()
                        ? mContext.getString(R.string.search_widget_net_source) : provider.getSearchSourceCode();
            }
            return mContext.getString(resId);
        }

        private CharSequence getFooter(ISearchProvider provider) {
            if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
                String footer = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) provider)
                        .getSectionFooterString(mContext);
                if (!TextUtils.isEmpty(footer)) {
                    return footer;
                }
            }
            int resId = provider.getSectionFooterStringResId();
            return mContext.getString(resId == 0 ? R.string.search_widget_view_more : resId);
        }

        @Override
        protected void doOnNetSearchClicked(List<String> providersIds) {
            getCallback().onSectionSearchNetSearchItemClicked(providersIds);
        }
    }
}
