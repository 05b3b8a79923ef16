package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

/**
 * Creates a video message of a video and its thumbnail picture: local files (the callers hand the thumbnail's
 * path first), or files already on the content service.
 */
public class VideoMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromFileInfo(MessageVideoInfo videoInfo, MessagePictureInfo thumbInfo) throws IMException {
        mMessageBuilder = MessageBuilder.video().fromFileInfo(videoInfo, thumbInfo);
        return this;
    }

    public IMessageCreator fromPath(String thumbPath, String videoPath, boolean isOriginal) throws IMException {
        mMessageBuilder = MessageBuilder.video().fromPath(thumbPath, videoPath, isOriginal);
        return this;
    }
}
