/*
 * Pages through the gifts received for one broadcast. requestGiftReceiveList loads the page at an
 * offset on an io thread and delivers it on the main thread. For offset 0 it replaces the view's
 * list; for any other offset it appends. getListSubscription works as an in-flight guard: while a
 * request is pending, further calls are dropped, and both callbacks clear the guard when done.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.mlivepush.dao.LiveGiftReceiveListDao;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveEntity;
import com.nd.sdp.livepush.core.mlivepush.presenter.ILiveGiftReceiveListContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveGiftReceiveListPresenter implements ILiveGiftReceiveListContract.Presenter {
    private String TAG = getClass().getSimpleName();

    private ILiveGiftReceiveListContract.View view;
    private String bid;
    private LiveGiftReceiveListDao dao;
    /**
     * Set while a page request is pending, and cleared by the success and error callbacks.
     */
    private Subscription getListSubscription;


    public LiveGiftReceiveListPresenter(String bid, ILiveGiftReceiveListContract.View view) {
        this.bid = bid;
        this.view = view;
        dao = new LiveGiftReceiveListDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestGiftReceiveList(final int offset) {
        // A call made while another page is loading is ignored, not queued.
        if (getListSubscription == null) {
            getListSubscription = dao.getListData(bid, offset)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LiveGiftReceiveEntity>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(LiveGiftReceiveEntity list) {
                            if (view != null && list != null && list.getItems() != null) {
                                // Offset 0 stands for the first page, which replaces the shown
                                // list; any other offset appends.
                                if (offset == 0) {
                                    view.setLiveGiftReceiveList(list.getItems());
                                } else {
                                    view.addLiveGiftReceiveList(list.getItems());
                                }
                                // Fewer than 10 items is taken as the last page. For example, a
                                // page of 7 triggers notifyNoMore, while a full page of 10 does
                                // not. A null entity or null items skips this, and the view is not
                                // told anything.
                                if (list.getItems().size() < 10) {
                                    view.notifyNoMore();
                                }
                            }
                            // Cleared after the page is handled, so the next page can be
                            // requested. This runs even when the view or the list was null.
                            getListSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.requestListError();
                            }
                            // Also cleared on error, so a failed page can be requested again.
                            getListSubscription = null;
                        }
                    });
        }
    }
}
