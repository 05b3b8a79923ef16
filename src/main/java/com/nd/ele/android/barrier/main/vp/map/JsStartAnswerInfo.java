package com.nd.ele.android.barrier.main.vp.map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the H5 map hands over when a level's answer starts: the level and its exam.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsStartAnswerInfo implements Serializable {

    @JsonProperty("levelId")
    private String levelId;

    @JsonProperty("examId")
    private String examId;

    public String getLevelId() {
        return levelId;
    }

    public String getExamId() {
        return examId;
    }
}
