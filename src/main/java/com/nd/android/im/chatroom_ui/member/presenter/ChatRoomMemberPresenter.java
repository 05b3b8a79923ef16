/*
 * Loads the online members of a chat room page by page and searches the loaded ones locally.
 * loadMembers asks the real-name chat room user operator for one page on the network scheduler. It
 * appends the page to members and reports it to the view on the main thread. searchMembers filters
 * only what has already been loaded, on the IO scheduler, and returns matches to the view. cancel
 * stops both pending requests, and the view callbacks are the only output.
 */
package com.nd.android.im.chatroom_ui.member.presenter;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.ChatRoomMemberContract;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter
 */
public class ChatRoomMemberPresenter implements ChatRoomMemberContract {

    private ChatRoomMemberContract.ChatRoomMemberView view;
    /**
     * A CopyOnWriteArrayList, so the search loop on an IO thread walks a snapshot while loads on
     * the main thread add pages or clear the list.
     */
    private List<IChatRoomMember> members = new CopyOnWriteArrayList<>();
    /**
     * Non-null only while a page load is running; the subscriber resets it to null on completion
     * or error, so it doubles as an in-flight flag.
     */
    private Subscription memberSubscription;
    private Subscription searchSubscription;
    private String chatRoomId;
    private IChatRoomUserOperator userOperator;

    public ChatRoomMemberPresenter(ChatRoomMemberView chatRoomMemberView, String chatRoomId) {
        view = chatRoomMemberView;
        this.chatRoomId = chatRoomId;

        // The real-name manager is used for every room this presenter handles.
        userOperator = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME).getChatRoomUserOperator();
    }

    @Override
    public void cancel() {
        if (null != memberSubscription) {
            memberSubscription.unsubscribe();
        }

        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }

    }

    /**
     * Offset 0 means a refresh: the list is emptied and any running load is cancelled so the first
     * page is fetched again. For other offsets, a call made while a load is still running is
     * dropped. For example, loadMembers(20, 20) issued before page 0 returns does nothing, and the
     * caller must ask again later.
     */
    @Override
    public void loadMembers(final int offset, final int limit) {
        if(offset==0){
            members.clear();
            if(null!=memberSubscription){
                memberSubscription.unsubscribe();
                memberSubscription = null;
            }
        }
        if(null==memberSubscription){
            memberSubscription = userOperator.getOnlineMembers(chatRoomId, offset, limit)
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onNext(Object o) {
                            handleMembers((List<IChatRoomMember>) o);
                        }

                        @Override
                        public void onCompleted() {
                            memberSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            memberSubscription = null;
                            e.printStackTrace();
                            view.onMembersLoadFailed(e);
                        }

                        // A null page adds nothing to the list, but the view is still told the
                        // load finished, with null as the page.
                        public void handleMembers(List<IChatRoomMember> members) {

                            if (members != null) {
                                ChatRoomMemberPresenter.this.members.addAll(members);
                            }

                            // The view receives only this page, together with its offset and
                            // limit, not the whole accumulated list.
                            view.onMembersLoaded(offset, limit, members);
                        }
                    });
        }
    }

    /**
     * Each new search cancels the previous one, so only the latest keyword's result reaches the
     * view.
     */
    @Override
    public void searchMembers(final String keyword) {
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }

        searchSubscription = Observable.create(new Observable.OnSubscribe<List<IChatRoomMember>>() {
            @Override
            public void call(Subscriber<? super List<IChatRoomMember>> subscriber) {
                List<IChatRoomMember> searchResult = new ArrayList<>();

                for (IChatRoomMember member : members) {
                    // Matching is a case-sensitive substring test on the name. For example,
                    // keyword "an" matches "Dan" but not "ANN", and an empty keyword matches every
                    // loaded member.
                    if (member.getName().contains(keyword)) {
                        searchResult.add(member);
                    }
                }

                subscriber.onNext(searchResult);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleSearchResult((List<IChatRoomMember>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onSearchFailed(e);
                    }

                    public void handleSearchResult(List<IChatRoomMember> members) {
                        view.onSearchResult(members);
                    }
                });
    }
}
