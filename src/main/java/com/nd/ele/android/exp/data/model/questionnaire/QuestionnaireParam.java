/*
 * Request body that QuestionnaireServiceManager passes to its create and update API calls. Jackson
 * maps each field to the snake_case key in its annotation. It groups display text (name, cover,
 * description), int answering settings, a close type paired with a nested CloseRule, two long
 * organisation ids, three VisibleConfig objects and two booleans. Every field is a plain mutable
 * value with a getter and setter and no validation, so the caller must fill in whatever the server
 * needs before sending.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.period.VisibleConfig;

public class QuestionnaireParam {

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    /**
     * answerTime, chance and closeType are primitive ints, so an unset one reads as 0 rather than
     * null, and nothing here limits their range.
     */
    @JsonProperty("answer_time")
    private int answerTime;

    @JsonProperty("chance")
    private int chance;

    @JsonProperty("close_type")
    private int closeType;

    /**
     * Serialized as a nested object under close_rule. It stays null until setCloseRule is called,
     * and nothing here ties its content to closeType.
     */
    @JsonProperty("close_rule")
    private CloseRule closeRule;

    /**
     * Primitive boolean, so it stays false until setEnabled(true) is called.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    /**
     * The root and node ids are independent longs that default to 0, and nothing in this class
     * checks how they relate.
     */
    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;

    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;

    /**
     * Three fields share the VisibleConfig type but are sent under different keys, so passing a
     * config to the wrong setter compiles fine and silently sends it under another key.
     */
    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;

    @JsonProperty("stat_visible_config")
    private VisibleConfig statVisibleConfig;

    @JsonProperty("user_answer_paper_visible_config")
    private VisibleConfig userAnswerPaperVisibleConfig;

    /**
     * Like enabled, this defaults to false when never set.
     */
    @JsonProperty("guest_answer")
    private boolean guestAnswer;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public CloseRule getCloseRule() {
        return closeRule;
    }

    public void setCloseRule(CloseRule closeRule) {
        this.closeRule = closeRule;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public void setAffiliatedOrgNode(long affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public void setAffiliatedOrgRoot(long affiliatedOrgRoot) {
        this.affiliatedOrgRoot = affiliatedOrgRoot;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public void setVisibleConfig(VisibleConfig visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public VisibleConfig getStatVisibleConfig() {
        return statVisibleConfig;
    }

    public void setStatVisibleConfig(VisibleConfig statVisibleConfig) {
        this.statVisibleConfig = statVisibleConfig;
    }

    public VisibleConfig getUserAnswerPaperVisibleConfig() {
        return userAnswerPaperVisibleConfig;
    }

    public void setUserAnswerPaperVisibleConfig(VisibleConfig userAnswerPaperVisibleConfig) {
        this.userAnswerPaperVisibleConfig = userAnswerPaperVisibleConfig;
    }

    public boolean isGuestAnswer() {
        return guestAnswer;
    }

    public void setGuestAnswer(boolean guestAnswer) {
        this.guestAnswer = guestAnswer;
    }
}
