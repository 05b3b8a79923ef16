/*
 * Request body listing the user ids asked about in one batch. Jackson writes the list under the
 * key user_id, and a null list is sent as whatever the mapper makes of null.
 */
package com.nd.sdp.live.core.list.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the live servers (FollowsBatchQueryReq).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsBatchQueryReq implements Serializable {

    private List<Long> user_id;

    public List<Long> getUser_id() {
        return user_id;
    }

    public void setUser_id(List<Long> user_id) {
        this.user_id = user_id;
    }
}
