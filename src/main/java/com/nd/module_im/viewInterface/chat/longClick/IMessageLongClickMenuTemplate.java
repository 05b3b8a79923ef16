/*
 * Declares one method per kind of message, each returning the long-click menu entries for a
 * message of that kind. A chat holds a Factory and calls newTemplate to get the template it uses.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The long-click menus of chat messages, one method per kind of message. A chat picks its
 * template through a Factory (the burn-after-reading group chat has its own).
 */
public interface IMessageLongClickMenuTemplate {
    /**
     * An implementation may return an empty list, as the one-to-one burn-after-reading template's
     * createTextMenus does for a null or non-text message.
     */
    List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createDirectoryMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createEncryptedFileMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createFileMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createRichMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message);
    List<IChatListLongClickMenu> createTextMenus(ISDPMessage message);
    /**
     * Only the video menu method also receives a Context.
     */
    List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message);

    interface Factory {
        /**
         * The chat asks its Factory for the template it builds menus with, so swapping the Factory
         * swaps every menu kind at once.
         */
        IMessageLongClickMenuTemplate newTemplate();
    }
}
