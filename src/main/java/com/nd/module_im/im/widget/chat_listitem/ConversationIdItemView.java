package com.nd.module_im.im.widget.chat_listitem;

/**
 * A chat item view that needs the id of the conversation its message belongs to.
 */
public interface ConversationIdItemView {
    void setConversationId(String conversationId);

    /** Whether the item wants the id at all (yes unless it says otherwise). */
    default boolean needConversationId() {
        return true;
    }
}
