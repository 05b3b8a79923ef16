package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * Creates a link message: its address, the address for a PC, its picture, title, summary and source name.
 */
public class LinkMessageCreator extends AbstractMessageCreator {
    public IMessageCreator from(String url, String pcUrl, MessagePictureInfo picture, String title, String summary, String from) throws IMException {
        try {
            mMessageBuilder = MessageBuilder.link(url, pcUrl, picture, title, summary, from);
        } catch (IMCoreException e) {
            throw new IMException(e.getMessage(), e);
        }
        return this;
    }
}
