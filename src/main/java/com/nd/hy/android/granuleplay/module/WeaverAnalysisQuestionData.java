/*
 * Serializable holder for one question's analysis data, read from and written back to JSON with
 * Gson: the question id, the user's answer of any shape, and the partial codes.
 */
package com.nd.hy.android.granuleplay.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeaverAnalysisQuestionData implements Serializable {
    @SerializedName("questionId")
    @JsonProperty("questionId")
    public String questionId;
    @SerializedName("userAnswer")
    public Object userAnswer;
    @SerializedName("partials")
    public List<String> partials;
}
