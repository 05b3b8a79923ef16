package nd.sdp.android.im.core.im.conversation;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * The conversation with one user (entity type P2P) as the UI sees it.
 */
public class ConversationImpl_P2P extends ConversationImpl<IMConversationImpl_P2P> implements IConversation_P2P {

    public ConversationImpl_P2P(IIMConversation conversation) {
        super((IMConversationImpl_P2P) conversation);
    }
}
