package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * Creates a picture message of a local picture (compressed first when asked), or of a picture
 * already on the content service (its md5 or dentry id).
 */
public class PictureMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromFileInfo(MessagePictureInfo info) {
        mMessageBuilder = MessageBuilder.image().fromFileInfo(info);
        return this;
    }

    /** compress: the picture is compressed before its upload (sendPics asks it for a picture neither original nor gif). */
    public IMessageCreator fromPath(String path, boolean compress) {
        mMessageBuilder = MessageBuilder.image().fromPath(path, compress);
        return this;
    }
}
