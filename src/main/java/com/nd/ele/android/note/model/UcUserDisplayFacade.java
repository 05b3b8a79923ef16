/*
 * Holds one user's id, display name and avatar as read from JSON. The annotations map the keys
 * user_id, display_name and icon onto the fields, and any other key in the input is skipped rather
 * than failing the read.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user as the note gateway shows it: id, display name and avatar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplayFacade implements Serializable {

    /**
     * The field is a primitive long, so an answer without user_id leaves the id at 0 rather than
     * null.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("icon")
    private String icon;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


}
