/*
 * Connects chat-room support to the app-factory component framework. afterInit registers chat-room
 * and anonymous implementations with shared singleton registries: avatars, contact caches, the
 * display-name strategy, a QR-code action and the chat top menu. The page, page-for-result and
 * event overrides pick a handler by name and hand it the context, PageUri, listener or data. Each
 * call builds a new handler object, so the component keeps no state between calls. The constructor
 * and onInit register nothing; all registration waits for afterInit.
 */
package com.nd.sdp.appFactoryComponent;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatTopMenuCreator_ChatRoom;
import com.nd.android.im.chatroom_ui.impl.AnonymousContactCache;
import com.nd.android.im.chatroom_ui.impl.AnonymousAvatarProvider;
import com.nd.android.im.chatroom_ui.impl.ChatRoomAvatarProvider;
import com.nd.android.im.chatroom_ui.impl.ChatRoomContactCache;
import com.nd.android.im.chatroom_ui.impl.ChatRoomHallPageHandler;
import com.nd.android.im.chatroom_ui.impl.ChatRoomPageHandler;
import com.nd.android.im.chatroom_ui.impl.ChatRoomQrCodeAction;
import com.nd.android.im.chatroom_ui.impl.ChatRoomShowNameStrategy;
import com.nd.android.im.chatroom_ui.impl.HandleChatHallEvent;
import com.nd.android.im.chatroom_ui.impl.HandleDismissChatEvent;
import com.nd.android.im.chatroom_ui.impl.HandleGoChatRoomEvent;
import com.nd.android.im.chatroom_ui.impl.SelectRoomMemberPageHandler;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@Keep
public class ICRComponent extends ComponentBase {

    /**
     * These event names are matched exactly in receiveEvent. Because equals is called on the
     * constant, a null eventName matches nothing and falls through to the superclass instead of
     * throwing.
     */
    public static final String HANDLE_DISMISS_CHAT = "handleDismissChat";
    public static final String HANDLE_CHAT_HALL = "handleChatHall";
    public static final String HANDLE_GO_CHAT_ROOM = "handleGoChatRoom";


    public ICRComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // The superclass hook runs first, and the registrations follow it.
        super.afterInit();

        // Avatar providers are keyed by entity group type and by message entity. Each is given the
        // drawable resource it uses as its default image.
        AvatarManger.instance.registerAvatarManager(EntityGroupType.CHATROOM, new ChatRoomAvatarProvider(R.drawable.chatroom_list_icon_default_cover_big));
        AvatarManger.instance.registerAvatarManager(MessageEntity.ANONYMOUS, new AnonymousAvatarProvider(R.drawable.contentservice_ic_circle_default));

        // Three contact caches are registered: one plain anonymous cache and two
        // ChatRoomContactCache instances that differ only in the ChatRoomType passed in.
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.ANONYMOUS, new AnonymousContactCache());
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_ANONYMOUS, new ChatRoomContactCache(ChatRoomType.ANONYMOUS));
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_REAL_NAME, new ChatRoomContactCache(ChatRoomType.REAL_NAME));

        ShowNameStrategyFactory.INSTANCE.registerShowNameStrategy(EntityGroupType.CHATROOM, new ChatRoomShowNameStrategy());

        // The chat-room QR action is registered under this URL prefix string.
        QrcodeOperation.INSTANCE.registerQrCodeAction("http://im.chatroom.example/s/chatRoom/", new ChatRoomQrCodeAction());

        ChatTopMenuManager.getInstance().registerChatTopMenuFactory(ChatTopMenuType.ChatRoom, new ChatTopMenuCreator_ChatRoom());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The page name is compared with the literal on the left, so a null name matches nothing.
        // Unknown names are ignored without any error.
        if ("chat_room_hall".equals(pageUri.getPageName())) {
            new ChatRoomHallPageHandler().go(context, pageUri);
        } else if ("chat_room".equals(pageUri.getPageName())) {
            new ChatRoomPageHandler().go(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the hall page has a wrapper, which names its activity class by string. Every other
        // name returns null, including chat_room even though goPage handles it.
        if ("chat_room_hall".equals(pageUri.getPageName())) {
            return new PageWrapper("com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous");
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        // Only select_room_member is handled, and the listener is passed on to that handler. For
        // any other page name the listener is never called.
        if ("select_room_member".equals(pageUri.getPageName())){
            new SelectRoomMemberPageHandler().go(pageUri, iCallBackListener);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        // The three event names are checked in order, and the first match returns its handler's
        // result. Any other name is passed on to the base class.
        if (HANDLE_DISMISS_CHAT.equals(eventName)) {
            return new HandleDismissChatEvent().handle(context, data);
        }
        if (HANDLE_CHAT_HALL.equals(eventName)) {
            return new HandleChatHallEvent().handle(context, data);
        }
        if (HANDLE_GO_CHAT_ROOM.equals(eventName)) {
            return new HandleGoChatRoomEvent().handle(context,data);
        }

        return super.receiveEvent(context, eventName, data);
    }

}
