/*
 * Pairs a WrongQuestion with its user tags flattened into one comma-separated string. Either
 * setUserTags overload fills that string; the list overload builds it from each tag's value.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * WrongQuestionInfo of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestionInfo implements Serializable {


    @JsonProperty("wrong_question")
    private WrongQuestion wrongQuestion;

    @JsonProperty("user_tags")
    private String userTags;

    public WrongQuestionInfo() {
    }


    public WrongQuestion getWrongQuestion() {
        return wrongQuestion;
    }

    public WrongQuestionInfo setWrongQuestion(WrongQuestion wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
        return this;
    }

    public String getUserTags() {
        return userTags;
    }

    public WrongQuestionInfo setUserTags(String userTags) {
        this.userTags = userTags;
        return this;
    }

    /**
     * Keeps the tags' values, separated by commas.
     */
    public WrongQuestionInfo setUserTags(java.util.List<UserTag> userTags) {
        // The builder starts empty, so a null list, an empty list, or one whose tags all lack
        // values sets userTags to the empty string rather than null.
        StringBuilder builder = new StringBuilder();
        if (userTags != null) {
            for (UserTag userTag : userTags) {
                // Null tags and tags without a value are skipped, so they leave no empty entries
                // between commas.
                if (userTag == null || userTag.getTagValue() == null) {
                    continue;
                }
                // A comma goes before every kept value except the first: values "a", null and "b"
                // give "a,b".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(userTag.getTagValue());
            }
        }
        this.userTags = builder.toString();
        return this;
    }

}
