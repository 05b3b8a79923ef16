package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;

import java.io.File;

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

    /**
     * The recording on this device; for a received voice, where its download puts it: the user's voice folder,
     * named by its dentry id.
     */
    @Override
    public String getPath() {
        String path = super.getPath();
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(getDentryId())) {
            try {
                path = new File(FilePathManager.getAudioParentPathInSDCardCache(IMSDKGlobalVariable.getContext(),
                        String.valueOf(IMSDKGlobalVariable.getCurrentUid())), getDentryId()).getPath();
            } catch (IMCoreException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /** The file's data, and its length as the media player reads it (rounded to seconds; 0 when unreadable). */
    @Override
    public void initFromPath(String path) throws IMCoreException {
        super.initFromPath(path);
        int[] info = IMFileUtils.getMediaInfo(path);
        duration = info == null ? 0 : Math.round(info[0] / 1000f);
    }
}
