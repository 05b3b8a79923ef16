package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.messageCreator.CustomMessageBuilder;

/**
 * Creates a message of a module's own kind, from its content type and content or from its body.
 */
public class CustomMessageCreator extends AbstractMessageCreator {
    public CustomMessageCreator(String contentType, String content) {
        mMessageBuilder = new CustomMessageBuilder(contentType, content);
    }

    public CustomMessageCreator(IMessageBody body) {
        mMessageBuilder = new CustomMessageBuilder(body);
    }
}
