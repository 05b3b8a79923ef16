/*
 * Opens a chat room from its id. start checks the input and the network, then asks the chat room
 * manager of the room's type for the room's conversation on an io thread. Back on the main thread
 * it either shows a login-failure toast or passes the conversation id and room name to openChat.
 * openChat builds the intent for the IM chat screen, with the chat room fragment as its type. Both
 * methods are static, and the class keeps no state between calls.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.tips.ChatRoomErrorUtils;
import com.nd.android.im.chatroom_ui.tips.ChatRoomTipMapper;
import com.nd.android.im.chatroom_ui.view.fragment.room.ChatFragment_ChatRoom;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Enters a chat room: the room's IM conversation is made (it enters the room on the IM server), then
 * the room's chat page opens (the IM chat screen with the chat room's fragment). A refusal is told in a toast
 * (ChatRoomTipMapper) and nothing opens.
 */
public final class ChatRoomLauncher {

    private static final String TAG = "ChatRoomLauncher";

    private ChatRoomLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null context or an empty roomId only logs a warning, and no network only shows a toast; in
     * both cases nothing is sent to the server. convId is used only when the server hands back a
     * null conversation.
     */
    public static void start(final Context context, final String convId, final String roomId, int roomType) {
        if (context == null || TextUtils.isEmpty(roomId)) {
            Logger.w(TAG, "room id is empty");
            return;
        }
        if (!NetworkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.chatroom_network_invalid);
            return;
        }
        // The same type is used again in onNext, so the room's name is looked up in the cache of
        // the manager that entered the room.
        final ChatRoomType type = ChatRoomType.getType(roomType);
        // The request runs on an io thread and the callbacks on the main thread, because they show
        // toasts and start an activity.
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type)
                .getChatRoomOperator()
                .getConversation(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IConversation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w(TAG, "enter room " + roomId + ": " + e);
                        // The error is first reduced to a login-failure reason, then mapped to a
                        // string resource; no chat page opens.
                        ToastUtils.display(context, ChatRoomTipMapper.getLoginFailTipRes(
                                ChatRoomErrorUtils.getLoginFailReason(e)));
                    }

                    @Override
                    public void onNext(IConversation conversation) {
                        // For example, a null conversation with convId "c1" opens the chat with
                        // conversation id "c1".
                        String conversationId = conversation == null ? convId : conversation.getConversationId();
                        IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type).getCache()
                                .getChatRoomFromCache(roomId);
                        // If the room is not in the cache, the room id is used as the title.
                        openChat(context, roomId, conversationId, room == null ? roomId : room.getName());
                    }
                });
    }

    /** The room's chat page: the IM chat screen hosting the chat room fragment. */
    public static void openChat(Context context, String roomId, String convId, String name) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The fragment class goes in as a Serializable extra under "type", next to the room id,
        // conversation id and title.
        intent.putExtra("type", ChatFragment_ChatRoom.class);
        intent.putExtra("contactId", roomId);
        intent.putExtra("conversationId", convId);
        intent.putExtra("name", name);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
