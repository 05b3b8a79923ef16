/*
 * Plugs the chat room UI into the IM module by registering its handlers with shared singletons
 * when init runs. Each registration is keyed by an entity type, a cache type, a URL prefix or a
 * menu type. Avatar managers, component pages, event receivers, contact caches, a display-name
 * strategy, a QR code action and a top menu factory are all set up in this one call. clear is
 * empty, so nothing registered here is removed while those singletons live.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.impl.AnonymousContactCache;
import com.nd.android.im.chatroom_ui.impl.ChatRoomAnonymousAvatarManager;
import com.nd.android.im.chatroom_ui.impl.ChatRoomHeaderCompPage;
import com.nd.android.im.chatroom_ui.impl.ChatRoomMenuCompPage;
import com.nd.android.im.chatroom_ui.impl.ChatRoomContactCache;
import com.nd.android.im.chatroom_ui.impl.ChatRoomCoverAvatarManager;
import com.nd.android.im.chatroom_ui.impl.ChatRoomHallReceiver;
import com.nd.android.im.chatroom_ui.impl.ChatRoomQrCodeAction;
import com.nd.android.im.chatroom_ui.impl.ChatRoomReceiver;
import com.nd.android.im.chatroom_ui.impl.ChatRoomShowNameStrategy;
import com.nd.android.im.chatroom_ui.impl.DismissChatRoomReceiver;
import com.nd.android.im.chatroom_ui.impl.SelectRoomMemberPage;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.plugin.IIMPluginUIEntry;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * ChatRoom UI入口
 */
public class ChatRoomFunction implements IIMPluginUIEntry {
    /**
     * Must run before the chat room screens need avatars, pages, caches or menus, since each of
     * those is looked up through the registries filled here.
     */
    @Override
    public void init(Context context) {
        // Chat room entities get cover-style avatars, with the big default cover drawable shown
        // when no cover is available.
        AvatarManger.instance.registerAvatarManager(EntityGroupType.CHATROOM,
                new ChatRoomCoverAvatarManager(R.drawable.chatroom_list_icon_default_cover_big));
        // Anonymous message senders get their own avatar manager, keyed by message entity rather
        // than by group type.
        AvatarManger.instance.registerAvatarManager(MessageEntity.ANONYMOUS,
                new ChatRoomAnonymousAvatarManager(R.drawable.contentservice_ic_circle_default));
        // The header, menu and member-selection pages are added to the shared page factory so they
        // can be opened by its lookup.
        CompPageFactory.getInstance().addCompPage(new ChatRoomHeaderCompPage());
        CompPageFactory.getInstance().addCompPage(new ChatRoomMenuCompPage());
        CompPageFactory.getInstance().addCompPage(new SelectRoomMemberPage());
        //注册各个接收事件
        ReceiveEventFactory.getInstance().registerEvent(context, new DismissChatRoomReceiver());
        // Every receiver is registered with the context passed to init.
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomHallReceiver());
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomReceiver());

        //注册各个缓存
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.ANONYMOUS, new AnonymousContactCache());
        // One cache class serves both chat room kinds; the ChatRoomType argument is all that
        // separates the anonymous cache from the real-name one.
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_ANONYMOUS, new ChatRoomContactCache(ChatRoomType.ANONYMOUS));
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_REAL_NAME, new ChatRoomContactCache(ChatRoomType.REAL_NAME));
        ShowNameStrategyFactory.INSTANCE.registerShowNameStrategy(EntityGroupType.CHATROOM, new ChatRoomShowNameStrategy());

        // Scanned codes are handed to the chat room QR action through this URL prefix string.
        QrcodeOperation.INSTANCE.registerQrCodeAction("http://im.chatroom.example/s/chatRoom/", new ChatRoomQrCodeAction());

        // Chat screens of type ChatRoom build their top menu with this creator.
        ChatTopMenuManager.getInstance().registerChatTopMenuFactory(ChatTopMenuType.ChatRoom, new ChatTopMenuCreator_ChatRoom());
    }

    /**
     * Does nothing, so the registrations from init stay in place after clear.
     */
    @Override
    public void clear() {

    }
}
