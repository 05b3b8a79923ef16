/*
 * Runs a chat-room chat screen on top of ChatFragmentPresenter by binding the view callback to an
 * IConversation_ChatRoom and keeping the view in step with the chat-room login state.
 * initConversation finds or creates the conversation, then afterInitConversation subscribes to the
 * login-status stream before it starts the login. That subscription maps each status to a view
 * state. isLoginSuccess gates sending, and loginChatRoom gates re-login. specialProcess intercepts
 * chat-room kick-off system messages and either shows a non-cancelable dialog that closes the
 * screen or asks the view to show a forced logout. onDestroy logs out of the room and releases the
 * login subscription.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.base.SmartChatRoomSDPManager;
import com.torsavio.chatroom.core.im.constanct.EnumDescriptionParser;
import com.torsavio.chatroom.core.im.msgtype.LiveNetworkStatusBody;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Chat-room specialisation of the chat presenter. Subclasses supply the remaining abstract parts,
 * and this class owns the login lifecycle of the chat-room conversation.
 */
abstract class ChatFragment_ChatRoomPresenter extends ChatFragmentPresenter implements IChatFragment_ChatRoomPresenter {

    private IChatFragment_ChatRoomPresenter.IView mViewCallback;
    /**
     * Holds the single live login-status subscription. afterInitConversation replaces it, and
     * onDestroy releases it.
     */
    private Subscription mLoginSubscription;
    /**
     * Selects which chat-room manager getChatRoom reads its cache from.
     */
    private ChatRoomType mChatRoomType;
    /**
     * Passed to createConversation when no conversation exists yet for the requested id.
     */
    private MessageEntity mEntity;

    ChatFragment_ChatRoomPresenter(IChatFragment_ChatRoomPresenter.IView viewCallback, ChatRoomType chatRoomType, MessageEntity entity) {
        mViewCallback = viewCallback;
        mChatRoomType = chatRoomType;
        mEntity = entity;
        // The fields are assigned before onViewAttached runs, so any inherited logic it triggers
        // can already see the callback, type and entity.
        onViewAttached(viewCallback);
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // With no conversation there is nothing to log into, so the view goes straight to the
        // no-server state and no subscription is made.
        if (mConversation == null) {
            mViewCallback.showNoChatServer();
        } else {
            // An earlier subscription is cancelled first. initConversation calls this method on
            // every call, and without the cancel each call would add another listener driving the
            // same view.
            if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
                mLoginSubscription.unsubscribe();
            }
            mLoginSubscription = ((IConversation_ChatRoom) mConversation).getLoginChatRoomObservable()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Subscriber<ChatRoomLoginStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failing status stream leaves the view in the no-server state
                            // rather than stuck showing a login in progress.
                            e.printStackTrace();
                            mViewCallback.showNoChatServer();
                        }

