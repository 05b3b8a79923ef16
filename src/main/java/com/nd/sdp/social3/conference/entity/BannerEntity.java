package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A banner of the activity list. Link type 0 opens the activity actId; any other type opens url.
 */
public class BannerEntity implements Serializable {

    /**
     * 轮播图 dentry ID
     */
    @JsonProperty("photo")
    private String photo;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 链接类型：0 活动详情，其它 url
     */
    @JsonProperty("link_type")
    private int linkType;

    /**
     * 活动ID
     */
    @JsonProperty("activity_id")
    private String actId;

    /**
     * 链接地址
     */
    @JsonProperty("url")
    private String url;

    public BannerEntity() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
