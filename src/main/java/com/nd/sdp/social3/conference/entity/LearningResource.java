/*
 * Describes one learning resource read from JSON: an id, a cover, a title and a brief, plus
 * separate download and link URLs for web and mobile. Every field is a plain string mapped by its
 * Jackson key. There is no custom logic, so each value is exactly what was sent, or null when its
 * key is absent.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class LearningResource implements Serializable {

    /**
     * The JSON key is resource_id, but the field and its accessors use id.
     */
    @JsonProperty("resource_id")
    private String id;
    /**
     * cover_url maps here, so the value is a URL string rather than image data.
     */
    @JsonProperty("cover_url")
    private String cover;
    @JsonProperty("title")
    private String title;
    @JsonProperty("brief")
    private String brief;
    @JsonProperty("download_desc")
    private String downloadDesc;
    /**
     * Web and mobile download URLs come from separate keys, and nothing here falls back from one
     * to the other when one is null.
     */
    @JsonProperty("download_url_web")
    private String downloadUrlWeb;
    @JsonProperty("download_url_mobile")
    private String downloadUrlMobile;
    /**
     * Link URLs follow the same split: the web and mobile values are independent and have no
     * fallback.
     */
    @JsonProperty("link_url_web")
    private String linkUrlWeb;
    @JsonProperty("link_url_mobile")
    private String linkUrlMobile;

    public LearningResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public String getDownloadUrlWeb() {
        return downloadUrlWeb;
    }

    public void setDownloadUrlWeb(String downloadUrlWeb) {
        this.downloadUrlWeb = downloadUrlWeb;
    }

    public String getDownloadUrlMobile() {
        return downloadUrlMobile;
    }

    public void setDownloadUrlMobile(String downloadUrlMobile) {
        this.downloadUrlMobile = downloadUrlMobile;
    }

    public String getLinkUrlWeb() {
        return linkUrlWeb;
    }

    public void setLinkUrlWeb(String linkUrlWeb) {
        this.linkUrlWeb = linkUrlWeb;
    }

    public String getLinkUrlMobile() {
        return linkUrlMobile;
    }

    public void setLinkUrlMobile(String linkUrlMobile) {
        this.linkUrlMobile = linkUrlMobile;
    }
}
