/*
 * Holds the filters, sort keys and paging window of a question query, written to JSON under
 * snake_case keys. The all-arguments constructor sets every field at once. Afterwards only offset
 * can change, so a caller can page through results by moving offset while the other filters stay
 * fixed.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * QuestionQueryParam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionQueryParam implements Serializable {

    @JsonProperty("component")
    private String component;

    @JsonProperty("user_id")
    private String userId;

    /**
     * A boxed Boolean can be null as well as true or false, unlike the primitive offset and limit.
     */
    @JsonProperty("is_mastered")
    private Boolean isMastered;

    @JsonProperty("is_mark_key")
    private Boolean isMarkKey;

    @JsonProperty("question_types")
    private List<Integer> questionTypes;

    @JsonProperty("user_tags")
    private List<TagParam> userTags;

    @JsonProperty("question_tags")
    private List<TagParam> questionTags;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("sort_params")
    private List<SortParam> sortParams;

    /**
     * offset and limit are primitives, so a query made by the no-argument constructor has both at
     * 0.
     */
    @JsonProperty("offset")
    private int offset;

    @JsonProperty("limit")
    private int limit;

    public QuestionQueryParam() {
    }

    public QuestionQueryParam(String component, String userId, Boolean isMastered, Boolean isMarkKey,
                              List<Integer> questionTypes, List<TagParam> userTags, List<TagParam> questionTags,
                              String startTime, String endTime, List<SortParam> sortParams, int offset, int limit) {
        this.component = component;
        this.userId = userId;
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        this.questionTypes = questionTypes;
        this.userTags = userTags;
        this.questionTags = questionTags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sortParams = sortParams;
        this.offset = offset;
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The only setter, so paging moves offset on the same instance: with limit 20, offset 0 asks
     * for the first page and offset 20 for the second.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

}
