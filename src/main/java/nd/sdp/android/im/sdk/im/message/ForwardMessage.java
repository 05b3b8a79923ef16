/*
 * Wraps one item of a merged forward as an SDK message. The constructor copies the item's fields
 * and, when the item carries no message and no custom type, decodes its content into one. The
 * decoded message is stored back on the item, so later readers of the item see it too. The item's
 * message is then translated into an ISDPMessage. The setters only change this wrapper, not the
 * item.
 */
package nd.sdp.android.im.sdk.im.message;

import android.text.TextUtils;

import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;

/**
 * One message of a merged forward: the message itself, or (for a message left out) its custom type with the
 * sender and time.
 */
public class ForwardMessage {
    private String content;
    private String conversationId;
    private String customType;
    private long msgId;
    private String sender;
    private long time;
    private nd.sdp.android.im.sdk.im.message.ISDPMessage message;

    public ForwardMessage() { }

    /** The forwarded message of the item: the item's message, else the message decoded from its content. */
    public ForwardMessage(ForwardMessageItem item) {
        content = item.getContent();
        conversationId = item.getConversationId();
        customType = item.getCustomType();
        msgId = item.getMsgId();
        sender = item.getSender();
        time = item.getTime();
        // A custom-type item is never decoded here: it keeps whatever message the item already
        // holds.
        if (item.getMessage() == null && TextUtils.isEmpty(customType)) {
            // The content is parsed with the item's own sender, id, time and conversation, so the
            // decoded message keeps the original metadata.
            IMMessage decoded = MessageDecoder.parseChatContent(content, sender, msgId, time, 0L, conversationId, true, 0);
            if (decoded != null) {
                // When decoding yields null, the item keeps no message and the translation below
                // gets the item's null message.
                item.setMessage(decoded);
            }
        }
        // Converts the core IMMessage into the SDK message type that getMessage returns.
        message = MessageTransfer.translate(item.getMessage());
    }

    public String getContent() { return content; }
    public String getConversationId() { return conversationId; }
    public java.lang.String getCustomType() { return customType; }
    public nd.sdp.android.im.sdk.im.message.ISDPMessage getMessage() { return message; }
    public long getMsgId() { return msgId; }
    public String getSender() { return sender; }
    public long getTime() { return time; }
    public void setConversationId(String p0) { conversationId = p0; }
    public void setCustomType(String p0) { customType = p0; }
    public void setMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage p0) { message = p0; }
    public void setMsgId(int p0) { msgId = p0; }
    public void setSender(String p0) { sender = p0; }
    public void setTime(int p0) { time = p0; }
}
