/*
 * Drives a search fragment's result list from a stream of keywords. onViewAttached checks and
 * stores the view and starts listening to search-view focus. subscribeKeyword then turns each
 * non-empty, debounced keyword into doAfterKeywordChanged, which cancels the running search,
 * clears all result sections and hands the keyword and mSearchMode to the subclass's doSearch.
 * onViewAttached has to run before keywords or focus changes arrive, because their handlers reach
 * the view through mView. onViewDetached releases the focus and keyword subscriptions together
 * with the current search.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.IPresenter;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.common.search_widget.section.NetSearchSection;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.im.common.utils.ParamUtils;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索组件基础类
 *
 */
public abstract class BaseSearchFragmentPresenter<T> implements IBaseSearchFragmentPresenter {

    private static final String TAG = "ContentValues";

    /**
     * 子源提供者超时时间，单位毫秒
     */
    protected static final long TIMEOUT_PROVIDER = 10 * 1000;

    /**
     * 搜索结果项的扩展数目
     */
    protected static final int SECTION_ITEM_EXTRA_COUNT = 4;

    /**
     * Tag under which addNetSearchSection registers its section in the adapter, so
     * getAdapterSection can look it up by the same string.
     */
    protected static final String NET_SEARCH_SECTION_TAG = "NET_SEARCH_SECTION_TAG";


    /**
     * Mode given to the constructor. The focus handler and doAfterKeywordChanged read mSearchMode
     * instead, which this class never assigns.
     */
    protected SearchMode mPassedSearchMode;
    protected SearchMode mSearchMode;
    protected String mKeyword;
    /**
     * Current search. unSubscribeSearch cancels it before each new search and on detach; this
     * class only reads it.
     */
    protected Subscription mSearchSubs;
    protected Bundle mExtraParams;
    private IView mView;

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BaseSearchFragmentPresenter(SearchMode searchMode, Bundle params) {
        mPassedSearchMode = searchMode;
        // A null params argument becomes an empty Bundle, so the constructor never leaves
        // mExtraParams null.
        mExtraParams = params != null ? params : new Bundle();
    }

    @DebugLog
    protected void unSubscribeSearch() {
        // Skips the call when no search was ever started. The reference is kept, and a second
        // unsubscribe on the same RxJava 1 Subscription does nothing.
        if (null != mSearchSubs) {
            mSearchSubs.unsubscribe();
        }
    }

    @Override
    public void onViewAttached(IPresenter.IView view) {
        // Checks that view is non-null and of the IView type this class uses before storing it,
        // since every later handler calls the view through mView.
        ParamUtils.checkNotNull(view, "view == null");
        mView = ParamUtils.checkInstanceOf(
                view, IView.class, "view type error.");
        subscribeSearchViewFocus();
    }

