// Stand-in for ConversationCreatorFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation.impl.creator;

/**
 * ConversationCreatorFactory of the IM SDK, with the members that its callers use.
 */
public class ConversationCreatorFactory {
}
