/*
 * Holds the marking record for one question of a user's paper, filled by Jackson from JSON. Each
 * snake_case key binds to a private field through @JsonProperty, and since there are no setters,
 * the getters only read what was parsed. Sub and CommentVo entries are nested parts of the same
 * record. Keys absent from the JSON leave Java defaults, so strings and lists come back null and
 * numbers 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserQuestionMark {
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;

    @JsonProperty("create_time")
    private String createTime;

    /**
     * Null when the JSON has no "subs" key, so callers iterating it must check first.
     */
    @JsonProperty("subs")
    private List<Sub> subs;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("remark")
    private String remark;

    @JsonProperty("paper_id")
    private String paperId;

    @JsonProperty("question_id")
    private String questionId;

    /**
     * Parsed as a float, so fractional scores such as 2.5 are kept; a missing key reads as 0f,
     * which can't be told apart from a real zero.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("update_user")
    private long updateUser;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("id")
    private String id;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("status")
    private int status;

    @JsonProperty("addition")
    private String addition;

    /**
     * Declared as ArrayList rather than List, so Jackson builds an ArrayList here; null when
     * "comments" is absent.
     */
    @JsonProperty("comments")
    private ArrayList<CommentVo> comments;

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRemark() {
        return remark;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public float getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public int getStatus() {
        return status;
    }

    public String getAddition() {
        return addition;
    }

    public ArrayList<CommentVo> getComments() {
        return comments;
    }

    /**
     * Result for one response within the question, keyed by responseId; static so Jackson can
     * create it without an enclosing UserQuestionMark.
     */
    public static class Sub {
        @JsonProperty("score")
        private float score;
        @JsonProperty("status")
        private int status;
        @JsonProperty("addition")
        private String addition;
        @JsonProperty("remark")
        private String remark;
        @JsonProperty("response_id")
        private String responseId;

        public Sub() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public float getScore() {
            return score;
        }

        public String getResponseId() {
            return responseId;
        }

        public int getStatus() {
            return status;
        }

        public String getAddition() {
            return addition;
        }

        public String getRemark() {
            return remark;
        }
    }


    /**
     * Serializable, unlike the enclosing class, so a single comment can be written with Java
     * serialization apart from the whole record.
     */
    public static class CommentVo implements Serializable {
        @JsonProperty("content")
        private String content;
        @JsonProperty("type")
        private String type;
        @JsonProperty("url")
        private String url;
        @JsonProperty("extra_info")
        private String extraInfo;

        /**
         * Static, so Jackson neither reads nor writes these; they name the two type strings this
         * class declares.
         */
        public static final String AUDIO = "audio";
        public static final String TEXT = "text";

        public CommentVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Sets only status, leaving every other field at its default.
     */
    public UserQuestionMark(int status) {
        this.status = status;
    }
    /**
     * The no-argument constructor Jackson uses to create an instance before filling its fields.
     */
    public UserQuestionMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
