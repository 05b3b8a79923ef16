package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An activity type of the activity configuration: what the type lists, the filters and the publish page show.
 */
public class ActType implements Serializable {

    /**
     * 类型ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 类型名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 类型图标的 dentry ID
     */
    @JsonProperty("photo")
    private String photo;

    public ActType() {
    }

    public ActType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
