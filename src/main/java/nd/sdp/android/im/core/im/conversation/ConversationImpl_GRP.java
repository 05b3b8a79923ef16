package nd.sdp.android.im.core.im.conversation;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;

import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;

/**
 * The conversation of a group or discussion (entity types GROUP and CNF) as the UI sees it.
 */
public class ConversationImpl_GRP extends ConversationImpl<IMConversationImpl_GRP> implements IConversation_GRP {

    public ConversationImpl_GRP(IIMConversation conversation) {
        super((IMConversationImpl_GRP) conversation);
        mExtManager = new ConversationExtManager(getConversationId());
    }
}
