/*
 * Loads the topic list page by page on an IO thread and hands each non-empty page to the attached
 * view on the main thread. A loading flag blocks a second request while one is pending; pageIndex
 * and loadedCount track progress, and hasMore is recomputed after each non-empty page. This class
 * sets the flag but only setLoading(false) clears it, so callers must reset it before the next
 * loadNextPage can run.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogTopicPresenter extends BasePresenter2<TopicListView> {

    /**
     * Set true when a request starts; stays true until a caller uses setLoading(false).
     */
    boolean loading = false;

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Keeps its last value when a page comes back empty or the request fails.
     */
    boolean hasMore = false;

    /**
     * -1 means nothing loaded yet, so the first request asks for page 0.
     */
    private int pageIndex = -1;

    /**
     * Running total of topics received, compared with the server's total count to decide hasMore.
     */
    int loadedCount = 0;

    public MicroblogTopicPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized makes the check and set of loading one step, so two threads cannot both start a
     * request.
     */
    public synchronized void loadNextPage() {

        if(!loading) {
            loading = true;
        }
        else{
            return;
        }

        Subscription s = Single.create (new Single.OnSubscribe<MicroblogTopicList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call (SingleSubscriber<? super MicroblogTopicList> singleSubscriber) {
                loadTopics(singleSubscriber);
            }

            public void loadTopics(SingleSubscriber<? super MicroblogTopicList> subscriber) {

                try {
                    MicroblogTopicList topicList=null;

                    // When the square menu list yields a scope, "0" is passed as the fourth
                    // argument; otherwise null. Both requests ask for 20 items.
                    if(ScopeFactory.getScopeInfo(SquareMenuManager.INSTANCE.getSquareItemList()) == null) {
                        topicList = MicroblogManager.INSTANCE.getMicroBlogService()
                                .getTopicList(pageIndex + 1, 20, true, null, null, null);
                    }
                    else{
                        topicList = MicroblogManager.INSTANCE.getMicroBlogService()
                                .getTopicList(pageIndex + 1, 20, true, "0",null, null);
                    }

                    subscriber.onSuccess(topicList);
                } catch (DaoException e) {
                    // Only DaoException is routed to onError; other exceptions are not caught
                    // here.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn (Schedulers.io())
                .observeOn (AndroidSchedulers.mainThread())
                .subscribe (new SingleSubscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onListLoaded ((MicroblogTopicList)o);
                    }

                    public void onListLoaded(MicroblogTopicList topicList) {

                        // Advances even for an empty or null page, so the next call asks for the
                        // following page number.
                        pageIndex += 1;

                        if (topicList != null && topicList.getItems() != null && topicList.getItems().size() > 0) {

                            int pageLoadCount = topicList.getItems().size();

                            if (getView() != null) {
                                getView().showTopics(topicList.getItems());
                            }

                            loadedCount += pageLoadCount;
                            // Example: with a total count of 47, pages of 20, 20 and 7 give
                            // hasMore true, true, then false because 7 < 20; with a count of 40,
                            // two full pages end it since loadedCount reaches 40.
                            hasMore = !(pageLoadCount < 20 || loadedCount == topicList.getCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().showError((DaoException)e);
                        }
                    }
                });
        subscriptions.add(s);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
