/*
 * Gives the UI a video message's file and thumbnail, building each from the body on every call
 * rather than keeping it.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * A video message: its video file and its thumbnail picture over the message's video body.
 */
public class VideoMessageImpl extends SDPMessageImpl<VideoMessageBody> implements IVideoMessage {
    public VideoMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public IPictureFile getThumb() {
        // A body without an image body has no thumbnail, so this returns null instead of wrapping
        // null.
        return mBody.getImageBody() == null ? null : new PictureFileImpl(mBody.getImageBody());
    }

    @Override
    public IVideoFile getVideoFile() {
        // Each call creates a new VideoFileImpl, so two calls give two separate objects over the
        // same body.
        return new VideoFileImpl(mBody);
    }
}
