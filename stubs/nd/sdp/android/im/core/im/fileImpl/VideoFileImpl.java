// Stand-in for VideoFileImpl of the maker's IM SDK, absent from the sources: the video file of a message as the UI
// reads it, over the message's video body (url: its dentry id on the content service; local path: the video on
// the device, when it is there).
package nd.sdp.android.im.core.im.fileImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IVideoFile;

public class VideoFileImpl extends SDPFileImpl implements IVideoFile {
    protected VideoMessageBody mBody;

    public VideoFileImpl(VideoMessageBody body) {
        mBody = body;
    }

    /** Length in milliseconds. */
    @SuppressWarnings("unchecked")
    public Long getDuration() { return (long) mBody.getDuration(); }
    @SuppressWarnings("unchecked")
    public TransmitFileType getFileType() { return TransmitFileType.VIDEO; }
    @SuppressWarnings("unchecked")
    public Long getFilesize() { return mBody.getFileSize(); }
    @SuppressWarnings("unchecked")
    public Integer getWidth() { return mBody.getWidth(); }
    @SuppressWarnings("unchecked")
    public Integer getHeight() { return mBody.getHeight(); }
    public String getLocalPath() {
        String path = mBody.getPath();
        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : null;
    }
    public String getMd5() { return mBody.getMd5(); }
    public String getMimeType() { return mBody.getMimeType(); }
    public String getName() { return mBody.getName(); }
    public String getPath() { return mBody.getPath(); }
    public String getUrl() { return mBody.getDentryId(); }
}
