// Stand-in for GroupCoreLayerOperator of the maker's IM SDK, absent from the sources: the group conversations'
// requests to the IM core service (an @ message with its readers' receipts, delivery marks, receipt summaries),
// queued as the core's other actions are.
package nd.sdp.android.im.core.crossprocess.operation;

import android.os.Bundle;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.operator.BaseCoreAction;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.imcore.processor.INotificationProcessor;
import com.nd.sdp.im.imcore.processor.NotifyProcessorFactory;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.core.IMTransportOperationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.IMConversationImpl_GRP;

public class GroupCoreLayerOperator {

    static {
        NotifyProcessorFactory.getInstance().registerProcessor(new ReceiptProcessor(20001));
        NotifyProcessorFactory.getInstance().registerProcessor(new ReceiptProcessor(20002));
    }

    /** Hands the unread counts of a group's messages (asked for, or delivered) to its conversation. */
    private static class ReceiptProcessor implements INotificationProcessor {
        private final int mId;

        ReceiptProcessor(int id) {
            mId = id;
        }

        @Override
        public int getId() {
            return mId;
        }

        @Override
        public void process(Bundle bundle) {
            IIMConversation conversation = ConversationManager.getInstance().getConversation(bundle.getString("CONV_ID"));
            if (conversation instanceof IMConversationImpl_GRP) {
                List<ReceiptSummary> summaries = bundle.getParcelableArrayList("RECEIPT_SUMMARIES");
                ((IMConversationImpl_GRP) conversation).notifyMessageBeRead(summaries);
            }
        }
    }

    /** Asks the unread counts of the messages; the answer comes as the conversation's receipt notice. */
    public static rx.Observable getConvMsgReceiptSummary(final String p0, final long[] p1) {
        new BaseCoreAction(IMSDKGlobalVariable.getContext()) {
            @Override
            protected void doAction() {
                try {
                    mCoreLayerOperator.getConvMsgReceiptSummary(p0, p1);
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                }
            }
        }.enqueue();
        return rx.Observable.just(null);
    }

    public static void markDeliveredConvMessage(final String p0, final java.util.ArrayList p1) {
        new BaseCoreAction(IMSDKGlobalVariable.getContext()) {
            @Override
            @SuppressWarnings("unchecked")
            protected void doAction() {
                try {
                    mCoreLayerOperator.markDeliveredConvMessage(p0, (List<ConvMsgInfo>) p1);
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                }
            }
        }.enqueue();
    }

    /** Sends the @ message (p1: the uids mentioned); its readers among them, or everyone for "all", send receipts. */
    public static void sendAtMessage(final IMMessage p0, Object p1) {
        final List<String> uids = Arrays.asList((String[]) p1);
        final List<ReceiptInfo> receipts = new ArrayList<>();
        for (String uid : uids) {
            receipts.add(new ReceiptInfo(uid));
        }
        p0.pack();
        new BaseCoreAction(IMSDKGlobalVariable.getContext()) {
            @Override
            protected void doAction() {
                BaseSdpMessage message = new BaseSdpMessage(p0);
                message.setOperationType(IMTransportOperationType.SendNormalMessage.getValue());
                OperatingMessageCache.instance.addCache(p0);
                try {
                    mCoreLayerOperator.sendMessageWithReceipt(message, receipts, uids.contains("all"));
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                }
            }
        }.enqueue();
    }
}
