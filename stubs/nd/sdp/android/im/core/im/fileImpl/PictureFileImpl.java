// Stand-in for PictureFileImpl of the maker's IM SDK, absent from the sources: a picture of a message as the UI
// reads it, over the message's picture body (url: the picture's dentry id on the content service; local path:
// the picture's file on the device, when it is there).
package nd.sdp.android.im.core.im.fileImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    protected ImageBody mBody;

    public PictureFileImpl() {
        this(new ImageBody());
    }

    public PictureFileImpl(ImageBody body) {
        mBody = body;
    }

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
    public java.lang.String getUrl() { return mBody.getDentryId(); }
    /** The picture was sent in its original size (not compressed before its upload). */
    public boolean isFullImage() { return !mBody.isNeedCompress(); }
}
