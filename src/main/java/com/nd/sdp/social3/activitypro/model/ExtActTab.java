/*
 * Serializable bean for one list tab: display text, scopes and business context id; when Jackson
 * reads one, unknown keys are skipped.
 */
package com.nd.sdp.social3.activitypro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 活动列表的一个 Tab：显示名、可见范围与业务上下文（也可由组件配置以 json 数组给出）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtActTab implements Serializable {

    /**
     * With a fixed serialVersionUID, serialization checks this number instead of one computed from
     * the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private String show;
    private String scopes;
    private String bizContextId;

    /**
     * Jackson needs this no-argument constructor to create the tab before filling it through the
     * setters.
     */
    public ExtActTab() {
    }

    public ExtActTab(String show, String scopes, String bizContextId) {
        this.show = show;
        this.scopes = scopes;
        this.bizContextId = bizContextId;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }
}
