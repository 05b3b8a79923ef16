/*
 * Holds a questionnaire's settings as read from the server. It carries text and cover fields,
 * answer time, chance and close settings, an enabled flag, the organization node and root, a
 * context id, a guest-answer flag and three separate VisibleConfig objects. Jackson fills every
 * field from its key, and the class exposes them only through getters.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.period.VisibleConfig;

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

    /**
     * "cover" and "cover_url" are read into separate fields, and nothing here chooses between
     * them. A caller that picks one must handle it being null while the other is set.
     */
    @JsonProperty("cover")
    private String cover;

    @JsonProperty("description")
    private String description;

    /**
     * answer_time, chance and close_type are ints, so each reads as 0 when its key is absent.
     */
    @JsonProperty("answer_time")
    private int answerTime;

    @JsonProperty("chance")
    private int chance;

    @JsonProperty("close_type")
    private int closeType;

    @JsonProperty("close_rule")
    private CloseRule closeRule;

    @JsonProperty("enabled")
    private boolean enabled;

    /**
     * The organization ids are longs and read as 0 when absent.
     */
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;

    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;

    /**
     * The three VisibleConfig fields come from three different keys and do not depend on each
     * other. Any of them is null when its key is absent.
     */
    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("stat_visible_config")
    private VisibleConfig statVisibleConfig;

    @JsonProperty("user_answer_paper_visible_config")
    private VisibleConfig userAnswerPaperVisibleConfig;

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

    public int getAnswerTime() {
        return answerTime;
    }

    public int getChance() {
        return chance;
    }

    public int getCloseType() {
        return closeType;
    }

    public CloseRule getCloseRule() {
        return closeRule;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public VisibleConfig getStatVisibleConfig() {
        return statVisibleConfig;
    }

    public VisibleConfig getUserAnswerPaperVisibleConfig() {
        return userAnswerPaperVisibleConfig;
    }

    public boolean isGuestAnswer() {
        return guestAnswer;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

}
