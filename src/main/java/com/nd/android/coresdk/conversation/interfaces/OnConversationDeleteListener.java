package com.nd.android.coresdk.conversation.interfaces;

/**
 * OnConversationDeleteListener of the IM SDK, with the members that its callers use.
 */
public interface OnConversationDeleteListener {
    default void onDelete(String conversationId, String pspUri) {}
}
