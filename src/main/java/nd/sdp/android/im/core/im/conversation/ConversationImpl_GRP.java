package nd.sdp.android.im.core.im.conversation;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.core.crossprocess.operation.GroupCoreLayerOperator;

import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

/**
 * The conversation of a group or discussion (entity types GROUP and CNF) as the UI sees it.
 */
public class ConversationImpl_GRP extends ConversationImpl<IMConversationImpl_GRP> implements IConversation_GRP {

    public ConversationImpl_GRP(IIMConversation conversation) {
        super((IMConversationImpl_GRP) conversation);
        // the core conversation's exts: the @ messages it keeps as they arrive are the ones the pages show
        mExtManager = mConversation.mExtManager;
    }

    /**
     * Asks the unread counts of the user's own @ messages among those shown; they come as the group's receipt
     * notices (getReceiptSummaryObservable). Asked once the subscriber took the item, so one that then listens to the
     * notices (ChatFragment_GroupPresenter.afterGetMessages) does before the answer comes.
     */
    @Override
    public rx.Observable getConvMsgReceiptSummary(java.util.List p0) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (Object message : p0) {
            ISDPMessage sdpMessage = (ISDPMessage) message;
            MessageHeader_At at = sdpMessage.getHeader(MessageHeader_At.class);
            if (sdpMessage.isFromSelf() && sdpMessage.getMsgId() > 0 && at != null && at.getAtUids() != null) {
                ids.add(sdpMessage.getMsgId());
            }
        }
        final long[] msgIds = new long[ids.size()];
        for (int i = 0; i < msgIds.length; i++) {
            msgIds[i] = ids.get(i);
        }
        return msgIds.length == 0 ? rx.Observable.just(null) : rx.Observable.just(null).doOnCompleted(new rx.functions.Action0() {
            @Override
            public void call() {
                GroupCoreLayerOperator.getConvMsgReceiptSummary(getConversationId(), msgIds);
            }
        });
    }

    @Override
    public <R0> R0 queryMessageReceiptSummary(ISDPMessage p0) {
        return (R0) getConvMsgReceiptSummary(java.util.Collections.singletonList(p0)).subscribe();
    }

    /** The unread counts of the user's @ messages, as the group's receipt notices report them. */
    @Override
    public <R0> R0 getReceiptSummaryObservable() {
        return (R0) mConversation.receiptSubject.asObservable();
    }
}
