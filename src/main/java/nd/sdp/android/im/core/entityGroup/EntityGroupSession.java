/*
 * Carries an entity group's file-transfer session: a session string plus separate upload paths for
 * audio, images, video and other files, all bound from JSON. getPath(SDPFileImpl) picks one of
 * these paths by the file's runtime type, while the no-argument getPath from ISession gives only
 * the generic file path. Two instances are equal when they share a non-null session string, and
 * the hash code follows the same value.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

public class EntityGroupSession implements ISession{
    @JsonProperty("audio_path")
    private String audioPath;
    @JsonProperty("img_path")
    private String imgPath;
    @JsonProperty("file_path")
    private String filePath;
    @JsonProperty("video_path")
    private String videoPath;
    @JsonProperty("session")
    private String session;

    public EntityGroupSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instanceof checks run in order, so an object matching several branches takes the first.
     * VideoThumb is tested before PictureFileImpl, so an object of both types gets the video path.
     * Thumbnails share the video path with videos. Any other type, including null, falls to the
     * generic file path.
     */
    public String getPath(SDPFileImpl fileStruct){
        if (fileStruct instanceof AudioFileImpl) {
            return audioPath;
        } else if (fileStruct instanceof VideoThumb) {
            return videoPath;
        } else if (fileStruct instanceof PictureFileImpl) {
            return imgPath;
        } else if (fileStruct instanceof VideoFileImpl) {
            return videoPath;
        } else {
            return filePath;
        }
    }

    public String getAudio_path() {
        return audioPath;
    }

    public void setAudio_path(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getImg_path() {
        return imgPath;
    }

    public void setImg_path(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFile_path() {
        return filePath;
    }

    public void setFile_path(String filePath) {
        this.filePath = filePath;
    }

    public String getVideo_path() {
        return videoPath;
    }

    public void setVideo_path(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String getSession() {
        return session;
    }

    /**
     * Ignores the per-type paths and always gives the generic file path. Use getPath(SDPFileImpl)
     * to get the path that matches a file's kind.
     */
    @Override
    public String getPath() {
        return filePath;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EntityGroupSession) {
            EntityGroupSession temp = (EntityGroupSession) o;
            // Equality requires a non-null session on the other object, so an instance whose
            // session is null equals no object.
            return temp.getSession() != null && temp.getSession().equals(getSession());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With a null session this falls back to the identity hash, which fits such instances
        // matching nothing under equals.
        return getSession() != null ? getSession().hashCode() : super.hashCode();
    }
}
