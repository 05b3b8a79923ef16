/*
 * Jackson model holding two lists of ShareItem menu entries, read from the JSON keys appShare and
 * cmpShare; either list stays null when its key is absent.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CustomShareItem {
    @JsonProperty("appShare")
    private List<ShareItem> appShare;
    @JsonProperty("cmpShare")
    private List<ShareItem> cmpShare;

    public List<ShareItem> getAppShare() {
        return appShare;
    }

    public void setAppShare(List<ShareItem> appShare) {
        this.appShare = appShare;
    }

    public List<ShareItem> getCmpShare() {
        return cmpShare;
    }

    public void setCmpShare(List<ShareItem> cmpShare) {
        this.cmpShare = cmpShare;
    }
}
