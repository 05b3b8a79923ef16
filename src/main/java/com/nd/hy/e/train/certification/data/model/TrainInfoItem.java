/*
 * A train entry of a list, read by Jackson from id, title and cover_url with other keys ignored,
 * and saved through DBFlow's BaseModel into a table keyed by id.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A train of a train list (table TrainInfoItem).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainInfoItem extends BaseModel implements Serializable {

    /**
     * The table's primary key, and rows are looked up by this id.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    /**
     * Maps cover_url, and is stored in the coverUrl column.
     */
    @JsonProperty("cover_url")
    private String coverUrl;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
