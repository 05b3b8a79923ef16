package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * OnlineExam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineExam implements Serializable {

    @JsonProperty("show_question_score")
    private boolean showQuestionScore;

    @JsonProperty("name")
    private String name;

    @JsonProperty("id")
    private String id;

    @JsonProperty("exam_area")
    private String examArea;

    @JsonProperty("show_prepare_page")
    private boolean showPreparePage = true;

    @JsonProperty("attachment_name_str")
    private String attachmentNameStr;

    public OnlineExam() {
    }

    public boolean isShowQuestionScore() {
        return showQuestionScore;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getExamArea() {
        return examArea;
    }

    public String getAttachmentNameStr() {
        return attachmentNameStr;
    }

    /**
     * Whether the exam shows its prepare page before the answer (shown unless the server says otherwise).
     */
    public boolean isShowPreparePage() {
        return showPreparePage;
    }
}
