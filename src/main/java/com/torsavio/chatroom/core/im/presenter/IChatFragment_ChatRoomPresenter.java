package com.torsavio.chatroom.core.im.presenter;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat presenter of a live room's chat room: entering the room over the IM and its state.
 */
public interface IChatFragment_ChatRoomPresenter extends IChatFragmentPresenter {

    IChatRoom getChatRoom();

    boolean isLoginSuccess();

    void loginChatRoom();

    void setSdpMessages(List<ISDPMessage> sdpMessages);

    interface IView extends IChatFragmentPresenter.IView {

        void finishActivity();

        void showNoChatServer();

        void showLoginingChatServer();

        void showLoginSuccessChatServer();

        void showForceLoginout();
    }
}
