/*
 * Builds the long-click action list for each message content type by chaining
 * MessageLongClickMenuBuilder calls in a fixed sequence per type. Every method first parses the
 * message's content type through getMessageType. On a null message or a type mismatch it returns a
 * new empty ArrayList, so any message can be passed to any method without error. Subclasses
 * override single methods to change one type's menu, as BurnGroupMessageLongClickMenuTemplate
 * does, and reuse getMessageType for the same guard.
 */
package com.nd.module_im.viewInterface.chat.longClick.template;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 默认消息长按菜单模板类
 */
public class DefaultMessageLongClickMenuTemplate implements IMessageLongClickMenuTemplate {
    public DefaultMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {

        // The null test precedes getMessageType, which would otherwise dereference null. The same
        // order holds in every method below.
        if (message == null || ContentType.AUDIO != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemAudioToText()
                .buildMenuItem2Todo()
                .buildMenuItem2Assignment()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createBoxMenus(ISDPMessage message) {

        // Box messages get only delete and a debug-box entry, with no More entry.
        if (message == null || ContentType.BOX != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemDebugBox()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message) {

        // File messages add forwarding to net disk and sharing, beyond the forward, recall,
        // collection and to-do entries that audio also has.
        if (message == null || ContentType.FILE != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemForwardNetDisk()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItem2Todo()
                .buildMenuItemShare()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    /**
     * Uses the same FILE check as createFileMenus, so the caller alone decides which of the two
     * applies. This variant offers only delete.
     */
    @Override
    public List<IChatListLongClickMenu> createEncryptedFileMenus(ISDPMessage message) {

        if (message == null || ContentType.FILE != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message) {
        if (message == null || ContentType.LINK != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    /**
     * Same chain as the text menu except that collection comes before assign, and there is no
     * buildMenuItem2Assignment call.
     */
    @Override
    public List<IChatListLongClickMenu> createRichMenus(ISDPMessage message) {

        if (message == null || ContentType.RICH != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemCopy()
                .buildMenuItemForward()
                .buildMenuItemForward2Email()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemAssign()
                .buildMenuItem2Todo()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .buildMenuItemTranslation()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createShakeMenus(ISDPMessage message) {

        // The guard checks ContentType.CONTROL, so any control-type message passes, not just one
        // specific kind.
        if (message == null || ContentType.CONTROL != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createSmileyMenus(ISDPMessage message) {

        if (message == null || ContentType.SMILEY != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        if (message == null || ContentType.TEXT != getMessageType(message)) {
            return new ArrayList<>();
        }

        // Twelve builder calls, with translation placed after More and delete.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemCopy()
                .buildMenuItemForward()
                .buildMenuItemForward2Email()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemAssign()
                .buildMenuItemCollection()
                .buildMenuItem2Todo()
                .buildMenuItem2Assignment()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .buildMenuItemTranslation()
                .build();
    }

    /**
     * The only method taking a Context, because buildMenuItemSave needs it; the other entries are
     * built from the message alone.
     */
    @Override
    public List<IChatListLongClickMenu> createVideoMenus(Context context, ISDPMessage message) {

        if (message == null || ContentType.VIDEO != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemSave(context)
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createSystemP2PMenus(ISDPMessage message) {
        // System messages allow only deletion.
        if (message == null || ContentType.SYSTEM != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createPictureMenus(ISDPMessage message) {
        if (message == null || ContentType.PICTURE != getMessageType(message)) {
            return new ArrayList<>();
        }

        // Twelve builder calls, including adding to and viewing the smiley album alongside
        // forwarding, sharing and to-do entries.
        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemForwardNetDisk()
                .buildMenuItemForward2Email()
                .buildMenuItemShare()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemAddToSmiley()
                .buildMenuItemViewSmileyAlbum()
                .buildMenuItem2Todo()
                .buildMenuItem2Assignment()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createSystemPsPArticleMenus(ISDPMessage message) {

        // Article messages have no recall entry, unlike the other forwardable types.
        if (message == null || ContentType.ARTICLE != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createMultiForwardMenus(ISDPMessage message) {

        // Matches ContentType.ASSOCIATE, not a separately named forward type.
        if (message == null || ContentType.ASSOCIATE != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemForward()
                .buildMenuItemRecall()
                .buildMenuItemCollection()
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createPCFileMenus(ISDPMessage message) {

        // Matches ContentType.STREAM; only delete and More are offered.
        if (message == null || ContentType.STREAM != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .buildMenuItemMore()
                .build();
    }

    @Override
    public List<IChatListLongClickMenu> createDirectoryMenus(ISDPMessage message) {

        // Directory messages allow only deletion.
        if (message == null || ContentType.DIRECTORY != getMessageType(message)) {
            return new ArrayList<>();
        }

        return new MessageLongClickMenuBuilder(message)
                .buildMenuItemDelete()
                .build();
    }

    /**
     * Has no null check of its own, so every caller tests the message for null before calling it.
     * It is protected so that subclasses can apply the same guard.
     */
    protected ContentType getMessageType(ISDPMessage message) {
        return ContentType.getTypeByString(message.getContentType());
    }
}
