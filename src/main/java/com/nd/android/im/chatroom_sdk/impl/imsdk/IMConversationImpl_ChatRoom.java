package com.nd.android.im.chatroom_sdk.impl.imsdk;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.im.chatroom_sdk.impl.data.ChatRoomImpl;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomConvAction;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The core conversation of a chat room: the user enters and leaves it through the IM server, and its
 * messages, sent and received, are not stored (ChatRoomMessageDecorator).
 */
public class IMConversationImpl_ChatRoom extends IMConversationImpl {
    private final BehaviorSubject<ChatRoomLoginStatus> mLoginStatus =
            BehaviorSubject.create(ChatRoomLoginStatus.LOGOUT);

    public IMConversationImpl_ChatRoom(ConversationBean bean) {
        super(bean);
    }

    @Override
    protected void initMessageParam(@NonNull IMMessage msg) {
        super.initMessageParam(msg);
        msg.setDecorator(new ChatRoomMessageDecorator(msg));
    }

    /** Asks the IM server to let the user in (nothing when the user is in or on the way in). */
    public void login() {
        ChatRoomLoginStatus status = mLoginStatus.getValue();
        if (status == ChatRoomLoginStatus.SUCCESS || status == ChatRoomLoginStatus.LOGINING) {
            return;
        }
        mLoginStatus.onNext(ChatRoomLoginStatus.LOGINING);
        ChatRoomConvAction.login(IMSDKGlobalVariable.getContext(), getConversationId()).enqueue();
    }

    /** Leaves the room: the user is out at once, the IM server is told. */
    public void logout() {
        if (mLoginStatus.getValue() == ChatRoomLoginStatus.LOGOUT) {
            return;
        }
        mLoginStatus.onNext(ChatRoomLoginStatus.LOGOUT);
        ChatRoomConvAction.logout(IMSDKGlobalVariable.getContext(), getConversationId()).enqueue();
    }

    /** The IM server's answer to entering, or the user was put out (FAIL / LOGOUT). */
    public void setLoginStatus(ChatRoomLoginStatus status) {
        mLoginStatus.onNext(status);
    }

    public ChatRoomLoginStatus getLoginStatus() {
        return mLoginStatus.getValue();
    }

    public Observable<ChatRoomLoginStatus> getLoginStatusObservable() {
        return mLoginStatus.asObservable().distinctUntilChanged();
    }

    public void onMembersLogin(List<String> members) {
        addOnlineCount(members.size());
    }

    public void onMembersLogout(List<String> members) {
        addOnlineCount(-members.size());
    }

    /** The room of this conversation, as the managers keep it, counts the users who came or went. */
    private void addOnlineCount(int delta) {
        for (ChatRoomType type : ChatRoomType.values()) {
            IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type).getCache()
                    .getChatRoomByConversationId(getConversationId());
            if (room instanceof ChatRoomImpl) {
                ((ChatRoomImpl) room).addOnlineCount(delta);
            }
        }
    }
}
