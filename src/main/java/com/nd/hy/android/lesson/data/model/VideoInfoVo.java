/*
 * Describes one video resource as it arrives in JSON. Jackson binds the snake_case keys to fields,
 * including nested lists of file variants, subtitles, attachments, URLs and exam break points. The
 * class extends DBFlow's BaseModel. Each of the two nested value types carries a TypeConverter
 * that turns a list of itself into one String for storage and back again through ConvertUtils.
 * Four id fields have no annotation and are not tied to any snake_case key.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.nd.hy.android.lesson.data.serializable.AttachmentVo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 视频信息实体类
 */
public class VideoInfoVo extends BaseModel {

    /**
     * A plain String, and no format is checked on input.
     */
    @JsonProperty("uuid")
    private String uuid;                    // "uuid": "8d67f3bc-f653-4894-8b1e-3dcfad5d57a5"

    @JsonProperty("title")
    private String title;                  // "title": "5.5有源和无源单端口.mp4"

    /**
     * Kept as a raw int code, with no enum mapping it here.
     */
    @JsonProperty("type")
    private int type;                        // "type": 3

    /**
     * The trailing examples show some ints quoted, as "0" or "16"; Jackson's default settings
     * coerce such numeric strings into the int fields.
     */
    @JsonProperty("default_audio_index")
    private int defaultAudioIndex;         // "default_audio_index": "0"

    /**
     * A bare int, and the meaning of each value is not defined in this class.
     */
    @JsonProperty("resource_status")
    private int resourceStatus;           // "resource_status": "4"

    /**
     * A whole-number int here, while each VideoFileVo keeps its own duration as a double.
     */
    @JsonProperty("duration")
    private int duration;                  // "duration": "16"

    /**
     * Stays 0 when current_pos is missing.
     */
    @JsonProperty("current_pos")
    private int currentPos;                  // "current_pos": "16"

    /**
     * False when the drawable key is missing.
     */
    @JsonProperty("drawable")
    private boolean isDrawable;

    /**
     * Kept apart from current_pos, with its own key and accessors.
     */
    @JsonProperty("drawable_pos")
    private int drawablePos;              // "drawable_pos": "16"

    /**
     * A String that is null when the JSON omits front_cover_url.
     */
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    /**
     * Linked ids stay as opaque strings, and nothing here checks that they resolve.
     */
    @JsonProperty("link_document_id")
    private String linkDocumentId;     // "link_document_id": ""de0ad4d5-430d-4ac5-99ef-bb0730278c02""

    @JsonProperty("link_word_id")
    private String linkWordId;            // "link_word_id": "11111111"

    /**
     * Each list is stored as Jackson builds it and stays null, not empty, when its key is missing,
     * so readers must check for null.
     */
    @JsonProperty("files")
    private List<VideoFileVo> files;            // "files": [{}]

    /**
     * Each entry carries a title, a url and an is_default flag, as described in VideoSubTitleVo
     * below.
     */
    @JsonProperty("subtitles")
    private List<VideoSubTitleVo> subtitles;        // "subtitles": [{}]

    @JsonProperty("attachments")
    private List<AttachmentVo> attachments;    // "attachments": [{}]

    /**
     * The element type VideoUrlVo is declared outside this class, and the example shows the key
     * can arrive as an empty array.
     */
    @JsonProperty("urls")
    private List<VideoUrlVo> urls;            // "urls": []

    private String resourceId;

    private String lessonId;

    private String userId;

    private String businessCourseId;

    /**
     * The only constructor, and the no-argument one that Jackson uses to create instances.
     */
    public VideoInfoVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared after the constructor, but Jackson binds fields by key and not by position, so the
     * order has no effect.
     */
    @JsonProperty("video_report_status")
    private int videoReportStatus;            //视频上报状态

    /**
     * Kept as a bare int, with no unit fixed in this class.
     */
    @JsonProperty("video_report_interval")
    private int videoReportInterval;                //视频上报区间

    /**
     * A raw HashMap, so Jackson fills it with untyped values: nested objects become maps, arrays
     * become lists, and numbers become Integer, Long or Double as they fit.
     */
    @JsonProperty("break_exam_result")
    private HashMap breakExamResult;

    /**
     * Break points as BreakPointContentVo elements, null rather than empty when the key is
     * missing.
     */
    @JsonProperty("exam_points")
    private List<BreakPointContentVo> examPoints;       //断点列表

    public int getVideoReportStatus() {
        return videoReportStatus;
    }

    public void setVideoReportStatus(int videoReportStatus) {
        this.videoReportStatus = videoReportStatus;
    }

    public int getVideoReportInterval() {
        return videoReportInterval;
    }

    public void setVideoReportInterval(int videoReportInterval) {
        this.videoReportInterval = videoReportInterval;
    }

