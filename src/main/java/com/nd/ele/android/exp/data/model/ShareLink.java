/*
 * Holds two sharing links, web_link and cmp_link, as plain strings from JSON. Either is null when
 * absent, and the class offers no way to change them after parsing.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * ShareLink of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLink implements Serializable {

    @JsonProperty("web_link")
    private String webLink;

    @JsonProperty("cmp_link")
    private String cmpLink;

    public ShareLink() {
    }

    public String getWebLink() {
        return webLink;
    }

    public String getCmpLink() {
        return cmpLink;
    }

}
