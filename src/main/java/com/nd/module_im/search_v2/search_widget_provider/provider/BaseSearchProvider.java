/*
 * Supplies search results and their row views to a search widget, with subclasses choosing the
 * search section and what a click does. getSearchObservable keeps one Searcher per query: an
 * offset of zero, or no searcher yet, starts a fresh one, so the remote paging offset and the set
 * of shown keys reset for each new search and carry over to later pages. Each Searcher merges the
 * section's recent list with the results of every provider, drops empty batches and items whose
 * key was already emitted. Binding subscribes each row to its title observable and tracks that
 * subscription in a shared CompositeSubscription, which onDestroy cancels.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.holder.ImageTitleViewHolder;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSearchProvider implements ISearchProvider<SearchResult> {

    /**
     * Holds the title subscriptions started by onBindViewHolder so onDestroy can cancel any still
     * pending; RxJava unsubscribes at once anything added after the composite itself is
     * unsubscribed.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Searcher for the current query; replaced when a search starts at offset 0 and reused for
     * later pages so its offset and seen keys persist.
     */
    protected Searcher mSearcher;

    protected abstract SearchSection2 getSearchType();

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // Example: a first request with offset 0 builds a new Searcher; a next-page request with
        // offset 20 reuses it, so items already shown are filtered out. The condition's offset
        // only picks this branch; the Searcher pages with its own count of remote results.
        if (condition.getOffset() == 0 || mSearcher == null) {
            mSearcher = new Searcher(getSearchType());
        }
        return mSearcher.search(condition);
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Returns 0 by default; RecentPersonProvider overrides it with a real string resource.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_item, parent, false);
        return new ImageTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final SearchResult result) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ImageTitleViewHolder) {
            final ImageTitleViewHolder holder = (ImageTitleViewHolder) viewHolder;
            // The result fills the avatar and subtitle views itself; only the title is delivered
            // through an observable here.
            result.setAvatar(holder.image);
            result.setSubTitle(holder.subtitle);
            // A recycled holder may still carry the subscription of its previous item; cancelling
            // it first stops a late title for the old item from overwriting this one, and removing
            // it stops the composite from growing with every bind.
            if (holder.subscription != null) {
                holder.subscription.unsubscribe();
                mCompositeSubscription.remove(holder.subscription);
            }

            // A failed title clears the text, so the row does not keep an older title.
            holder.subscription = result.getMainTitleObservable(holder.image.getContext()).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    setTitle("");
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    setTitle(charSequence);
                }

                public void setTitle(CharSequence charSequence) {
                    holder.title.setText(charSequence, TextView.BufferType.SPANNABLE);
                }
            });
            // Tracked so onDestroy can cancel it if the title is still pending.
            mCompositeSubscription.add(holder.subscription);
            // Listeners are replaced on every bind so a tap reports the item currently bound, not
            // an earlier one.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSearchProvider.this.onSearchResultClick(v, result);
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSearchProvider.this.onAvatarClick(v, result);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ImageTitleViewHolder) {
            ImageTitleViewHolder viewHolder = (ImageTitleViewHolder) holder;
            // Only cancels; the subscription stays in mCompositeSubscription until the holder is
            // bound again.
            if (viewHolder.subscription != null && !viewHolder.subscription.isUnsubscribed()) {
                viewHolder.subscription.unsubscribe();
            }
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String input) {
        return null;
    }


    /**
     * Subclasses decide what an avatar tap does; RecentPersonProvider leaves it empty.
     */
    abstract void onAvatarClick(View v, SearchResult result);

    abstract void onSearchResultClick(View v, SearchResult result);

    @Override
    public void onDestroy() {
        // Cancels all tracked title subscriptions at once.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Paging and de-duplication state for a single query; a new instance is made for each query
     * that starts at offset 0.
     */
    private static class Searcher {

        private SearchSection2 searchSource;

        // Number of results delivered so far by remote providers, used as the next offset
        private int resultCount;

        // Keys already emitted, so the same item is not shown twice
        private HashSet<String> seenKeys = new HashSet<>();

        Searcher(SearchSection2 searchSource) {
            this.searchSource = searchSource;
        }

        /**
         * Emits one list per source: one for the recent list and one per provider, each running
         * when the merged observable is subscribed.
         */
        private Observable<List<? extends SearchResult>> mergeResults(Observable<SearchProvider> providers, final String keyword, final int offset, final int count) {
            return Observable.merge(searchRecent(keyword), providers.flatMap(new Func1<SearchProvider, Observable<List<? extends SearchResult>>>() {
                @Override
                public Observable<List<? extends SearchResult>> call(final SearchProvider provider) {
                    return Observable.create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
                        @Override
                        public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {
                            // A provider that throws is logged and skipped; onCompleted still runs
                            // so the merged stream goes on with the other providers.
                            try {
                                // Local providers return everything at once, remote ones are paged
                                boolean isRemote = provider.isRemote();
                                // Local providers are asked for everything from the offset, remote
                                // ones for one page of count items.
                                List<? extends SearchResult> results = provider.search(keyword, offset, isRemote ? count : Integer.MAX_VALUE);
                                if (isRemote) {
                                    // Example: if two remote providers return 20 and 15 items,
                                    // resultCount grows by 35 and the next page asks each of them
                                    // from offset 35.
                                    resultCount += results.size();
                                }
                                subscriber.onNext(results);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            })).filter(new Func1<List<? extends SearchResult>, Boolean>() {
                @Override
                public Boolean call(List<? extends SearchResult> results) {
                    // Null and empty lists are dropped before de-duplication.
                    return results != null && !results.isEmpty();
                }
            }).map(new Func1<List<? extends SearchResult>, List<? extends SearchResult>>() {
                @Override
                public List<? extends SearchResult> call(List<? extends SearchResult> results) {
                    // The first list to emit a key wins; later copies in the same list, from other
                    // providers or on later pages are removed. A batch made only of duplicates
                    // passes on as an empty list, since the emptiness filter ran earlier.
                    List<SearchResult> result = new ArrayList<>();
                    for (SearchResult searchResult : results) {
                        if (!seenKeys.contains(searchResult.getKey())) {
                            seenKeys.add(searchResult.getKey());
                            result.add(searchResult);
                        }
                    }
                    return result;
                }
            });
        }

        private Observable<List<? extends SearchResult>> searchRecent(final String keyword) {
            return Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // The section's raw result is an Object; a null is filtered out below and
                    // anything else is cast to a result list.
                    subscriber.onNext(searchSource.searchRecentList(IMGlobalVariable.getContext(), keyword, true));
                    subscriber.onCompleted();
                }
            }).filter(new Func1<Object, Boolean>() {
                @Override
                public Boolean call(Object result) {
                    return result != null;
                }
            }).map(new Func1<Object, List<? extends SearchResult>>() {
                @Override
                public List<? extends SearchResult> call(Object result) {
                    return (List<? extends SearchResult>) result;
                }
            });
        }

        Observable<List<SearchResult>> search(ISearchCondition condition) {
            // The offset is resultCount as it stands when search is called, not when the
            // observable is subscribed.
            return (Observable<List<SearchResult>>) mergeResults(Observable.from(searchSource
                    .getSearchProvider()), condition.getKeyword(), resultCount, condition.getCount());
        }
    }
}
