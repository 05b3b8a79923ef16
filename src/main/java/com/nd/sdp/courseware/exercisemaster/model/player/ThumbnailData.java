package com.nd.sdp.courseware.exercisemaster.model.player;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request for a thumbnail: the item's id, the picture's url, its media type and the size wanted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThumbnailData {

    @JsonProperty("id")
    private String id;

    @JsonProperty("thumbUrl")
    private String thumbUrl;

    @JsonProperty("mediaType")
    private String mediaType;

    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
