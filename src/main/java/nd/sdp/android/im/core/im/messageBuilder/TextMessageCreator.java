/*
 * Creates a plain text message through the core's text builder.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a plain text message.
 */
public class TextMessageCreator extends AbstractMessageCreator {
    public IMessageCreator text(String content) {
        // Replaces any earlier builder, so a second call overrides the first.
        mMessageBuilder = MessageBuilder.text(content);
        return this;
    }
}
