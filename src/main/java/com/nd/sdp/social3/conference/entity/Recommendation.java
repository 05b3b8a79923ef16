/*
 * Binds one picture-and-link pair from JSON by the keys on its fields, using the empty
 * constructor. The url_mobile key maps to urlMobile, and either string stays null when absent.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A recommended link: its picture and mobile address.
 */
public class Recommendation implements Serializable {

    @JsonProperty("image")
    private String image;

    @JsonProperty("url_mobile")
    private String urlMobile;

    public Recommendation() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }
}
