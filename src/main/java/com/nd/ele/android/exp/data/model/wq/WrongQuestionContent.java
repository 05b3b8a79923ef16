/*
 * Everything the server returns for one wrong question: its user tags, question content and
 * wrong-question state, the user's answer and question mark, a source string and a note, each
 * exposed by a getter. Jackson maps the nested objects from the same JSON. Any key the response
 * omits leaves its field null.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.UserAnswerInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * WrongQuestionContent of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestionContent implements Serializable {

    @JsonProperty("user_tags")
    private List<UserTag> userTags;

    @JsonProperty("question_content")
    private QuestionContent questionContent;

    @JsonProperty("wrong_question")
    private WrongQuestion wrongQuestion;

    @JsonProperty("user_answer_info")
    private UserAnswerInfo userAnswerInfo;

    /**
     * The full name is used instead of an import; the class sits in the parent model package, like
     * UserAnswerInfo.
     */
    @JsonProperty("user_question_mark")
    private com.nd.ele.android.exp.data.model.UserQuestionMark userQuestionMark;

    @JsonProperty("source")
    private String source;

    /**
     * Note is not imported, so it resolves to a class in this wq package.
     */
    @JsonProperty("note")
    private Note note;

    public WrongQuestionContent() {
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public WrongQuestion getWrongQuestion() {
        return wrongQuestion;
    }

    public UserAnswerInfo getUserAnswerInfo() {
        return userAnswerInfo;
    }

    public com.nd.ele.android.exp.data.model.UserQuestionMark getUserQuestionMark() {
        return userQuestionMark;
    }

    public String getSource() {
        return source;
    }

    public Note getNote() {
        return note;
    }

}
