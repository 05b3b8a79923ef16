package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlObject;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

/**
 * A video message ("video/xml"): the video file (this body's own file attributes, with its length and size in
 * pixels) and its thumbnail picture (child "img"); the thumbnail is uploaded first, then the video.
 */
@XmlSerializable(root = "video")
public class VideoMessageBody extends FileBody<MessageVideoInfo, VideoMessageBody> {
    public static final String CONTENT_TYPE = "video/xml";

    @XmlAttribute(name = "dura")
    private int duration;
    @XmlAttribute(name = "width")
    private int width;
    @XmlAttribute(name = "height")
    private int height;
    @XmlObject(tag = "img")
    private ImageBody img;

    public VideoMessageBody() {
        super();
        mContentType = CONTENT_TYPE;
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.VIDEO;
    }

    /** The thumbnail. */
    public ImageBody getImageBody() {
        return img;
    }

    public void setImageBody(ImageBody img) {
        this.img = img;
    }

    /** The video file. */
    public VideoMessageBody getVideoBody() {
        return this;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    /** Length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The video's file data, with its length and size as the media player reads them. */
    @Override
    public void initFromPath(String path) throws IMCoreException {
        super.initFromPath(path);
        int[] info = IMFileUtils.getMediaInfo(path);
        if (info != null) {
            duration = info[0];
            width = info[1];
            height = info[2];
        }
    }

    /** The video's file data of the info, with its length and size. */
    @Override
    public void initFromInfo(MessageVideoInfo info) throws IMCoreException {
        super.initFromInfo(info);
        if (duration == 0) {
            duration = info.duration;
            width = info.width;
            height = info.height;
        }
    }

    /** The thumbnail until it is on the content service, then the video (compressed once first, when marked so). */
    @Override
    public IFile getUploadFile() {
        if (img != null && TextUtils.isEmpty(img.getDentryId())) {
            return img;
        }
        if (needCompress && !isUploadSuccess()) {
            File out = new CompressCallbackImpl().compressVideoFile(mPath, new File(IMSDKGlobalVariable.getContext()
                    .getCacheDir(), "compressed_" + new File(mPath).getName()).getPath());
            if (out != null) {
                IMFileUtils.initIMFileData(this, out);
            }
            needCompress = false;
        }
        return this;
    }

    @Override
    protected boolean isAllUpload() {
        return (img == null || !TextUtils.isEmpty(img.getDentryId())) && !TextUtils.isEmpty(getDentryId());
    }

    /** The thumbnail's local path is kept as the message's "thumb_local_path" ext. */
    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        String path = message.getExtValue("thumb_local_path");
        if (img != null && !TextUtils.isEmpty(path)) {
            img.setPath(path);
        }
    }
}
