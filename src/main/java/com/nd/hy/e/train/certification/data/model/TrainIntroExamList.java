/*
 * Holds one page of a train's exams decoded from JSON: the items key fills the exams list and
 * total is read as is. Unknown keys are skipped, and absent keys leave total 0 and exams null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a train's exams.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainIntroExamList implements Serializable {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<TrainIntroExam> exams;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TrainIntroExam> getExams() {
        return exams;
    }

    public void setExams(List<TrainIntroExam> exams) {
        this.exams = exams;
    }


}
