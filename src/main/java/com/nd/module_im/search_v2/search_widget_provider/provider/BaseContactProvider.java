/*
 * Base of the search-widget contact providers. It runs a contact search, shows each result in a
 * ContactViewHolder and passes avatar and row clicks to subclasses. Subclasses choose the
 * SearchSection2 that supplies both the recent-list search and the SearchProvider list. Each
 * request goes through a ContactSearcher that merges recent-conversation results with every
 * provider's results, drops null or empty lists and removes keys already returned. Title loading
 * in rows is tracked in a shared CompositeSubscription, which onDestroy unsubscribes.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.viewholder.ContactViewHolder;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 联系人类Search Provider基类：合并最近会话与各搜索源的结果，并按key去重
 */
public abstract class BaseContactProvider implements ISearchProvider<SearchResult> {
    /**
     * Holds the title subscriptions of bound rows so onDestroy can cancel any still running. Once
     * it is unsubscribed, RxJava unsubscribes anything added to it later at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Kept between calls so later pages reuse the same seen keys and loaded count.
     */
    protected ContactSearcher mSearcher;

    public BaseContactProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * 偏移为0时新建搜索器，重新开始记录已搜出的结果
     */
    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition searchCondition) {
        // Offset 0 marks a new search, so a fresh searcher forgets the keys and count of the
        // previous keyword. A searcher is also created when none exists yet, even if the first
        // call has a nonzero offset.
        if (searchCondition.getOffset() == 0 || mSearcher == null) {
            mSearcher = new ContactSearcher(getSearchType());
        }
        // The condition's offset is only used for the check above; the searcher pages by its own
        // loaded count.
        return mSearcher.search(searchCondition);
    }

    /**
     * @return 本Provider使用的{@link SearchSection2}
     */
    protected abstract SearchSection2 getSearchType();

    @Override
    public View getSearchNoneView(ViewGroup parent, String uri) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.nd.app.factory.zjyx.R.layout.im_chat_layout_searchwidget_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final SearchResult result) {
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            // The result fills the avatar and subtitle views itself, while the title arrives
            // asynchronously below.
            result.setAvatar(viewHolder.avatar);// 头像
            result.setSubTitle(viewHolder.subTitle);// 副标题

            // A reused holder may still be loading the title of its previous result. Cancelling it
            // keeps a late answer from overwriting the new title, and removing it keeps the
            // composite from growing with each bind.
            if (viewHolder.subscription != null) {// 回收之前的未调度完成订阅
                viewHolder.subscription.unsubscribe();
                mCompositeSubscription.remove(viewHolder.subscription);
            }

            viewHolder.subscription =
                result.getMainTitleObservable(viewHolder.avatar.getContext())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                    @Override
                    public void onCompleted() { }
                    // A failed title clears the text, so the row does not keep an older title.
                    @Override
                    public void onError(Throwable e) { setTitle(""); }
                    @Override
                    public void onNext(Object o) {
                        // Each emitted value replaces the title. It is cast to CharSequence and
                        // set as spannable so highlight spans are kept.
                        setTitle((CharSequence) o);
                    }
                    private void setTitle(CharSequence highlight) {
                        viewHolder.title.setText(highlight, TextView.BufferType.SPANNABLE);
                    }
                });

            mCompositeSubscription.add(viewHolder.subscription);

            // Listeners are set again on every bind, so a click always reaches the result
            // currently shown in the row.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onSearchResultClick(v, result);
                }
            });

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onAvatarClick(v, result);
                }
            });
        }
    }

    /**
     * 点击头像
     */
    abstract void onAvatarClick(View v, final SearchResult r);

    /**
     * 点击搜索结果
     */
    abstract void onSearchResultClick(final View v,
                                      final SearchResult r);

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            // Only the holder's own subscription is cancelled here. It stays in
            // mCompositeSubscription until the next bind of this holder removes it.
            if (viewHolder.subscription != null && !viewHolder.subscription.isUnsubscribed()) {// 回收之前的未调度完成订阅
                viewHolder.subscription.unsubscribe();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 共享的联系人搜索过程
     */
    private static class ContactSearcher {
        /**
         * Supplies both the recent-list search and the provider list for this searcher.
         */
        private SearchSection2 searchType;

        /**
         * Shared by all sources and all pages of one searcher. A contact found both in the recent
         * list and by a provider, or on two pages, is shown once, by whichever list reaches the
         * dedup step first.
         */
        private HashSet<String> seenKeys = new HashSet<>();// 记录已经搜出来的内容的key

        /**
         * Sum of the sizes of lists returned by paging providers; non-paging providers never add
         * to it.
         */
        private int loadedCount;// 分页Provider已加载的内容数

        ContactSearcher(final SearchSection2 source) {
            searchType = source;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 合并最近会话与各Provider的搜索结果，过滤掉空结果并按key去重
         * 1. 非分页Provider一次取出全部内容({@code Integer.MAX_VALUE})
         * 2. 分页Provider按count取，并把实际取得的条数累加到{@link #loadedCount}
         */
        private Observable<List<? extends SearchResult>> buildSearchObservable(
                Observable<SearchProvider> observable,
                final String keyword, final int offset, final int count) {
            // No scheduler is set here, so the recent search and each provider search run one
            // after another on whatever thread subscribes.
            return Observable.merge(
                    searchRecentObservable(keyword),
                    observable.flatMap(new Func1<SearchProvider, Observable<List<? extends SearchResult>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<List<? extends SearchResult>> call(final SearchProvider provider) {
                            // Each provider runs inside its own Observable, so a provider that
                            // throws loses only its own results.
                            return Observable.create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {
                                    List<? extends SearchResult> searchResults = null;
                                    try {
                                        final boolean supportPage = provider.supportPage();// 是否分页
                                        // Non-paging providers get Integer.MAX_VALUE so they
                                        // return everything at once. With count 20, a paging
                                        // provider that returns 13 items raises loadedCount by 13,
                                        // and the next page starts at offset 13.
                                        int limit = Integer.MAX_VALUE;
                                        if (supportPage) {
                                            limit = count;
                                        }
                                        // Every provider, paging or not, receives the same offset,
                                        // which is the paging providers' loaded count.
                                        searchResults = provider.search(keyword, offset, limit);// 是否分页的搜索
                                        if (supportPage) {// 如果是分页加载的Provider 记录已加载的内容数
                                            loadedCount += searchResults.size();
                                        }
                                        subscriber.onNext(searchResults);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    })
            )
            .filter(new Func1<List<? extends SearchResult>, Boolean>() {// 简单过滤
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(List<? extends SearchResult> searchResults) {
                    // Null or empty lists are dropped before dedup, so they never reach the
                    // subscriber.
                    return searchResults != null && !searchResults.isEmpty();
                }
            })
            .map(new Func1<List<? extends SearchResult>, List<? extends SearchResult>>() {// 搜索结果去重
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<? extends SearchResult> call(List<? extends SearchResult> list) {
                    // A new list is built, so the provider's own list is not modified. A list
                    // whose keys were all seen before comes out empty here and is still emitted,
                    // because the empty check ran earlier.
                    List<? extends SearchResult> searchResults = new ArrayList<>();
                    for (SearchResult s : list) {
                        // Keys are compared as strings in a HashSet; a null key is accepted and
                        // counts only once.
                        final String str = s.getKey();
                        if (!seenKeys.contains(str)) {
                            seenKeys.add(str);
                            ((List<SearchResult>) searchResults).add(s);
                        }
                    }
                    return searchResults;
                }
            });
        }

        /**
         * 搜索会话列表
         */
        private Observable<List<? extends SearchResult>> searchRecentObservable(final String keyword) {
            // The recent-conversation search runs on every page request, not only the first. On
            // later pages its items are already in seenKeys, so it yields an empty list.
            return Observable.create(new Observable.OnSubscribe<Object>() {// 搜索最近会话并返回
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // Unlike the provider searches, this call is not wrapped in a try block in
                    // this method.
                    subscriber.onNext(searchType.searchRecentList(IMGlobalVariable.getContext(), keyword, true));
                    subscriber.onCompleted();
                }
            })
            .filter(new Func1<Object, Boolean>() {// 判定搜索结果有值
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(Object o) {
                    // A null recent result is dropped, so the cast below never sees null.
                    return o == null ? false : true;
                }
            })
            .map(new Func1<Object, List<? extends SearchResult>>() {// 映射对应的列表类型
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<? extends SearchResult> call(Object o) {
                    // The cast is unchecked; a value that is not a List fails here with
                    // ClassCastException.
                    return (List<? extends SearchResult>) o;
                }
            });
        }

        /**
         * 执行搜索过程
         */
        Observable<List<SearchResult>> search(
                final ISearchCondition condition) {
            // condition.getCount() becomes the limit for paging providers only, while the offset
            // passed on is loadedCount rather than the condition's own offset.
            return (Observable<List<SearchResult>>) buildSearchObservable(
                    Observable.from(searchType.getSearchProvider()),
                    condition.getKeyword(),
                    loadedCount,// 以分页Provider已加载的条数作为偏移
                    condition.getCount());
        }
    }
}
