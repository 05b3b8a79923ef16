package com.nd.sdp.courseware.exercisemaster.model.album;

/**
 * A file chosen in the album: its local path and its media type (MediaTypes name in lower case).
 */
public class AlbumInfo {

    private String url;
    private String mediaType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
