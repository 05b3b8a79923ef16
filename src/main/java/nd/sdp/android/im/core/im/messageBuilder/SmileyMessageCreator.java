package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates an emoticon message from its picture (address, md5), package, id, description, size and whether it
 * moves (an animated png).
 */
public class SmileyMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromSrc(String srcPath, String srcMd5, String storyId, String smileyId, String desc, int width, int height, boolean isApng) throws IMException {
        try {
            mMessageBuilder = MessageBuilder.smiley(storyId, smileyId, desc, srcPath, isApng ? "apng" : "png", width, height, false);
        } catch (IMCoreException e) {
            throw new IMException(e.getMessage(), e);
        }
        return this;
    }
}
