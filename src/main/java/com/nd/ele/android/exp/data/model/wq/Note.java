/*
 * Holds a note with an open flag, content and an id read from JSON. Unlike the other models,
 * content and id can also be changed after reading, and both setters return the same Note so calls
 * can be chained.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * Note of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Note implements Serializable {

    /**
     * open has no setter, so only a JSON read sets it.
     */
    @JsonProperty("open")
    private boolean open;

    @JsonProperty("content")
    private String content;

    @JsonProperty("id")
    private String id;

    public Note() {
    }

    public boolean isOpen() {
        return open;
    }

    public String getContent() {
        return content;
    }

    public Note setContent(String content) {
        this.content = content;
        return this;
    }

    public String getId() {
        return id;
    }

    public Note setId(String id) {
        this.id = id;
        return this;
    }

}
