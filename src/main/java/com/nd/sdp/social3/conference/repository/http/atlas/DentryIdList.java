/*
 * Request body shared by the album upload and album edit calls. Jackson serializes it as an object
 * with "dentry_ids" and "description" keys.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 图集图片ID列表
 */
class DentryIdList {

    /**
     * The list is stored as given, not copied.
     */
    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;

    @JsonProperty("description")
    private String description;

    DentryIdList() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
