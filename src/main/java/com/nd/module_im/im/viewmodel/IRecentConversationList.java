package com.nd.module_im.im.viewmodel;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * The rows of the conversation list, built from the IM conversations, and the unread total.
 */
public interface IRecentConversationList {
    Observable<List<IRecentConversation>> getRecentConversationList();

    Observable<List<IRecentConversation>> getRealRecentConversationList();

    Observable<Integer> getAllUnreadCount();

    Observable<List<IConversation>> getAllConversation();
}
