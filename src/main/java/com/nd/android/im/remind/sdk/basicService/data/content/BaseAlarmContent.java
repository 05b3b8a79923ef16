/*
 * Abstract base for alarm content that Jackson serializes polymorphically: the "type" property
 * picks one of five subclasses (text, image, audio, video or file), and every item also carries
 * "mime" and "extension" strings. For example, {"type":"text","mime":...,"content":...} becomes an
 * AlarmContentText. Subclasses set the mime either through the constructor taking pMime or by
 * assigning mMime directly.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Json 转换，根据类型
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = AlarmContentText.class, name = "text"),
        @JsonSubTypes.Type(value = AlarmContentImage.class, name = "image"),
        @JsonSubTypes.Type(value = AlarmContentAudio.class, name = "audio"),
        @JsonSubTypes.Type(value = AlarmContentVideo.class, name = "video"),
        @JsonSubTypes.Type(value = AlarmContentFile.class, name = "file"),
})
public abstract class BaseAlarmContent implements Serializable {

    // Leaves mMime and mExtension at their empty-string defaults.
    public BaseAlarmContent() {

    }

    public BaseAlarmContent(String pMime) {
        this.mMime = pMime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Protected, so subclass constructors can assign it directly. It is serialized as "mime", a
    // property separate from the "type" discriminator.
    @JsonProperty("mime")
    protected String mMime = "";

    // Serialized as "extension" and defaults to empty. Its accessors carry no @JsonIgnore, unlike
    // those of the mime.
    @JsonProperty("extension")
    protected String mExtension = "";


    @JsonIgnore
    public String getMime() {
        return mMime;
    }

    @JsonIgnore
    public void setMime(String pMime) {
        this.mMime = pMime;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String pExtension) {
        this.mExtension = pExtension;
    }
}
