/*
 * Loads the hall's anonymous rooms of one category page by page and reports each result to the
 * Callback on the main thread. One Subscription field tracks the request in flight. refresh
 * cancels it and asks for offset 0, while loadMore asks from the number of rooms already shown.
 * The subscriber clears the field when the request ends. release cancels and drops the callback,
 * after which results are ignored.
 */
package com.nd.android.im.chatroom_ui.presenter.hall.impl;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.presenter.hall.IChatRoomHallPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The anonymous rooms of a category, PAGE_SIZE at a time, from the chat room server. A refresh
 * drops a load in progress; a load more while another request runs is ignored.
 */
public class AnonymousChatRoomHallPresenter implements IChatRoomHallPresenter {

    public static final int PAGE_SIZE = 20;

    private Callback callback;
    private Subscription subscription;

    public AnonymousChatRoomHallPresenter(Callback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refresh(ChatRoomCategory category) {
        // Cancelling first keeps a slower earlier request from delivering its rooms after the new
        // first page.
        cancel();
        load(category, 0, true);
    }

    @Override
    public void loadMore(ChatRoomCategory category) {
        // Skipped while a request runs, so a page is not requested twice. With 40 rooms shown, the
        // next request is offset 40, limit 20.
        if (isLoading() || callback == null) {
            return;
        }
        load(category, callback.getDataCount(), false);
    }

    private void load(ChatRoomCategory category, int offset, final boolean refresh) {
        // The request runs on an io thread and its results come back on the main thread, where the
        // callback is called.
        subscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .getChatRoomList(category, offset, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IChatRoom>>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field makes isLoading false and lets the next loadMore
                        // through.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription = null;
                        // The callback is null after release.
                        if (callback == null) {
                            return;
                        }
                        if (refresh) {
                            callback.onRefreshFailed(e);
                        } else {
                            callback.onLoadMoreFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<IChatRoom> rooms) {
                        if (callback == null) {
                            return;
                        }
                        if (refresh) {
                            callback.onRefreshSuccess(rooms);
                        } else {
                            callback.onLoadMoreSuccess(rooms);
                        }
                    }
                });
    }

    private void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public boolean isLoading() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    @Override
    public void release() {
        cancel();
        callback = null;
    }
}
