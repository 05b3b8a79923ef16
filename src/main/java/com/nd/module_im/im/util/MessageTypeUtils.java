package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What the chat may do with a message of a given type when forwarding it (to a chat or by email);
 * the work itself is {@link MultiForwardMessageUtils}'.
 */
public final class MessageTypeUtils {
    private MessageTypeUtils() {
    }

    /** The chat partner's (or group's) display name and the current user's. */
    public static class ForwardNamePair extends Pair<CharSequence, CharSequence> {
        public final CharSequence contactName;
        public final CharSequence userName;

        public ForwardNamePair(CharSequence contactName, CharSequence userName) {
            super(contactName, userName);
            this.contactName = contactName;
            this.userName = userName;
        }

        public static ForwardNamePair create(CharSequence contactName, CharSequence userName) {
            return new ForwardNamePair(contactName, userName);
        }
    }

    /** True when the message cannot be forwarded to a chat (alone or in a bundle). */
    public static boolean isNotForwardable(ISDPMessage message) {
        return MultiForwardMessageUtils.canNotForwardMessage(message);
    }

    /** True when the message cannot be forwarded by email. */
    public static boolean isForwardBlocked(ISDPMessage message) {
        return MultiForwardMessageUtils.canNotForward2Email(message);
    }

    /** True when the email forward is not offered for the message. */
    public static boolean isExcludedFromEmail(ISDPMessage message) {
        return MultiForwardMessageUtils.canNotForward2Email(message);
    }

    /**
     * The messages to forward out of the chat's list and the checked ones, with (tip type, number
     * of real messages); see {@link MultiForwardMessageUtils#buildForwardList}.
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardMessages(List<ISDPMessage> all,
                                                                                                List<ISDPMessage> checked) {
        return MultiForwardMessageUtils.buildForwardList(all, checked);
    }

    @StringRes
    public static int getForwardTip(int tipType) {
        return MultiForwardMessageUtils.getTipContent(tipType);
    }

    /** Title of a bundle of forwarded messages ("A and B's chat history (n)"). */
    public static String buildConfirmTitle(Context context, String contactName, String userName, int size,
                                           IConversation conversation) {
        return MultiForwardMessageUtils.getMultiForwardTitle(context, userName, contactName, size, conversation);
    }

    /** The summary of the forwarded messages that the bundle shows. */
    public static rx.Observable<CharSequence> askForwardName(Context context, int textSize,
                                                             List<ForwardMessage> forwardMessages) {
        return MultiForwardMessageUtils.getSummaryObservable(context, textSize, forwardMessages);
    }

    /** Asks to confirm and forwards the bundle in {@code bundle} to the chosen contact. */
    public static void forwardMultiMsg(Activity activity, Bundle bundle, String contactId, EntityGroupType type,
                                       String conversationId, String name) {
        MultiForwardMessageUtils.forwardConfirm(activity, bundle, contactId, type, conversationId, name);
    }

    /** Forwards one message by email. */
    public static void sendEmail(Activity activity, CharSequence contactName, CharSequence userName,
                                 IConversation conversation, ISDPMessage message) {
        MultiForwardMessageUtils.doForward2Email(activity, userName, contactName, conversation, message);
    }

    /** Forwards the checked messages by email. */
    public static void sendEmailForward(Activity activity, CharSequence contactName, CharSequence userName,
                                        IConversation conversation, List<ISDPMessage> all, List<ISDPMessage> checked) {
        MultiForwardMessageUtils.doForward2Email(activity, userName, contactName, conversation, all, checked);
    }
}
