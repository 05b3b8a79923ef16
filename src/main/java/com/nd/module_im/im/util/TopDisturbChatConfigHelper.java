/*
 * Static helpers for chat settings screens that report whether a conversation is pinned or muted
 * and set up the matching switches. Pinning is read as "top time greater than zero" on the
 * conversation looked up through the IM manager, and a lookup that finds nothing counts as not
 * pinned or not muted. The two setup methods first bring a switch in line with the conversation.
 * Only then do they run the caller's dialog action, and only when the chat config disables that
 * feature and the switch ended up unchecked.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.functions.Action0;

public class TopDisturbChatConfigHelper {
    public static boolean isStickTopEnable(ChatConfigType configType) {
        return ChatConfigHelper.getInstance().isTopEnable(configType);
    }

    public static boolean isDisturbEnable(ChatConfigType configType) {
        return ChatConfigHelper.getInstance().isDisturbEnable(configType);
    }

    /**
     * The numeric group id is turned into a string and looked up as a GROUP conversation, so a
     * personal conversation with the same id is never matched.
     */
    public static boolean isGroupStickTop(long groupId) {
            IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conversation == null) {
            return false;
        }
        long topTime = ConversationUtils.getTopTime(conversation);
        return topTime > 0;
    }

    /**
     * Mute state is asked for by the conversation id of the found conversation, not by the raw
     * group id.
     */
    public static boolean isGroupNoDisturb(long groupId) {
            IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId),
                    EntityGroupType.GROUP);
        if (conversation == null) {
            return false;
        }
        return ConversationUtils.isNoDisturb(conversation.getConversationId());
    }

    /**
     * A null or empty id, or an id with no conversation, gives false.
     */
    public static boolean isStickTop(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                long topTime = ConversationUtils.getTopTime(conversation);
                return topTime > 0;
            }
        }

        return false;
    }

    /**
     * The switch is set with setCheckedFromCode before the check below, so a pinned conversation
     * does not trigger the dialog action even when pinning is disabled. With an empty id or an
     * unknown conversation, the switch keeps whatever state it already had.
     */
    public static void setSwitchTop(ChatConfigType configType, String conversationId,
                                    ExtendSwitchCompat switchCompat, Action0 topDialogAction0) {
        if (!TextUtils.isEmpty(conversationId)) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                long topTime = ConversationUtils.getTopTime(conversation);
                switchCompat.setCheckedFromCode(topTime > 0);
            }
        }
        if (!isStickTopEnable(configType) && !switchCompat.isChecked()) {
            topDialogAction0.call();
        }
    }

    /**
     * The dialog check reads isChecked after setConversation, so it sees whatever state that call
     * leaves on the switch; with an empty id the switch is left untouched.
     */
    public static void setSwitchNoDisturb(ChatConfigType configType, SwitchCompatNoDisturb compatNoDisturb,
                                          String conversationId, Action0 disturbDialogAction0) {
        if (!TextUtils.isEmpty(conversationId)) {
            compatNoDisturb.setConversation(conversationId);
        }

        if (!isDisturbEnable(configType) && !compatNoDisturb.isChecked()) {
            disturbDialogAction0.call();
        }
    }
}
