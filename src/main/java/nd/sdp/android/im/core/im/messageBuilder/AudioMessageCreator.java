package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

/**
 * Creates a voice message of a recorded file, or of a file already on the content service (its md5 or dentry id).
 */
public class AudioMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromFileInfo(MessageAudioInfo info) throws IMException {
        mMessageBuilder = MessageBuilder.audio().fromFileInfo(info, info.duration);
        return this;
    }

    public IMessageCreator fromPath(String path) throws IMException {
        mMessageBuilder = MessageBuilder.audio().fromPath(path);
        return this;
    }
}
