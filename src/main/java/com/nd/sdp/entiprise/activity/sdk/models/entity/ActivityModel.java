/*
 * Carries one activity template as read from the server's JSON, with each field bound to its JSON
 * key by @JsonProperty. Every value, including flags, time limits and the distance limit, is kept
 * as a raw String, so callers parse and interpret the values themselves. It is also
 * Java-serializable, so a whole instance can be passed or stored.
 */
package com.nd.sdp.entiprise.activity.sdk.models.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActivityModel implements Serializable {

    /**
     * Fixed so that instances serialized before a field change can still be read back; changing it
     * makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = -7810516015359733662L;

    // 模板id
    @JsonProperty("id")
    private String id;

    /**
     * Kept separate from id; both come straight from their own JSON keys, and nothing here
     * enforces any relation between them.
     */
    @JsonProperty("model_id")
    private String modelId;

    // 模板名字
    @JsonProperty("name")
    private String name;

    /**
     * Like the show_ fields below, a flag delivered as text; no conversion to boolean happens in
     * this class.
     */
    @JsonProperty("enable")
    private String enable;

    @JsonProperty("show_poster")
    private String showPoster;

    @JsonProperty("show_images")
    private String showImages;

    @JsonProperty("show_comment")
    private String showComment;

    @JsonProperty("show_users")
    private String showUsers;

    @JsonProperty("show_map")
    private String showMap;

    /**
     * Template markup held exactly as the server sends it; nothing here escapes or checks it.
     */
    @JsonProperty("html")
    private String html;

    /**
     * Named after its JSON key rather than in camel case, and its accessors follow that same name.
     */
    @JsonProperty("show_apply_form")
    private String show_apply_form;

    /**
     * Form markup paired with the show_apply_form switch, but the two are stored as independent
     * fields.
     */
    @JsonProperty("apply_form_html")
    private String applyFormHtml;

    /**
     * Stored independently of the three sign limits below; nothing here checks that they agree.
     */
    @JsonProperty("enable_sign")
    private String enableSign;

    // 签到时间限制
    @JsonProperty("sign_in_begin")
    private String signInBegin;

    // 签退时间限制
    @JsonProperty("sign_out_end")
    private String signOutEnd;

    //距离限制
    @JsonProperty("sign_distance_limit")
    private String signDistanceLimit;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getShowPoster() {
        return showPoster;
    }

    public void setShowPoster(String showPoster) {
        this.showPoster = showPoster;
    }

    public String getShowImages() {
        return showImages;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
    }

    public String getShowComment() {
        return showComment;
    }

    public void setShowComment(String showComment) {
        this.showComment = showComment;
    }

    public String getShowUsers() {
        return showUsers;
    }

    public void setShowUsers(String showUsers) {
        this.showUsers = showUsers;
    }

    public String getShowMap() {
        return showMap;
    }

    public void setShowMap(String showMap) {
        this.showMap = showMap;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getShow_apply_form() {
        return show_apply_form;
    }

    public void setShow_apply_form(String show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    public String getApplyFormHtml() {
        return applyFormHtml;
    }

    public void setApplyFormHtml(String applyFormHtml) {
        this.applyFormHtml = applyFormHtml;
    }

    public String getEnableSign() {
        return enableSign;
    }

    public void setEnableSign(String enableSign) {
        this.enableSign = enableSign;
    }

    public String getSignInBegin() {
        return signInBegin;
    }

    public void setSignInBegin(String signInBegin) {
        this.signInBegin = signInBegin;
    }

    public String getSignOutEnd() {
        return signOutEnd;
    }

    public void setSignOutEnd(String signOutEnd) {
        this.signOutEnd = signOutEnd;
    }

    /**
     * Returned as text; any unit handling or numeric parsing is left to the caller.
     */
    public String getSignDistanceLimit() {
        return signDistanceLimit;
    }

    public void setSignDistanceLimit(String signDistanceLimit) {
        this.signDistanceLimit = signDistanceLimit;
    }
}
