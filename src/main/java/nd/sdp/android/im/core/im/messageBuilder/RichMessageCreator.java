package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a rich text message from its markup.
 */
public class RichMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromContent(String content) {
        mMessageBuilder = MessageBuilder.rich(content);
        return this;
    }
}
