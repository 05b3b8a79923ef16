/*
 * Builds merged-forward messages. Each from-method replaces the core builder that the base class
 * then builds, so only the last call before create() counts.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a merged forward: of the messages picked, or of the content of a merged message.
 */
public class AssociateMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromForwardMessages(List<ForwardMessageItem> messages, long startTime, long endTime, String title, String summary, int sourceEntityType) {
        // The forwarded items and their time range, title, summary and source entity type all go
        // to the core's associate builder.
        mMessageBuilder = MessageBuilder.associate().fromForwardMessages(messages, startTime, endTime, title, summary, sourceEntityType);
        return this;
    }

    public IMessageCreator fromSerializedString(String content) {
        // Rebuilds a merged forward from the serialized content of an existing one.
        mMessageBuilder = MessageBuilder.associate().fromSerializedString(content);
        return this;
    }
}
