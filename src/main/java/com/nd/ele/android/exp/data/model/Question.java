package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * Question of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    @JsonProperty("id")
    private String id;

    /** The question's JSON content (a QTI question for the QTI types), as the server nests it. */
    @JsonProperty("content")
    private Object content;

    @JsonProperty("type")
    private int type;


    public Question() {
    }

    public String getId() {
        return id;
    }

    public Object getContent() {
        return content;
    }

    public int getType() {
        return type;
    }


}
