// Stand-in for AudioFileImpl of the maker's IM SDK, absent from the sources: the voice file of a message as the UI
// reads it, over the message's audio body (url: its dentry id on the content service; local path: the recording on
// the device, when it is there).
package nd.sdp.android.im.core.im.fileImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioMessageBody;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;

public class AudioFileImpl extends SDPFileImpl implements IAudioFile {
    protected AudioMessageBody mBody;

    public AudioFileImpl(AudioMessageBody body) {
        mBody = body;
    }

    /** Length in seconds. */
    @SuppressWarnings("unchecked")
    public Long getDuration() { return (long) mBody.getDuration(); }
    @SuppressWarnings("unchecked")
    public TransmitFileType getFileType() { return TransmitFileType.AUDIO; }
    @SuppressWarnings("unchecked")
    public Long getFilesize() { return mBody.getFileSize(); }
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
