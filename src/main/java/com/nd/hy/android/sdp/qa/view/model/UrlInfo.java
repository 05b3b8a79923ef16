/*
 * Records one link found in a text: the URL plus its start and end offsets. It can be built
 * directly with the three-argument constructor or read by Jackson.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A link found in a text: the URL and where it starts and ends in the text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UrlInfo implements Serializable {

    @JsonProperty("url")
    private String url;

    /**
     * start and end are kept exactly as given; the caller has to make sure they fit the text they
     * index.
     */
    @JsonProperty("start")
    private int start;

    @JsonProperty("end")
    private int end;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Jackson uses this to create the object before filling url, start and end.
     */
    public UrlInfo() {
    }

    public UrlInfo(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }
}
