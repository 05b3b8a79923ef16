/*
 * Describes the source attached to a comment target: an image dentry ID, text content, an HTTP
 * link, a component link and an origin label. Jackson serializes it by the JsonProperty keys, and
 * generateSourceParamInfo returns an independent copy for CommentListParamInfo.generateParamInfo.
 */
package com.nd.sdp.android.commentui.bean.cmpparam;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 组件参数配置：附加信息类
 *
 */
public class CommentListParamSourceParamInfo implements Serializable {
    private static final long serialVersionUID = -2352819005581905324L;

    /**
     * The JSON key is "image" while the Java field is dentryId. Renaming the field does not change
     * the JSON, but changing the annotation does.
     */
    @JsonProperty("image")
    private String dentryId;                          // Dentry
    @JsonProperty("content")
    private String content;                           // 内容
    @JsonProperty("link_http")
    private String linkHttp;                          // HTTP跳转链接
    @JsonProperty("link_cmp")
    private String linkCmp;                           // 跳转组件链接
    @JsonProperty("from")
    private String from;                              // 来自于

    public CommentListParamSourceParamInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(final String dentryId) {
        this.dentryId = dentryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getLinkHttp() {
        return linkHttp;
    }

    public void setLinkHttp(final String linkHttp) {
        this.linkHttp = linkHttp;
    }

    public String getLinkCmp() {
        return linkCmp;
    }

    public void setLinkCmp(final String linkCmp) {
        this.linkCmp = linkCmp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    /**
     * Copies all five fields. They are all Strings, so the result shares no mutable state with
     * this object.
     */
    public CommentListParamSourceParamInfo generateSourceParamInfo() {
        CommentListParamSourceParamInfo info = new CommentListParamSourceParamInfo();
        info.dentryId = this.dentryId;
        info.content = this.content;
        info.linkHttp = this.linkHttp;
        info.linkCmp = this.linkCmp;
        info.from = this.from;
        return info;
    }
}
