/*
 * Creates a message holding a telephone number through the core's tel builder.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a message with a telephone number.
 */
public class TelMessageCreator extends AbstractMessageCreator {
    public IMessageCreator text(String content) {
        // Replaces any earlier builder, so a second call overrides the first.
        mMessageBuilder = MessageBuilder.tel(content);
        return this;
    }
}