                        @Override
                        public void onNext(ChatRoomLoginStatus chatRoomLoginStatus) {
                            // Statuses arriving with no view callback are dropped, and any status
                            // other than the three handled cases leaves the view unchanged.
                            if (mViewCallback != null) {
                                switch (chatRoomLoginStatus) {
                                    case LOGINING:
                                        mViewCallback.showLoginingChatServer();
                                        break;
                                    case SUCCESS:
                                        mViewCallback.showLoginSuccessChatServer();
                                        break;
                                    case FAIL:
                                        mViewCallback.showNoChatServer();
                                        break;
                                }
                            }
                        }
                    });
            // The login is started after the status subscription is in place. It is skipped inside
            // loginChatRoom when the conversation is already logged in.
            loginChatRoom();
        }
    }

    @Override
    public void initConversation(String conversationId) {
        // An existing conversation is reused only when its id matches. For example, a current id
        // "A" with a request for "A" keeps it, while a request for "B" looks up or creates "B".
        if (mConversation == null || !mConversation.getConversationId().equals(conversationId)) {
            mConversation = _IMManager.instance.getConversation(conversationId);
            if (mConversation == null) {
                // A conversation not known to the IM manager is created as a CHATROOM conversation
                // for mContactId, using the entity given at construction.
                mConversation = _IMManager.instance.createConversation(conversationId, mContactId, EntityGroupType.CHATROOM, mEntity);
            }
        }
        // This runs even when the conversation was reused, so each call re-subscribes to login
        // status and retries the login if needed.
        afterInitConversation();
    }

    @Override
    public IChatRoom getChatRoom() {
        // A null or empty contact id yields null without touching the manager. Otherwise the room
        // is read from the cache of the manager chosen by mChatRoomType.
        return TextUtils.isEmpty(mContactId) ? null : ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mChatRoomType).getCache().getChatRoomFromCache(mContactId);
    }

    @Override
    public boolean isLoginSuccess() {

        // Without a conversation this reports false, which makes sendMessage show its warning.
        boolean loginSuccess = mConversation != null && ((IConversation_ChatRoom) mConversation).isLoginSuccess();
        return loginSuccess;
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        // When not logged in, the server-invalid toast is shown, but the message is still handed
        // on to the parent's sendMessage.
        if (!isLoginSuccess()) {
            mViewCallback.toast(R.string.smart_chat_room_server_invalid);
        }
        super.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is left before the login subscription is dropped, so a status emitted by the
        // logout can still reach the view.
        if (mConversation != null) {
            ((IConversation_ChatRoom) mConversation).logoutChatRoom();
        }
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
    }

    @Override
    public void showForbiddenString() {
        mViewCallback.toast(R.string.smart_chat_room_forbidden_p2p);
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Only system messages are inspected. Any other message returns false from the final line.
        if (message != null && message instanceof ISystemMessage) {
            //被踢出聊天室
            SystemNotify systemNotify = ((ISystemMessage) message).getSystemNotify();
            if (systemNotify != null) {
                // A system message whose notify is not CHATROOM_KICKOFF skips this block but still
                // returns true at the end.
                if (systemNotify == SystemNotify.CHATROOM_KICKOFF) {
                    String msg = message.getRawMessage();

                    KickedReason reason = null;
                    try {
                        // The raw message is parsed as JSON, and its "content" string is mapped to
                        // a KickedReason. A parse failure leaves reason null.
                        JSONObject object = new JSONObject(msg);
                        String content = object.optString("content");
                        reason = KickedReason.getReason(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A kick-off without a recognisable reason is reported as not handled.
                    if (reason == null) {
                        return false;
                    }

                    // The reason is turned into a string resource id, and that id chooses the
                    // branch. A reason mapping to neither resource shows nothing but still returns
                    // true.
                    int resId = EnumDescriptionParser.getKickedReasonResBy(reason);
                    if (resId == R.string.smart_chat_room_kicked_you) {
                        //用户被踢出聊天室
                        ApfUiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String tipString = SmartChatRoomSDPManager.getAppContext().getResources().getString(R.string.smart_chat_room_be_asked_out_of_the_room);
                                // The dialog is built from the bottom view's context, since it
                                // needs a window-backed context rather than the application
                                // context used for the strings.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(mViewCallback.getBottomView().getContext())
                                        .content(tipString)
                                        .positiveText(SmartChatRoomSDPManager.getAppContext().getString(R.string.smart_chat_room_sure))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                mViewCallback.finishActivity();
                                            }
                                        });

                                final MaterialDialog mDialog = builder.build();
                                // Cancel is disabled, so the dialog can close only through the
                                // positive button or the timer below, and both finish the
                                // activity.
                                mDialog.setCancelable(false);
                                mDialog.show();

                                // After 5 seconds the dialog is closed automatically. The
                                // isShowing check stops a second finishActivity when the user has
                                // already pressed the button.
                                Observable.timer(5, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                if (mDialog.isShowing()) {
                                                    mDialog.dismiss();
                                                    mViewCallback.finishActivity();
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        });
                    } else if (resId == R.string.smart_chat_room_kicked_self) {
                        // For this branch to show the dialog, the inherited loginType must equal
                        // 2. Any other value instead posts a request for the forced-logout view.
                        if (loginType == 2L) {
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    String tipString = SmartChatRoomSDPManager.getAppContext().getResources().getString(R.string.smart_chat_room_already_logged_in_at_another_end);
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(mViewCallback.getBottomView().getContext())
                                            .content(tipString)
                                            .positiveText(SmartChatRoomSDPManager.getAppContext().getString(R.string.smart_chat_room_sure))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    mViewCallback.finishActivity();
                                                }
                                            });

                                    // This dialog follows the same non-cancelable,
                                    // button-or-5-second-timer rule as the kicked-out dialog
                                    // above.
                                    final MaterialDialog mDialog = builder.build();
                                    mDialog.setCancelable(false);
                                    mDialog.show();

                                    Observable.timer(5, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long aLong) {
                                                    if (mDialog.isShowing()) {
                                                        mDialog.dismiss();
                                                        mViewCallback.finishActivity();
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }
                            });
                        } else {
                            // The call is posted to the bottom view's queue, so showForceLoginout
                            // runs on the UI thread. The null check there covers a callback
                            // cleared before the post runs.
                            mViewCallback.getBottomView().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mViewCallback != null) {
                                        mViewCallback.showForceLoginout();
                                    }
                                }
                            });
                        }
                    }
                }
                // Any non-null system notify counts as handled, whether or not it was a kick-off.
                return true;
            }

        }
        return false;
    }

    @Override
    public void setSdpMessages(List<ISDPMessage> sdpMessages) {
        // The list is replaced rather than appended to. The buffer ends up empty when
        // ParamUtils.isListEmpty reports the input empty.
        this.mSdpMessages.clear();
        if (!ParamUtils.isListEmpty(sdpMessages)) {
            this.mSdpMessages.addAll(sdpMessages);
        }
    }

    @Override
    public void loginChatRoom() {
        // This does nothing with no conversation or when already logged in, so repeated calls do
        // not start a second login.
        if (mConversation != null && !((IConversation_ChatRoom) mConversation).isLoginSuccess()) {
            // Without network the login is not attempted, and the view is moved to the no-server
            // state with a toast.
            if (!NetWorkUtils.isNetworkAvaiable(mViewCallback.getHostActivity())) {

                mViewCallback.toast(R.string.smart_chat_room_network_invalid);
                mViewCallback.showNoChatServer();
            } else {
                mViewCallback.showLoginingChatServer();
                ((IConversation_ChatRoom) mConversation).loginChatRoom();
            }
        }
    }

    @Override
    public void sendCtlMessage(String pram) {
        // The given string is wrapped as a LiveNetworkStatusBody control message and converted
        // through MessageTransfer into the SDK message type.
        LiveNetworkStatusBody body = new LiveNetworkStatusBody();
        body.setParam(pram);
        IMMessage imMessage = new IMMessage(body);
        ISDPMessage message = MessageTransfer.translate(imMessage);
        IConversation con = getConversation();
        // With no conversation the control message is dropped without notice.
        if (con != null) {
            con.sendMessage(message);
        }
    }
}
