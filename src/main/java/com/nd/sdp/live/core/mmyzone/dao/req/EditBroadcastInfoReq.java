/*
 * Holds the fields sent when a live room is edited, mapped to snake_case JSON keys by Jackson
 * annotations, with unknown keys skipped when reading JSON. Callers fill it through the setters
 * and read it back through the getters, and no method checks or converts a value. The local cover
 * path stays on the object, and is kept through Java serialization because it is not transient,
 * but it is left out of JSON.
 */
package com.nd.sdp.live.core.mmyzone.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 类描述：编辑直播间请求体
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditBroadcastInfoReq implements Serializable {

    /**
     * 直播名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 活动类型
     */
    @JsonProperty("catalog_id")
    private long catalog_id;

    /**
     * 讲师姓名
     */
    @JsonProperty("presenter")
    private String presenter;

    /**
     * 直播简介
     */
    @JsonProperty("summary")
    private String summary;

    /**
     * 直播封面图片的资源id
     */
    @JsonProperty("banner_id")
    private String banner_id;

    /**
     * 是否允许观众连麦
     */
    @JsonProperty("if_guest")
    private long if_guest;

    /**
     * 是否允许观看
     */
    @JsonProperty("if_video")
    private long if_video;

    /**
     * 直播封面本地地址，不参与序列化
     */
    @JsonIgnore
    private String banner_local_path;

    public String getName() {
        return name;
    }

    /**
     * catalog_id is a primitive long, so a value never set reads as 0 rather than null and is
     * still written to JSON.
     */
    public long getCatalog_id() {
        return catalog_id;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getSummary() {
        return summary;
    }

    public String getBanner_id() {
        return banner_id;
    }

    /**
     * if_guest and if_video are long flags rather than booleans, and both default to 0 when never
     * set.
     */
    public long getIf_guest() {
        return if_guest;
    }

    public long getIf_video() {
        return if_video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * banner_id holds the server resource id of the cover, separate from the local file path kept
     * in banner_local_path.
     */
    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setIf_guest(long if_guest) {
        this.if_guest = if_guest;
    }

    public void setIf_video(long if_video) {
        this.if_video = if_video;
    }

    /**
     * Stores the path as given, with no check that the file exists, and it never reaches the
     * request JSON.
     */
    public void setBanner_local_path(String banner_local_path) {
        this.banner_local_path = banner_local_path;
    }

    public String getBanner_local_path() {
        return banner_local_path;
    }
}
