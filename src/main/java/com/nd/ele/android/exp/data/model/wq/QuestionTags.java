/*
 * Holds the wrong-question statistics that WqGatewayService.getWrongQuestionsStat emits: five
 * lists read from JSON under their @JsonProperty names and exposed only through getters. Any list
 * whose key is absent stays null.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class QuestionTags implements Serializable {

    /**
     * The subject list alone uses SubjectTagStat; every other list uses TagStat.
     */
    @JsonProperty("subject_tags")
    private List<SubjectTagStat> subjectTags;

    @JsonProperty("course_tags")
    private List<TagStat> courseTags;

    @JsonProperty("online_exam_tags")
    private List<TagStat> onlineExamTags;

    @JsonProperty("question_types")
    private List<TagStat> questionTypes;

    /**
     * Read from wrong_reason_tags but named reasonTags here, so getReasonTags is its getter.
     */
    @JsonProperty("wrong_reason_tags")
    private List<TagStat> reasonTags;

    public QuestionTags() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SubjectTagStat> getSubjectTags() {
        return subjectTags;
    }

    public List<TagStat> getCourseTags() {
        return courseTags;
    }

    public List<TagStat> getOnlineExamTags() {
        return onlineExamTags;
    }

    public List<TagStat> getQuestionTypes() {
        return questionTypes;
    }

    public List<TagStat> getReasonTags() {
        return reasonTags;
    }
}
