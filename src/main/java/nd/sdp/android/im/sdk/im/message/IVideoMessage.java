package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

/**
 * A video message: its video file and its thumbnail picture.
 */
public interface IVideoMessage extends ISDPMessage {
    IPictureFile getThumb();

    IVideoFile getVideoFile();
}
