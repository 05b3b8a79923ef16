/*
 * Narrows four of the inherited long-click menus to fewer actions; every other content type keeps
 * DefaultMessageLongClickMenuTemplate's menus. Audio gets recall, delete and audio-to-text. Text
 * gets recall, delete and, conditionally, translation. Video and picture get recall and delete.
 * None of the four chains calls buildMenuItemMore, forward or collection. Each override keeps the
 * parent's guard: it returns a new empty list for a null message or for a content type, parsed by
 * the inherited getMessageType, that does not match.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.translation.Translation;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BurnGroupMessageLongClickMenuTemplate extends DefaultMessageLongClickMenuTemplate{
    public BurnGroupMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {

        // The null check must come first, because getMessageType dereferences the message without
        // checking it.
        if (message == null || ContentType.AUDIO != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .buildMenuItemAudioToText()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {

        if (message == null || ContentType.TEXT != getMessageType(message)) {
            return new ArrayList<>();
        }

        MessageLongClickMenuBuilder builder = new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete();

        // Translation is added only when Translation.transaltable accepts the message. The
        // parent's text menu calls buildMenuItemTranslation unconditionally.
        if(Translation.transaltable(message)){
            builder.buildMenuItemTranslation();
        }

        return builder.build();
    }

    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {

        if (message == null || ContentType.VIDEO != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message) {
        if (message == null || ContentType.PICTURE != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemRecall()
                .buildMenuItemDelete()
                .build();
    }
}
