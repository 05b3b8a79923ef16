package com.nd.hy.android.lesson.core.model.resource;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Describes a video resource of a course as the player and its plug-ins read it from the player's arguments
 * (key VideoResource.class.getSimpleName()): its encodings, the document played beside it, its subtitles, the
 * exercise words and break-point exams, and the extra data holding its report and skip rules.
 */
public class VideoResource implements Serializable {

    String mVideoId;
    String mTitle;
    String mCoverUrl;
    long mDuration;//视频时长，秒
    List<VideoFileItem> mFileItems;
    List<VideoSubtitleItem> mSubtitleItems;
    VideoDocument mVideoDocument;
    VideoWord mVideoWord;
    List<BreakPointContentVo> mExamPoints;
    /**
     * The break-point exams already answered: question time (seconds, as a String) to whether it passed.
     */
    HashMap<String, Boolean> mBreakExamResult;
    ExtendData mExData;

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public List<VideoFileItem> getFileItems() {
        return mFileItems;
    }

    public void setFileItems(List<VideoFileItem> fileItems) {
        mFileItems = fileItems;
    }

    public List<VideoSubtitleItem> getSubtitleItems() {
        return mSubtitleItems;
    }

    public void setSubtitleItems(List<VideoSubtitleItem> subtitleItems) {
        mSubtitleItems = subtitleItems;
    }

    public VideoDocument getVideoDocument() {
        return mVideoDocument;
    }

    public void setVideoDocument(VideoDocument videoDocument) {
        mVideoDocument = videoDocument;
    }

    public VideoWord getVideoWord() {
        return mVideoWord;
    }

    public void setVideoWord(VideoWord videoWord) {
        mVideoWord = videoWord;
    }

    public List<BreakPointContentVo> getExamPoints() {
        return mExamPoints;
    }

    public void setExamPoints(List<BreakPointContentVo> examPoints) {
        mExamPoints = examPoints;
    }

    public HashMap<String, Boolean> getBreakExamResult() {
        return mBreakExamResult;
    }

    public void setBreakExamResult(HashMap<String, Boolean> breakExamResult) {
        mBreakExamResult = breakExamResult;
    }

    /**
     * Never null: the report rule ("video_report_status", "video_report_interval") and the skip rule
     * ("videoresource_drawable", "videoresource_drawable_pos") are read and written here.
     */
    public ExtendData getExData() {
        if (mExData == null) {
            mExData = new ExtendData();
        }
        return mExData;
    }

    public void setExData(ExtendData exData) {
        mExData = exData;
    }
}
