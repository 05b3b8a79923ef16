/*
 * Binds the mark_strategy object of an exam to a MarkStrategy, which stays null when absent;
 * ResultUserExamSession reaches it through exam_vo.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Exam {
    @JsonProperty("mark_strategy")
    private MarkStrategy markStrategy;

    public Exam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }
}
