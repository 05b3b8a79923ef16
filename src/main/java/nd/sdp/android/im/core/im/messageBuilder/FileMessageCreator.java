package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

/**
 * Creates a file message of a local file, or of a file already on the content service (its md5 or dentry id).
 */
public class FileMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromFileInfo(MessageFileInfo info) throws IMException {
        mMessageBuilder = MessageBuilder.file().fromFileInfo(info);
        return this;
    }

    public IMessageCreator fromPath(String path) throws IMException {
        mMessageBuilder = MessageBuilder.file().fromPath(path);
        return this;
    }
}
