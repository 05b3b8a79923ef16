package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a box message from its XML data.
 */
public class BoxMessageCreator extends AbstractMessageCreator {
    public IMessageCreator text(String content) {
        mMessageBuilder = MessageBuilder.box(content);
        return this;
    }
}
