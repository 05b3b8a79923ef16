package com.nd.android.im.chatroom_ui.presenter.room;

import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuCreator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The top menu of a chat room's chat page: the menus that the chat room registered with the IM's
 * ChatTopMenuManager (ChatTopMenuType.ChatRoom); none when nothing is registered.
 */
public class ChatRoomTopMenuCreator implements ITopMenuCreator {

    @Override
    public Observable<List<IChatTopMenu>> create() {
        IChatTopMenuCreator creator = ChatTopMenuManager.getInstance().getChatTopMenuFactory(ChatTopMenuType.ChatRoom);
        return Observable.just(creator == null ? new ArrayList<IChatTopMenu>() : creator.create());
    }
}
