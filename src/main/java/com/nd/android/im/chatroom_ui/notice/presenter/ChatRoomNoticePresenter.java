/*
 * Reads and publishes a chat room's notice through the anonymous chat room manager's operator. get
 * fetches the first notice and passes its content, or an empty string, to the view. modify creates
 * a new notice, shows it, saves its content in ChatRoomNoticeCache and toasts success. On failure
 * it reloads the current notice via get and toasts a reason. Both methods toast and stop when the
 * network is down. Both also skip the call while their own request is still running, and cannelAll
 * unsubscribes whichever is still active.
 */
package com.nd.android.im.chatroom_ui.notice.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_ui.data.cache.ChatRoomNoticeCache;
import com.nd.android.im.chatroom_ui.tips.ChatRoomErrorUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for ChatRoom-Notice
 */
public class ChatRoomNoticePresenter implements IGroupMessagePresenter {

    private Context context;
    private View view;
    private long chatRoomId;

    private final IChatRoomManager chatRoomManager;


    public ChatRoomNoticePresenter(Context context, View view, long chatRoomId) {
        this.context = context;
        this.view = view;
        this.chatRoomId = chatRoomId;

        // The anonymous manager is used for every room this presenter handles, and the numeric
        // room id is turned into a string for each call.
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
    }


    /**
     * Tracks the notice fetch; a finished Rx subscription reports itself unsubscribed, so once it
     * ends a new get can start.
     */
    private Subscription noticeSubscription;


    @Override
    public void get() {

        if (checkNetworkUnavailable()) {
            return;
        }

        // A get made while a fetch is still running is ignored rather than queued.
        if (noticeSubscription == null || noticeSubscription.isUnsubscribed()) {
            noticeSubscription = chatRoomManager.getChatRoomOperator()
                    .getNoticeList(String.valueOf(chatRoomId), 0, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onNext(Object o) {
                            handleNotices((List<ChatRoomNotice>) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Fetch errors are only logged; the view gets no callback and keeps
                            // its current text.
                            e.printStackTrace();
                        }

                        public void handleNotices(List<ChatRoomNotice> notices) {
                            // A null list, an empty list or a null first entry all show as an
                            // empty notice.
                            if (notices == null || notices.isEmpty() || notices.get(0) == null) {
                                view.onGetSuccess("");
                            } else {
                                view.onGetSuccess(notices.get(0).getContent());
                            }
                        }
                    });
        }
    }


    private Subscription modifySubscription;


    @Override
    public void modify(String desc) {

        if (checkNetworkUnavailable()) {
            return;
        }

        // A second publish while one is pending is ignored, so the same text is not posted twice.
        if (modifySubscription == null || modifySubscription.isUnsubscribed()){
            // A load still under way would put back the notice from before the publish.
            if (noticeSubscription != null) {
                noticeSubscription.unsubscribe();
            }
            modifySubscription = chatRoomManager.getChatRoomOperator()
                    .createNotice(String.valueOf(chatRoomId), desc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onNext(Object o) {

                            handleNotice((ChatRoomNotice) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // get is called first, so the view is reloaded with the notice the
                            // server still holds before the reason toast appears.
                            e.printStackTrace();
                            get();

                            // A permission error gets its own message; every other failure gets
                            // the generic publish-failed text.
                            if (ChatRoomErrorUtils.isNoPermissionError(e)) {
                                view.toast(context.getResources().getString(R.string.chatroom_edit_chat_room_no_permission));
                            } else {
                                view.toast(context.getResources().getString(R.string.chatroom_room_notice_publish_failed));
                            }
                        }


                        public void handleNotice(ChatRoomNotice notice) {

                            // A null result is handled like a failed publish: the notice is
                            // reloaded and the failure toast shown.
                            if (notice == null) {
                                get();
                                view.toast(context.getResources().getString(R.string.chatroom_room_notice_publish_failed));
                            } else {
                                view.onModifySuccess(notice.getContent());
                                // The cache is keyed by the room id in string form, the same form
                                // sent to the server.
                                ChatRoomNoticeCache.INSTANCE.save(String.valueOf(chatRoomId), notice.getContent());
                                view.toast(context.getResources().getString(R.string.chatroom_room_notice_publish_success));
                            }
                        }
                    });
        }
    }


    /**
     * Returns true when there is no network, after toasting the connection message, so callers
     * return without making a request.
     */
    private boolean checkNetworkUnavailable() {
        if (!NetworkUtils.isNetworkAvaiable(context)) {
            view.toast(context.getResources().getString(R.string.im_chat_connect_failuer_toast));
            return true;
        }
        return false;
    }


    /**
     * Only active subscriptions are unsubscribed; the fields keep their objects, and since those
     * now report unsubscribed, later get or modify calls start fresh requests.
     */
    @Override
    public void cannelAll() {

        if (noticeSubscription != null && !noticeSubscription.isUnsubscribed()) {
            noticeSubscription.unsubscribe();
        }

        if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
            modifySubscription.unsubscribe();
        }
    }
}
