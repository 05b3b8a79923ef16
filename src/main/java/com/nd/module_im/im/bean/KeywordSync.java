package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The server's answer to a keyword sync: the whole list (type 0) or the changes since the sequence
 * id asked with (other types).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordSync {
    @JsonProperty("type")
    public int type;
    @JsonProperty("items")
    public List<Keyword> keywords;
}
