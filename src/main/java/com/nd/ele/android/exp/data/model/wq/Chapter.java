/*
 * One node of a chapter tree: an id, a title and a list of child chapters of the same type, so
 * Jackson reads the whole tree in one pass. When "children" is absent the list is null rather than
 * empty, so recursive walks must check it before iterating.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * Chapter of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chapter implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("children")
    private List<Chapter> children;

    public Chapter() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Chapter> getChildren() {
        return children;
    }

}
