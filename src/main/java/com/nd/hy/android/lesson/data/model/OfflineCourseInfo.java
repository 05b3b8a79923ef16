/*
 * Two flags of an offline course, read by Jackson. Both stay false when the server leaves the key
 * out, and unknown keys are skipped.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An offline course (GET /v1/offline_courses/{offline_course_id}): may a user choose several rooms, is the user in a room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseInfo implements Serializable {

    @JsonProperty("allow_room_multiple_choose")
    private boolean allowRoomMultipleChoose;
    /**
     * The accessors are named getIsAnyRoomUser and setIsAnyRoomUser to match this field. That
     * keeps Jackson binding them to the key is_any_room_user rather than adding a second property.
     */
    @JsonProperty("is_any_room_user")
    private boolean isAnyRoomUser;

    public boolean getAllowRoomMultipleChoose() {
        return allowRoomMultipleChoose;
    }

    public void setAllowRoomMultipleChoose(boolean allowRoomMultipleChoose) {
        this.allowRoomMultipleChoose = allowRoomMultipleChoose;
    }

    public boolean getIsAnyRoomUser() {
        return isAnyRoomUser;
    }

    public void setIsAnyRoomUser(boolean isAnyRoomUser) {
        this.isAnyRoomUser = isAnyRoomUser;
    }

}
