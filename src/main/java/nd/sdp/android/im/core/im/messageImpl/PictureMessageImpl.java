package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * A picture message: its picture (the original as sent) over the message's picture body.
 */
public class PictureMessageImpl extends SDPMessageImpl<ImageBody> implements IPictureMessage {
    public PictureMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public IPictureFile getOriPicture() {
        return new PictureFileImpl(mBody);
    }
}
