/*
 * Searches the conversation list. Each search() cancels the previous one and takes a single
 * snapshot of the conversations. The snapshot is sorted newest first by the larger of the values
 * from UpTimeSortValue and DraftTimeSortValue, filtered to the conversations the SearchCondition
 * accepts, and turned into SearchItems. The list goes to the SearchCallback on the main thread,
 * and errors go to its onError.
 */
package com.nd.module_im.search_v2.presenter.impl;

import com.nd.module_im.im.viewmodel.sort.DraftTimeSortValue;
import com.nd.module_im.im.viewmodel.sort.SortValueCalculator;
import com.nd.module_im.im.viewmodel.sort.UpTimeSortValue;
import com.nd.module_im.search_v2.callback.SearchCondition;
import com.nd.module_im.search_v2.factory.SearchItemFactory;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.module_im.search_v2.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 在会话列表中搜索，最近活动的会话排在前面
 *
 */
public class ConversationSearchPresenter implements SearchPresenter {
    /**
     * Each calculator gives one sort value per conversation; getLatestTime() takes the largest.
     */
    private List<SortValueCalculator> calculators = new ArrayList<>();
    private SearchCallback callback;
    /**
     * The running search, kept so the next search() can cancel it.
     */
    private Subscription subscription;

    public ConversationSearchPresenter(SearchCallback callback) {
        this.callback = callback;
        calculators.add(new UpTimeSortValue());
        calculators.add(new DraftTimeSortValue());
    }

    /**
     * Starts from 0, so a conversation whose values are all zero or negative sorts as 0. Example:
     * values 100 and 250 give 250.
     */
    private long getLatestTime(IConversation conversation) {
        long result = 0;
        for (SortValueCalculator calculator : calculators) {
            result = Math.max(result, calculator.computeSortValue(conversation));
        }
        return result;
    }

    @Override
    public void search(SearchCondition condition) {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }

        // take(1) uses only the first list the observable emits and then completes, so later
        // changes to the conversation list do not trigger more callbacks.
        this.subscription = _IMManager.instance.getObservableConversations()
            .take(1).map(new Func1<List<IConversation>, List<SearchItem>>() {
                @Override
                public List<SearchItem> call(List<IConversation> iConversations) {
                    return toResults(iConversations);
                }

                public List<SearchItem> toResults(List<IConversation> iConversations) {
                    // Sorts the emitted list in place.
                    Collections.sort(iConversations, new Comparator<IConversation>() {
                        @Override
                        public int compare(IConversation lhs, IConversation rhs) {
                            return compareConversations(lhs, rhs);
                        }

                        public int compareConversations(IConversation lhs, IConversation rhs) {
                            long leftTime = getLatestTime(lhs);
                            long rightTime = getLatestTime(rhs);
                            // Larger times come first: left 250 against right 100 returns -1, so
                            // the left conversation is placed earlier; equal times keep their
                            // relative order because Collections.sort is stable.
                            return leftTime > rightTime ? -1 : (leftTime == rightTime ? 0 : 1);
                        }
                    });

                    List<SearchItem> results = new ArrayList<>();
                    if (iConversations != null) {
                        for (IConversation conversation : iConversations) {
                            // A null condition keeps every conversation; otherwise only those for
                            // which isFilter returns true are kept.
                            if (condition != null &&
                                    !condition.isFilter(conversation)) {
                                continue;
                            }
                            SearchItem item = SearchItemFactory.create(conversation);
                            // Conversations the factory cannot turn into an item are skipped.
                            if (item != null) {
                                results.add(item);
                            }
                        }
                    }

                    return results;
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<SearchItem>>() {
                // Nothing to do here, since the single list is already delivered in onNext.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    callback.onError(e);
                }

                @Override
                public void onNext(List<SearchItem> searchItems) {
                    deliver(searchItems);
                }

                public void deliver(List<SearchItem> searchItems) {
                    callback.onResults(searchItems);
                }
            });
    }


}
