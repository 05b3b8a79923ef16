package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * QuestionnaireVo of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionnaireVo implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("description")
    private String description;

    @JsonProperty("answer_time")
    private String answerTime;

    @JsonProperty("chance")
    private String chance;

    @JsonProperty("close_type")
    private int closeType;

    @JsonProperty("close_rule")
    private String closeRule;

    @JsonProperty("enabled")
    private boolean enabled;

    @JsonProperty("affiliated_org_node")
    private String affiliatedOrgNode;

    @JsonProperty("affiliated_org_root")
    private String affiliatedOrgRoot;

    @JsonProperty("visible_config")
    private String visibleConfig;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("stat_visible_config")
    private String statVisibleConfig;

    @JsonProperty("user_answer_paper_visible_config")
    private String userAnswerPaperVisibleConfig;

    @JsonProperty("guest_answer")
    private boolean guestAnswer;

    @JsonProperty("cover_url")
    private String coverUrl;

    public QuestionnaireVo() {
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getChance() {
        return chance;
    }

    public int getCloseType() {
        return closeType;
    }

    public String getCloseRule() {
        return closeRule;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public String getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public String getVisibleConfig() {
        return visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public String getStatVisibleConfig() {
        return statVisibleConfig;
    }

    public String getUserAnswerPaperVisibleConfig() {
        return userAnswerPaperVisibleConfig;
    }

    public boolean isGuestAnswer() {
        return guestAnswer;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

}
