/*
 * Serializable JSON model pairing a community id with an is_manager flag. Only the id has
 * accessors.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OrgCommunityInfo implements Serializable {
    @JsonProperty("community_id")
    private String communityId;

    @JsonProperty("is_manager")
    private Boolean isManager;


    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

}
