package nd.sdp.android.im.sdk.im.message;

import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;

/**
 * A voice file for a message: a local one (path) or one already on the content service (md5, dentry id); its
 * length in seconds.
 */
public class MessageAudioInfo implements IMessageFileInfo {
    public String dentryId;
    public int duration;
    public String md5;
    public String mime;
    public String name;
    public String path;
    public long size;

    @Override
    public String getDentryId() {
        return dentryId;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getMime() {
        return mime;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }
}
