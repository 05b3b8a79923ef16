package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * ExamPaperStrategy of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamPaperStrategy implements Serializable {

    /** 0: the session is answered on the paper given by its id. */
    @JsonProperty("type")
    private int type;

    @JsonProperty("paper_id")
    private String paperId;

    public ExamPaperStrategy() {
    }

    public ExamPaperStrategy(int type, String paperId) {
        this.type = type;
        this.paperId = paperId;
    }

    public int getType() {
        return type;
    }

    public String getPaperId() {
        return paperId;
    }

}
