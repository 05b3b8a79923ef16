/*
 * Holds a stored answer to one question as the server returns it: its sub-answers, attachments,
 * time spent, an empty flag and an update time. Sub carries one answer string and a nullable
 * mark_cando flag. Attachment describes one file by id, url and type strings. Apart from Sub's
 * answer, nothing has a setter, so the rest is read-only after Jackson parses it.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UserAnswerInfo of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerInfo implements Serializable {

    @JsonProperty("subs")
    private List<Sub> subs;

    @JsonProperty("question_id")
    private String questionId;

    /**
     * Null rather than empty when the server sends no attachments key.
     */
    @JsonProperty("attachments")
    private List<Attachment> attachments;

    @JsonProperty("cost_seconds")
    private long costSeconds;




    @JsonProperty("empty")
    private boolean empty;

    /**
     * Kept as the raw string the server sends; nothing here parses it into a date or number.
     */
    @JsonProperty("update_time")
    private String updateTime;

    public UserAnswerInfo() {
    }

    public boolean isEmpty() {
        return empty;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public long getCostSeconds() {
        return costSeconds;
    }




    public String getUpdateTime() {
        return updateTime;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {

        @JsonProperty("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }

        /**
         * The only setter in the file, so a sub's answer text is the single value a caller can
         * change after parsing.
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        /**
         * A boxed Boolean, so three states survive parsing: true, false, or null when the key is
         * absent. Unboxing a null into a boolean throws NullPointerException, so check for null
         * first.
         */
        @JsonProperty("mark_cando")
        private Boolean markCando;

        public Boolean isMarkCando() {
            return markCando;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attachment implements Serializable {

        @JsonProperty("id")
        private String id;

        @JsonProperty("url")
        private String url;

        /**
         * A string here, unlike the int type codes of the other models.
         */
        @JsonProperty("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