    private void subscribeSearchViewFocus() {
        mCompositeSubscription.add(mView.getSearchFragmentCallback()
                .getSearchViewFocus()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasFocus) {
                        // Reacts only to gaining focus while in NET mode; in other modes the
                        // current results stay on screen.
                        if (hasFocus &&
                                SearchMode.NET == mSearchMode) {
                            // 网络搜索模式下，获取焦点时移除自定义View并重置结果
                            mView.removeCustomView();
                            resetSearchResultViews();
                        }
                    }
                }));
    }

    @Override
    public void onViewDetached() {
        // clear rather than unsubscribe leaves the composite usable, so a later onViewAttached and
        // subscribeKeyword can add new subscriptions to it.
        mCompositeSubscription.clear();
        unSubscribeSearch();
    }

    /**
     * Rejects a provider whose source code is null or empty with IllegalStateException, and
     * otherwise returns the same instance so newSearchProvider can chain it.
     */
    protected ISearchProvider<T> checkProvider(ISearchProvider<T> searchProvider) {
        if (TextUtils.isEmpty(searchProvider.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        }

        return searchProvider;
    }

    /**
     * Creates the provider through its no-argument constructor. An access or instantiation failure
     * is logged and ends in IllegalStateException, and an empty source code fails in
     * checkProvider, so the method never returns null.
     */
    protected ISearchProvider<T> newSearchProvider(Class<? extends ISearchProvider> providerClass) {
        try {
            ISearchProvider<T> provider = providerClass.newInstance();
            return checkProvider(provider);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "newSearchProvider failed.", e);
        } catch (InstantiationException e) {
            Log.w(TAG, "newSearchProvider failed.", e);
        }

        throw new IllegalStateException(providerClass.toString() + " can not create.");
    }

    @Override
    public void subscribeKeyword() {
        // Empty keywords are filtered out before debounce, so clearing the text starts no search.
        // Debounce keeps only the last keyword of a burst: "a", "ab" and "abc" typed less than 100
        // ms apart give one search for "abc". An error ends the subscription after it is logged,
        // so later keywords are no longer handled.
        mCompositeSubscription.add(getSearchKeyword()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String keyword) {
                        return !TextUtils.isEmpty(keyword);
                    }
                })
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        Log.d(TAG, "keyword updated " + keyword);
                        mKeyword = keyword;
                        mView.removeCustomView();

                        doAfterKeywordChanged(mKeyword);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "get search keyword failed.", throwable);
                    }
                }));
    }

    /**
     * 获取搜索关键字
     *
     * @return Observable\<String\> 返回获取的搜索关键字
     */
    protected abstract Observable<String> getSearchKeyword();

    /**
     * 执行搜索
     *
     * @param mode 执行搜索区域
     * @param keyword 执行搜索的关键字
     */
    protected abstract void doSearch(SearchMode mode, String keyword);

    /**
     * 关键字变更后执行的操作
     *
     * @param keyword 变更后的关键字
     */
    protected void doAfterKeywordChanged(String keyword) {
        // Cancels the old search before resetting the views, so its late results cannot land in
        // the freshly emptied adapter.
        unSubscribeSearch();
        resetSearchResultViews();
        doSearch(mSearchMode, keyword);
    }

    protected SearchSection<T> getAdapterSection(String tag) {
        // Unchecked cast: the caller must know that the section stored under tag holds items of
        // type T.
        @SuppressWarnings("unchecked")
        SearchSection<T> section =
                (SearchSection<T>) mView.getSectionAdapter().getSection(tag);
        return section;
    }

    protected Bundle getExtraParamsWrapper() {
        return mExtraParams;
    }


    protected void resetSearchResultViews() {
        mView.setRecycleViewBackground(R.color.search_widget_background);
        mView.hideEmptyView();
        mView.getSectionAdapter().removeAllSections();
        mView.notifyDataSetChanged();
    }

    protected void addNetSearchSection(List<String> providersIds, List<String> providersName, String keyword) {
        // Adds nothing when either list or the keyword is empty.
        if (ParamUtils.isListEmpty(providersIds)
                || ParamUtils.isListEmpty(providersName)
                || TextUtils.isEmpty(keyword)) {
            return;
        }

        NetSearchSection netSearchSection = new NetSearchSection(
                providersIds, providersName, keyword, R.layout.search_widget_header_section);

        netSearchSection.setOnNetSearchItemClickListener(new NetSearchSection.OnNetSearchItemClickListener() {
            @Override
            public void onNetSearchClicked(View v, List<String> sourceCodes) {
                // Forwards the providersIds given to addNetSearchSection; the sourceCodes passed
                // in by the section are not used here.
                doOnNetSearchClicked(providersIds);
            }
        });

        netSearchSection.setHasFooter(false);
        mView.addSection(NET_SEARCH_SECTION_TAG, netSearchSection);
        mView.notifyDataSetChanged();
        mView.hideProgressBar();
    }

    protected abstract void doOnNetSearchClicked(List<String> providersIds);

    protected int getSectionItemCount(ISearchProvider searchProvider) {
        int itemCount = 0;
        // Checks the three config interfaces in this order and takes the count from the first one
        // the provider implements.
        if (searchProvider instanceof ISearchProviderConfig) {
            // ISearchProviderConfig方式下的搜索Section结果项数目
            itemCount = ((ISearchProviderConfig) searchProvider).getDefaultSectionItemCount();
        } else if (searchProvider instanceof com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) {
            // ISearchProviderConfig（V2）方式下的搜索Section结果项数目
            itemCount = ((com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) searchProvider)
                    .getDefaultSectionItemCount();
        } else if (searchProvider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
            itemCount = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) searchProvider)
                    .getDefaultSectionItemCount();
        }

        // A zero count, or a provider with none of the config interfaces, falls back to 3. A v2
        // config returning 5 gives 5, and negative values pass through unchanged.
        if (itemCount == 0) {
            // 获取不到使用框架默认结果项数
            itemCount = 3;
        }

        return itemCount;
    }
}
