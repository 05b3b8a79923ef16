/*
 * Describes one exhibited product: a name, an introduction, a list of dentry ids and a preview
 * dentry id, all mapped from JSON by Jackson. The class is Serializable and has only plain
 * accessors with no checks.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    @JsonProperty("name")
    private String name;

    @JsonProperty("introduction")
    private String introduction;

    /**
     * dentry_ids becomes a list of id strings, or null when the key is absent.
     */
    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;

    //预览图
    @JsonProperty("preview")
    private String previewDentryId;

    public Product() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getDentryIdList() {
        return dentryIdList;
    }

    public void setDentryIdList(List<String> dentryIdList) {
        this.dentryIdList = dentryIdList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPreviewDentryId() {
        return previewDentryId;
    }

    public void setPreviewDentryId(String previewDentryId) {
        this.previewDentryId = previewDentryId;
    }
}
