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

    /** The receipts of the messages shown come as the group's receipt notices (getReceiptSummaryObservable). */
    @Override
    public rx.Observable getConvMsgReceiptSummary(java.util.List p0) {
        return rx.Observable.just(null);
    }

    /** The unread counts of the user's @ messages, as the group's receipt notices report them. */
    @Override
    public <R0> R0 getReceiptSummaryObservable() {
        return (R0) mConversation.receiptSubject.asObservable();
    }
}
