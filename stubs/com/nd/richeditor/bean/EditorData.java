// Stand-in for the rich editor SDK's content bean (absent from the sources): one block of the edited content, a
// text, a picture or a voice in the content service.
package com.nd.richeditor.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EditorData {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMG = "img";
    public static final String TYPE_AUDIO = "audio";

    @JsonProperty("type")
    private String type;
    @JsonProperty("content")
    private String content;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("width")
    private String width;
    @JsonProperty("height")
    private String height;
    @JsonProperty("size")
    private String size;
    @JsonProperty("duration")
    private String duration;

    public static EditorData createText(String content) {
        EditorData data = new EditorData();
        data.type = TYPE_TEXT;
        data.content = content;
        return data;
    }

    public static EditorData createImg(String dentryId, String mime, String width, String height, String size) {
        EditorData data = new EditorData();
        data.type = TYPE_IMG;
        data.dentryId = dentryId;
        data.mime = mime;
        data.width = width;
        data.height = height;
        data.size = size;
        return data;
    }

    public static EditorData createAudio(String dentryId, String duration) {
        EditorData data = new EditorData();
        data.type = TYPE_AUDIO;
        data.dentryId = dentryId;
        data.duration = duration;
        return data;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getMime() {
        return mime;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}
