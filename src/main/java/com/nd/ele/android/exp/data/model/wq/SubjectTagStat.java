/*
 * Read-only count for one tag, holding its name, type, value and a number, plus a nested list of
 * material tags, each a TagStat. With no setters, only Jackson fills the fields.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * SubjectTagStat of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectTagStat implements Serializable {


    @JsonProperty("tag_name")
    private String tagName;

    /**
     * Primitive int, so a response without a number key gives 0.
     */
    @JsonProperty("number")
    private int number;

    @JsonProperty("tag_type")
    private String tagType;

    @JsonProperty("tag_value")
    private String tagValue;

    @JsonProperty("material_tags")
    private List<TagStat> materialTags;

    public SubjectTagStat() {
    }


    public String getTagName() {
        return tagName;
    }

    public int getNumber() {
        return number;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public List<TagStat> getMaterialTags() {
        return materialTags;
    }

}
