/*
 * Plugs chat-room support into the IM core. init registers, under the chat-room entity group
 * value, a message receiver, a conversation creator and a conversation class. It also adds five
 * notify processors and an online-message filter, then reads optional server settings from the app
 * configuration into ServerUrl. All registrations go into process-wide factories reached through
 * Instance.get or getInstance, so one init call sets up shared state for every later chat-room
 * message and conversation. clear hands teardown of the singletons to SdkInstanceHolder.
 */
package com.nd.android.im.chatroom_sdk;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.message.impl.filter.MessageFilter;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomOnlineMessageFilter;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberKickedNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLoginNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLogoutNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LoginChatRoomResponseProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LogoutChatRoomResponseProcessor;
import com.nd.sdp.im.imcore.processor.NotifyProcessorFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import nd.sdp.android.im.core.im.conversation.ConversationTransfer;
import nd.sdp.android.im.plugin.IIMPluginEntry;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Keep
public class ChatRoomSdkEntry implements IIMPluginEntry {

    /**
     * Keys read from the "com.nd.social.im" service configuration; when present and non-empty,
     * their values replace the chat-room address and the CS server name held by ServerUrl.
     */
    private static final String PROPERTY_CHAT_ROOM = "CHAT_ROOM_URL";
    private static final String PROPERTY_CHAT_ROOM_CS_SERVER_NAME = "CHAT_ROOM_CS_SERVER_NAME";

    public ChatRoomSdkEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {


        // The receiver, the creator and the ConversationTransfer entry below all use the same
        // CHATROOM group value, so all three registrations refer to one conversation type.
        Instance.get(MessageReceiverFactory.class).registerMessageReceiver(EntityGroupType.CHATROOM.getValue(),
                new ChatRoomMessageReceiver());

        Instance.get(ConversationCreatorFactory.class).register(EntityGroupType.CHATROOM.getValue(),
                new ChatRoomConversationCreator());

        // Each of the five transport-layer processors is built with the context and its own code,
        // 20003 through 20007, and registered on the shared NotifyProcessorFactory singleton.
        NotifyProcessorFactory.getInstance().registerProcessor(
                new LoginChatRoomResponseProcessor(context, 20003));

        NotifyProcessorFactory.getInstance().registerProcessor(
                new LogoutChatRoomResponseProcessor(context, 20004));

        NotifyProcessorFactory.getInstance().registerProcessor(
                new ChatRoomMemberLoginNotifyProcessor(context, 20005));

        NotifyProcessorFactory.getInstance().registerProcessor(
                new ChatRoomMemberLogoutNotifyProcessor(context, 20006));

        NotifyProcessorFactory.getInstance().registerProcessor(
                new ChatRoomMemberKickedNotifyProcessor(context, 20007));

        ConversationTransfer.registerConversation(EntityGroupType.CHATROOM.getValue(),
                ConversationImpl_ChatRoom.class);

        IConfigManager configManager = AppFactory.instance().getConfigManager();

        // The filter is added before the configuration checks, so it is installed even when no
        // config manager or service bean exists.
        Instance.get(MessageFilter.class).addFilter(new ChatRoomOnlineMessageFilter());

        // Every config lookup is null-guarded. With no manager, no bean or an empty property,
        // ServerUrl keeps the values it already held and init still returns normally.
        if (configManager != null) {
            IConfigBean config = configManager.getServiceBean("com.nd.social.im");
            if (config != null) {
                String chatRoomUrl = config.getProperty(PROPERTY_CHAT_ROOM, null);
                if (!TextUtils.isEmpty(chatRoomUrl)) {
                    ServerUrl.setUrl(chatRoomUrl);
                }

                String chatRoomCSServerName = config.getProperty(PROPERTY_CHAT_ROOM_CS_SERVER_NAME, null);
                if (!TextUtils.isEmpty(chatRoomCSServerName)) {
                    ServerUrl.setCsServerName(chatRoomCSServerName);
                }
            }
        }
    }

    @Override
    public void clear() {
        // 销毁单例
        SdkInstanceHolder.INSTANCE.clear();
    }

}
