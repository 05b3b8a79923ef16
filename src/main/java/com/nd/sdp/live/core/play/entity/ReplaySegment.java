/*
 * A serializable record of one replay segment read from JSON: ids, title, play and banner URLs,
 * duration, creation time and type. The nested SegmentType enum holds the lower-case strings clip
 * and full.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (ReplaySegment).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegment implements Serializable {

    private String replay_id;
    /**
     * The segment id is numeric while replay_id stays a string.
     */
    private long segment_id;
    private String title;
    private String url;
    private String banner_url;
    /**
     * Duration as a long; this class sets no unit for it.
     */
    private long duration;
    /**
     * Creation time kept as the raw string the server sends, not parsed.
     */
    private String create_time;
    /**
     * Raw type string; SegmentType.getValue gives the strings it can be matched against.
     */
    private String type;
    /**
     * bannerPath is a separate field from banner_url; neither is derived from the other here.
     */
    private String bannerPath;

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public long getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(long segment_id) {
        this.segment_id = segment_id;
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

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    /** Kinds of a replay segment: a clip cut from the replay, or the whole replay. */
    public enum SegmentType {
        CLIP("clip"),
        FULL("full");

        private final String value;

        SegmentType(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, so CLIP gives "clip"; compare type with this rather than with
         * name(), which gives upper case "CLIP".
         */
        public String getValue() {
            return value;
        }
    }
}
