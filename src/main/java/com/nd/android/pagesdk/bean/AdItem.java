/*
 * Serializable bean for one ad entry, filled by Jackson from the JSON keys id, title, image and
 * target_uri; AdSimple holds a list of these.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一条广告
 */
public class AdItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("image")
    private String image;

    /**
     * The annotation ties the snake-case JSON key to the camel-case field, so the field can be
     * renamed freely but changing the annotation breaks parsing.
     */
    @JsonProperty("target_uri")
    private String targetUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }
}
