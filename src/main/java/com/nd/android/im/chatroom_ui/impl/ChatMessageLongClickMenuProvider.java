/*
 * Supplies the long-press menu entries for chat-room messages, with one create method per message
 * kind. Each method that builds a menu first checks that the message is non-null and that its
 * content-type string, parsed by getContentType, matches the kind the method serves. On a match it
 * chains MessageLongClickMenuBuilder calls and builds the list; otherwise it returns an empty
 * list. Audio gets delete and audio-to-text, text gets delete, copy and, when allowed,
 * translation, and video and picture get delete only. The other create methods return null, so
 * callers must handle both an empty list and null.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.translation.Translation;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatMessageLongClickMenuProvider implements IMessageLongClickMenuTemplate {

    public ChatMessageLongClickMenuProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage pMsg) {
        List<IChatListLongClickMenu> listMenu;
        // The null check comes first so getContentType, which dereferences pMsg, never sees null.
        // A message whose type is not audio gets the empty list instead of audio items.
        if (pMsg != null && ContentType.AUDIO == getContentType(pMsg)) {
            listMenu = new MessageLongClickMenuBuilder(pMsg)
                    .buildMenuItemDelete()
                    .buildMenuItemAudioToText()
                    .build();
        } else {
            // A new list rather than null, so a type mismatch yields an empty menu.
            listMenu = new ArrayList<>();
        }

        return listMenu;
    }

    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createEncryptedFileMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage pMsg) {
        List<IChatListLongClickMenu> listMenu;
        if (pMsg != null && ContentType.TEXT == getContentType(pMsg)) {

            // The built list keeps the order of the build calls: delete, copy, then translation if
            // it is added.
            MessageLongClickMenuBuilder builder = new MessageLongClickMenuBuilder(pMsg)
                    .buildMenuItemDelete()
                    .buildMenuItemCopy();

            // Translation is added only when Translation.transaltable accepts this message, so a
            // text message yields two or three entries.
            if (Translation.transaltable(pMsg)) {//是否具备翻译功能
                builder.buildMenuItemTranslation();
            }

            listMenu = builder.build();
        } else {
            listMenu = new ArrayList<>();
        }

        return listMenu;
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context pContext, ISDPMessage pMsg) {
        List<IChatListLongClickMenu> listMenu;
        // The Context parameter is not consulted; only the message decides the menu.
        if (pMsg != null && ContentType.VIDEO == getContentType(pMsg)) {
            listMenu = new MessageLongClickMenuBuilder(pMsg)
                    .buildMenuItemDelete()
                    .build();
        } else {
            listMenu = new ArrayList<>();
        }
        return listMenu;
    }

    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage pMsg) {
        List<IChatListLongClickMenu> listMenu;
        if (pMsg != null && ContentType.PICTURE == getContentType(pMsg)) {
            listMenu = new MessageLongClickMenuBuilder(pMsg)
                    .buildMenuItemDelete()
                    .build();
        } else {
            listMenu = new ArrayList<>();
        }
        return listMenu;
    }

    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    @Override
    public List<IChatListLongClickMenu> createDirectoryMenus(ISDPMessage pMsg) {
        //未实现
        return null;
    }

    /**
     * 取得消息类型
     *
     * @param pMsg 消息对象
     * @return message type
     */
    protected ContentType getContentType(ISDPMessage pMsg) {
        // Maps the message's raw content-type string to the enum that each create method compares
        // against a single constant. It is protected, so a subclass can change how the type is
        // read for every create method at once. The message must be non-null.
        return ContentType.getTypeByString(pMsg.getContentType());
    }
}
