package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * What a chat tells the makers of its menus and bottom functions: its conversation and contact.
 */
public interface IChatFragmentInfoProvider {
    IConversation getConversation();

    String getContactId();
}
