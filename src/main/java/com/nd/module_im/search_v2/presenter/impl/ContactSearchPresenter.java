/*
 * Drives a contact search screen. Keywords passed to search() are escaped and debounced for 500
 * ms, then run across every SearchProvider from the data source plus its recent list. These are
 * merged into one stream that drops empty lists and duplicate keys before each result is added to
 * the view on the main thread. Remote providers are asked for pages of 20, and the running count
 * of remote results decides whether the view is told more can be loaded; loadMore() then asks the
 * first remote provider for the next page, starting from that count. Search and load-more work
 * share one CompositeSubscription that each new query replaces, while the organization lookup is
 * tracked separately.
 */
package com.nd.module_im.search_v2.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.presenter.SearchController;
import com.nd.module_im.search_v2.presenter.SearchController.SearchView2;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ContactSearchPresenter implements SearchController {
    private final SearchSection2 dataSource;
    private final SearchView2 view;
    private final ArrayList<SearchProvider> providers;
    private String keyword;
    /**
     * First provider whose isRemote() is true, or null when none is; only this provider is paged
     * by loadMore().
     */
    private SearchProvider defaultProvider;
    /**
     * Number of results returned by remote providers in the current search plus any pages loaded
     * since; it is both the offset for the next page and the basis of the has-more checks.
     */
    private int resultCount;
    /**
     * Holds the search and load-more subscriptions of the current query; search() and refresh()
     * unsubscribe it and create a fresh one, because a CompositeSubscription that has been
     * unsubscribed also unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Carries query strings into the debounced pipeline set up in the constructor.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();
    private Subscription searchSubscription;
    private Subscription loadMoreSubscription;
    /**
     * Non-null while an organization lookup is in flight, which lets loadOrganization() skip
     * overlapping calls.
     */
    private Subscription orgSubscription;

    public ContactSearchPresenter(SearchView2 view, SearchSection2 dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        this.providers = this.dataSource.getSearchProvider();

        // Stops at the first remote provider; each non-remote one sets the field to null, so it
        // ends null only if no provider is remote.
        for (SearchProvider provider : providers) {
            this.defaultProvider = provider.isRemote() ? provider : null;
            if (defaultProvider != null) {
                break;
            }
        }

        // Only the last query of a 500 ms burst gets through, so typing k, ke, key quickly runs
        // one search for key; observeOn moves the handler to the main thread, where it calls the
        // view. This subscription is not kept in subscriptions, so replacing that composite does
        // not stop later queries from arriving.
        querySubject.debounce(500, TimeUnit.MILLISECONDS, ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String query) {
                        onQuery(query);
                    }

                    public void onQuery(String query) {
                        // An empty query clears the list instead of searching.
                        if (TextUtils.isEmpty(query)) {
                            view.clearResults();
                        } else {
                            doSearch(query);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onQueryError(throwable);
                    }

                    public void onQueryError(Throwable throwable) {
                        // Errors reaching here are only logged and reported; the view is not told.
                        throwable.printStackTrace();
                        CrashReportManager.postException(throwable);
                    }
                });
    }

    /**
     * Starts a fresh search from offset 0: the count and the seen-key set are reset so the
     * has-more and duplicate checks apply only to this keyword, and the keyword is kept for
     * loadMore() and refresh().
     */
    private void doSearch(@NonNull String keyword) {
        view.onSearchStart();
        resultCount = 0;
        seenKeys = new HashSet<>();
        this.keyword = keyword;
        // Provider calls run on the net scheduler and each result is added to the view on the main
        // thread as it arrives, so results appear one by one rather than all at once.
        searchSubscription = searchProviders(Observable.from(providers), keyword, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
            .subscribe(new Action1<SearchResult>() {
                @Override
                public void call(SearchResult searchResult) {
                    onResult(searchResult);
                }

                public void onResult(SearchResult searchResult) {
                    view.addResult(searchResult);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onSearchError(throwable);
                }

                public void onSearchError(Throwable throwable) {
                    throwable.printStackTrace();
                    view.showError(throwable);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // A full page of 20 remote results means more may exist: for example 20 remote
                    // results pass true, 13 pass false, and with no remote provider it is always
                    // false.
                    view.onSearchComplete(defaultProvider != null && resultCount == 20);
                }
            });

        subscriptions.add(searchSubscription);
    }

    @Override
    public void search(String keyword) {
        // Cancels any search or load-more still running for the previous keyword before queuing
        // the new one.
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();

        subscriptions = new CompositeSubscription();

        // The escaped form is what goes through the subject and is later stored in keyword.
        keyword = MatchUtils.escapeLike(keyword);
        querySubject.onNext(keyword);
    }

    /**
     * Builds the result stream for one pass: the recent list and each provider's results arrive as
     * lists, null or empty lists are dropped, the lists are flattened, and an item whose key was
     * already emitted since the last doSearch() is filtered out, so the first copy to arrive wins.
     */
    @NonNull
    private Observable<SearchResult> searchProviders(Observable<SearchProvider> providerObservable,
        final String keyword, final int offset) {
        return Observable.merge(fetchRecent(keyword), providerObservable.flatMap(new Func1<SearchProvider, Observable<List<? extends SearchResult>>>() {
              @Override
              public Observable<List<? extends SearchResult>> call(final SearchProvider searchProvider) {
                  return toSearchResults(searchProvider);
              }

              public Observable<List<? extends SearchResult>> toSearchResults(final SearchProvider provider1) {
                  return Observable.<List<? extends SearchResult>>create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
                      @Override
                      public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {
                          emit(subscriber);
                      }

                      public void emit(Subscriber<? super List<? extends SearchResult>> subscriber) {
                          try {
                              // Remote providers get a limit of 20 from the given offset, local
                              // ones Integer.MAX_VALUE, which in effect means everything. The
                              // remote list size is added to resultCount before duplicates are
                              // removed, so it counts what the provider returned, not what the
                              // view shows.
                              boolean isProviderRemote = provider1.isRemote();
                              List<? extends SearchResult> results =
                                      provider1.search(keyword, offset, isProviderRemote ? 20 : Integer.MAX_VALUE);
                              // Results from a provider whose subscriber was already unsubscribed
                              // are not counted.
                              if (isProviderRemote && !subscriber.isUnsubscribed()) {
                                  resultCount += results.size();
                              }
                              subscriber.onNext(results);
                          } catch (Throwable e) {
                              // A failing provider is only logged; it emits nothing but still
                              // completes, so the other providers' results still reach the view
                              // and the search still completes.
                              e.printStackTrace();
                          }
                          subscriber.onCompleted();
                      }
                  });
              }
          })
        ).filter(new Func1<List<? extends SearchResult>, Boolean>() {
            @Override
            public Boolean call(List<? extends SearchResult> halfForms) {
                return isNonEmpty(halfForms);
            }

            public Boolean isNonEmpty(List<? extends SearchResult> halfForms) {
                return halfForms != null && !halfForms.isEmpty();
            }
        }).flatMapIterable(new Func1<List<? extends SearchResult>, Iterable<? extends SearchResult>>() {
                @Override
                public Iterable<? extends SearchResult> call(final List<? extends SearchResult> results) {
                    return toIterable(results);
                }

                public Iterable<? extends SearchResult> toIterable(final List<? extends SearchResult> results) {
                    return results;
                }
        }).filter(new Func1<SearchResult, Boolean>() {
            @Override
            public Boolean call(SearchResult searchResult) {
                return isUnseen(searchResult);
            }

            public Boolean isUnseen(SearchResult searchResult) {
                // seenKeys is shared across the whole query, including loadMore(), so items shown
                // earlier are not added twice.
                boolean seen = seenKeys.contains(searchResult.getKey());
                if (!seen) {
                    seenKeys.add(searchResult.getKey());
                }
                return !seen;
            }
        });
    }

    /**
     * Wraps the data source's recent list for the keyword as a one-item stream; the cast is
     * unchecked, so the list's elements are assumed to be SearchResults. It runs on whatever
     * scheduler the caller subscribes on.
     */
    @SuppressWarnings("unchecked")
    private Observable<List<? extends SearchResult>> fetchRecent(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                emit(subscriber);
            }

            public void emit(Subscriber<? super Object> subscriber) {
                subscriber.onNext(dataSource.searchRecentList(view.getContext(), keyword, true));
                subscriber.onCompleted();
            }
        }).map(new Func1<Object, List<? extends SearchResult>>() {
            @Override
            public List<? extends SearchResult> call(Object o) {
                return toList(o);
            }

            public List<? extends SearchResult> toList(Object o) {
                return (List<? extends SearchResult>) o;
            }
        });
    }

    /**
     * Asks only the first remote provider for the next page, starting at resultCount;
     * fetchRecent() runs again too, but items already shown are filtered out by key.
     */
    @Override
    public void loadMore() {
        // initialCount lets the completion handler measure just this page.
        int initialCount = resultCount;
        loadMoreSubscription = searchProviders(Observable.just(defaultProvider), keyword, resultCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
            .subscribe(new Action1<SearchResult>() {
                @Override
                public void call(SearchResult searchResult) {
                    onResult(searchResult);
                }

                public void onResult(SearchResult searchResult) {
                    view.addResult(searchResult);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadMoreError(throwable);
                }

                public void onLoadMoreError(Throwable throwable) {
                    view.showError(throwable);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // Example: after a first page of 20, resultCount is 20; a page of 20 more
                    // makes it 40 and 40 - 20 == 20 signals more, while 7 more gives 27 and false.
                    view.onLoadMoreComplete(resultCount - initialCount == 20);
                }
            });

        subscriptions.add(loadMoreSubscription);
    }

    /**
     * Cancels search, load-more and organization work tied to this presenter.
     */
    @Override
    public void release() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        if (orgSubscription != null) {
            orgSubscription.unsubscribe();
        }
    }

    /**
     * Runs the current keyword through the debounce again, so results arrive about 500 ms later;
     * keyword is already escaped, so it is pushed as is. Before any search has run, nothing
     * happens.
     */
    @Override
    public void refresh() {
        if (!TextUtils.isEmpty(keyword)) {
            if (subscriptions != null && !subscriptions.isUnsubscribed())
                subscriptions.unsubscribe();

            subscriptions = new CompositeSubscription();
            querySubject.onNext(keyword);
        }
    }

    /**
     * Fetches the organization node on the net scheduler and shows it on the main thread; the
     * field guard ignores a call made while a lookup is still running.
     */
    @Override
    public void loadOrganization() {
        if (orgSubscription == null) {
            orgSubscription =
                Observable.create(new Observable.OnSubscribe<INode>() {
                              @Override
                              public void call(Subscriber<? super INode> subscriber) {
                                  emit(subscriber);
                              }

                              public void emit(Subscriber<? super INode> subscriber) {
                                  try {
                                      // With a network connection and isVOrgAvailable() true, the
                                      // organization is looked up by the current node's id;
                                      // otherwise the current node itself is shown. Any exception,
                                      // including one from a null current node, goes to onError.
                                      INode cur = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getCurOrg();
                                      subscriber.onNext(
                                              NetWorkUtils.isNetworkAvaiable(IMGlobalVariable.getContext())
                                                      && OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable() ?
                                                      OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getOrganization(cur.getNodeId()) :
                                                      cur);
                                      subscriber.onCompleted();
                                  } catch (Exception e) {
                                      subscriber.onError(e);
                                  }
                              }
                          })
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<INode>() {
                              @Override
                              public void onCompleted() {
                                  // Clearing the field on completion or error lets the next call
                                  // start a new lookup.
                                  orgSubscription = null;
                              }

                              @Override
                              public void onError(Throwable e) {
                                  orgSubscription = null;
                                  e.printStackTrace();
                              }

                              @Override
                              public void onNext(INode node) {
                                  onNode(node);
                              }

                              public void onNode(INode node) {
                                  view.showOrganization(node);
                              }
                          });
        }
    }

    /**
     * Keys already emitted for the current keyword; replaced in doSearch() so each new search
     * starts empty.
     */
    HashSet<String> seenKeys = new HashSet<>();
}
