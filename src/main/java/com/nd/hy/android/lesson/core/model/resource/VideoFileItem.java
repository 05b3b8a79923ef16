/*
 * Describes one playable media file: a type code held as a string, an int quality, its size, its
 * duration, its list of URL entries, and an audio track index and language. Getters and setters
 * store and return values unchanged, and the lists are kept by reference.
 */
package com.nd.hy.android.lesson.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class VideoFileItem implements Serializable {

    /**
     * mType is a String, so compare getType() with these codes using equals, not ==.
     */
    public static final String TYPE_FLASH = "1";
    public static final String TYPE_MP4 = "2";
    public static final String TYPE_MP3 = "3";//音频

    public static final String QUALITY_SMOOTH = "";
    public static final String QUALITY_STANDARD = "";
    public static final String QUALITY_HIGHDEFINITION = "";
    public static final String QUALITY_ULTRADEFINITION = "";
    public static final String QUALITY_DEFAULT = "";
    String mType;
    int mQuality;
    long mFileSize;
    long mDuration;
    List<VideoUrlItem> mUrls;

    int mAudioIndex;
    String mAudioLanguage;

    public VideoFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills type, quality, duration and URLs, keeping the list by reference; file size, audio
     * index and audio language keep their defaults of 0, 0 and null until their setters run.
     */
    public VideoFileItem(String type, int quality, long duration,
                         List<VideoUrlItem> url) {
        mType = type;
        mQuality = quality;
        mDuration = duration;
        mUrls = url;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public int getQuality() {
        return mQuality;
    }

    public void setQuality(int quality) {
        this.mQuality = quality;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public List<VideoUrlItem> getUrls() {
        return mUrls;
    }

    public void setUrls(List<VideoUrlItem> urls) {
        this.mUrls = urls;
    }

    public int getAudioIndex() {
        return mAudioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.mAudioIndex = audioIndex;
    }

    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.mAudioLanguage = audioLanguage;
    }
}
