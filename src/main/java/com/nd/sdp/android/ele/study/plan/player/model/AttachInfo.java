package com.nd.sdp.android.ele.study.plan.player.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An attachment of a custom activity's feedback: the id and name of the file stored on the content service.
 */
public class AttachInfo implements Serializable {

    @JsonProperty("attach_id")
    private String attachId;

    @JsonProperty("name")
    private String name;

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getName() {
        return name;
    }
}
