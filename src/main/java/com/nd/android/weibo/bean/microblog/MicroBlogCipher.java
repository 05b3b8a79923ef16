/*
 * Holds the full, unhidden data of a microblog as plain strings that Jackson binds from JSON. Each
 * field maps to a snake_case key through @JsonProperty, and the getters and setters do no checks,
 * so any key absent from the JSON leaves its field null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The whole of a microblog with a hidden part: the full text and the attachments that the public
 * microblog leaves out or covers.
 */
public class MicroBlogCipher extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private String content;

    @JsonProperty("article")
    private String article;

    /**
     * The Java name imageList differs from the JSON key image. The getter and setter still bind to
     * that key because they share the field's name.
     */
    @JsonProperty("image")
    private String imageList;

    @JsonProperty("audio_id")
    private String audioId;

    /**
     * This class keys the video id as vcr_id, whereas MicroblogInfo and MicroblogPublishInfo use
     * video_id.
     */
    @JsonProperty("vcr_id")
    private String vcrId;

    @JsonProperty("category")
    private String category;

    @JsonProperty("addition")
    private String addition;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getVcrId() {
        return vcrId;
    }

    public void setVcrId(String vcrId) {
        this.vcrId = vcrId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }
}