    /**
     * Returns the raw map, so callers must cast keys and values themselves.
     */
    public HashMap getBreakExamResult() {
        return breakExamResult;
    }

    public void setBreakExamResult(HashMap breakExamResult) {
        this.breakExamResult = breakExamResult;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this
     * object.
     */
    public List<BreakPointContentVo> getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(List<BreakPointContentVo> examPoints) {
        this.examPoints = examPoints;
    }

    /**
     * One encoded file variant taken from the files array, Serializable so that lists of it can
     * pass through Java object streams.
     */
    public static class VideoFileVo implements Serializable {

        @JsonProperty("type")
        private String type;                 // "type": "flv"

        /**
         * A long, so sizes above the int limit still fit; the example value is 2438148.
         */
        @JsonProperty("size")
        private long size;              // "size":"2438148"

        @JsonProperty("quality")
        private String quality;          // "quality": "normal"

        /**
         * Quoted JSON numbers such as "0" still bind here, as with the outer int fields.
         */
        @JsonProperty("audio_index")
        private int audioIndex;       // "audio_index": "0"

        @JsonProperty("audio_title")
        private String audioTitle;          // "audio_title": "原始"

        @JsonProperty("audio_language")
        private String audioLanguage;          // "audio_language": "chi"

        /**
         * Quoted decimals like the example still bind to this double under Jackson's default
         * coercion.
         */
        @JsonProperty("duration")
        private double duration;                   // "duration": "56.666667"

        public VideoFileVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        /**
         * A DBFlow TypeConverter that stores a whole List<VideoFileVo> as one String value.
         * getDBValue turns the list into a String and getModelValue parses it back, and both go
         * through ConvertUtils so the two directions stay in step.
         */
        public static class VideoFileVoListConverter extends TypeConverter<String, List<VideoFileVo>> {

            public VideoFileVoListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<VideoFileVo> model) {
                // Has no null check, so a null list goes straight to ConvertUtils.
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<VideoFileVo> getModelValue(String data) {
                // The element class is passed in because generic types are erased at runtime;
                // without it, the helper could not know to build VideoFileVo items.
                return ConvertUtils.getModelListValue(data, VideoFileVo.class);
            }
        }

    }

    /**
     * One subtitle track from the subtitles array, with a display title, a url and an is_default
     * flag.
     */
    public static class VideoSubTitleVo implements Serializable {

        @JsonProperty("title")
        private String title;                 // "title": "简体"

        @JsonProperty("url")
        private String url;

        /**
         * Quoted booleans like the example "true" bind under Jackson's default coercion, and the
         * value is false when the key is absent.
         */
        @JsonProperty("is_default")
        private boolean isDefault;          // "is_default": "true"

        public VideoSubTitleVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Follows the same pattern as the file-list converter, with VideoSubTitleVo as the element
         * class handed to ConvertUtils.
         */
        public static class VideoSubTitleVoListConverter extends TypeConverter<String, List<VideoSubTitleVo>> {

            public VideoSubTitleVoListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<VideoSubTitleVo> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<VideoSubTitleVo> getModelValue(String data) {
                // The class argument fixes the element type of the rebuilt list.
                return ConvertUtils.getModelListValue(data, VideoSubTitleVo.class);
            }
        }

    }

    /**
     * These accessors for the unannotated ids are what Jackson's default detection sees, and each
     * value is null until set.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDefaultAudioIndex() {
        return defaultAudioIndex;
    }

    public void setDefaultAudioIndex(int defaultAudioIndex) {
        this.defaultAudioIndex = defaultAudioIndex;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    /**
     * Returns the stored list reference, so callers that add or remove entries change this
     * object's list.
     */
    public List<VideoFileVo> getFiles() {
        return files;
    }

    /**
     * Stores the given list as is, so passing null makes getFiles return null.
     */
    public void setFiles(List<VideoFileVo> files) {
        this.files = files;
    }

    public List<VideoSubTitleVo> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<VideoSubTitleVo> subtitles) {
        this.subtitles = subtitles;
    }

    public List<AttachmentVo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVo> attachments) {
        this.attachments = attachments;
    }


    /**
     * Null when urls was absent, while an empty JSON array gives an empty list instead.
     */
    public List<VideoUrlVo> getUrls() {
        return urls;
    }

    public void setUrls(List<VideoUrlVo> urls) {
        this.urls = urls;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Returns false until the value is set or parsed as true.
     */
    public boolean getIsDrawable() {
        return isDrawable;
    }

    public void setIsDrawable(boolean drawable) {
        isDrawable = drawable;
    }

    public int getDrawablePos() {
        return drawablePos;
    }

    public void setDrawablePos(int drawablePos) {
        this.drawablePos = drawablePos;
    }

    /**
     * Like the other unannotated ids, this is null until a caller sets it.
     */
    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

}
