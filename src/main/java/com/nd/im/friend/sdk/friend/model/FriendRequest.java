/*
 * Holds one friend request as read from JSON by Jackson, which fills the private fields straight
 * from the annotated keys and skips any key not listed here. The wire names differ from the Java
 * ones: tag_id becomes the friend group id, message becomes the note and status becomes the state.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest {
    /**
     * Has no setter, so only Jackson fills it; the four-argument constructor leaves it at 0.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("tag_id")
    private long friendGroupId;
    @JsonProperty("message")
    private String note;
    @JsonProperty("status")
    private int state;

    public FriendRequest() {
        super();
    }


    public FriendRequest(String friendUri, long friendGroupId, String requestNote, int state) {
        super();
        this.uri = friendUri;
        this.friendGroupId = friendGroupId;
        this.note = requestNote;
        this.state = state;
    }

    public void setUri(String userId) {
        this.uri = userId;
    }

    public void setFriendGroupId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public void setNote(String requestNote) {
        this.note = requestNote;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUri() {
        return uri;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the stored status number mapped through RequestStatus, not the int itself.
     */
    public RequestStatus getState() {
        return RequestStatus.Companion.getRequestStatus(state);
    }

    public int getId() {
        return id;
    }

}
