package com.nd.sdp.courseware.exerciseupload.model;

/**
 * The format of an attachment's content: the path of a local file, or the content itself in base64.
 */
public enum AttachmentType {
    FORMAT_PATH("path"),
    FORMAT_BASE_64("base64");

    private final String format;

    AttachmentType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
