/*
 * Sends an @-mention message. It first marks the message as SEND_SENDING and notifies the
 * conversation. It then makes sure the message config holds the mentioned user IDs, parsing the
 * "Content-At" header when the config has none. With no IDs from either source it marks the
 * message SEND_FAIL and stops, otherwise it hands the message and IDs to
 * GroupCoreLayerOperator.sendAtMessage.
 */
package nd.sdp.android.im.core.im.imCore.messageSender;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.GroupCoreLayerOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

public class AtMessageSender implements IMessageSender {

    public AtMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING.getValue(), message, conversation);
        MessageConfig config = message.getConfig();
        // IDs already in the config win; the header is parsed only when the config array is null
        // or empty.
        if (config.getAtUids() == null || config.getAtUids().length == 0) {
            String atUids = message.getHeader("Content-At");
            MessageHeader_At header = new MessageHeader_At();
            header.setValue(atUids);
            String[] atUidsArray = header.getAtUids();
            // If the header also yields no IDs, the status goes SENDING then FAIL and nothing
            // reaches the operator.
            if (atUidsArray == null || atUidsArray.length == 0) {
                Log.e("AtMessageSender", "send an at message but at uids is empty");
                IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL.getValue(), message, conversation);
                return;
            }
            // Stores the parsed IDs in the config so that the send call below reads them from
            // there.
            config.at(atUidsArray);
        }
        GroupCoreLayerOperator.sendAtMessage(message, config.getAtUids());
    }
}
