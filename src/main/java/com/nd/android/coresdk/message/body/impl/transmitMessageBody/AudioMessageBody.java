package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;

/**
 * A voice message ("audio/xml"): the recorded file, uploaded before sending, with its length in seconds.
 */
@XmlSerializable(root = "audio")
public class AudioMessageBody extends FileBody<IMessageFileInfo, AudioMessageBody> {
    public static final String CONTENT_TYPE = "audio/xml";

    @XmlAttribute(name = "dura")
    private int duration;

    public AudioMessageBody() {
        super();
        mContentType = CONTENT_TYPE;
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.AUDIO;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The file's data, and its length as the media player reads it (rounded to seconds; 0 when unreadable). */
    @Override
    public void initFromPath(String path) throws IMCoreException {
        super.initFromPath(path);
        int[] info = IMFileUtils.getMediaInfo(path);
        duration = info == null ? 0 : Math.round(info[0] / 1000f);
    }
}
