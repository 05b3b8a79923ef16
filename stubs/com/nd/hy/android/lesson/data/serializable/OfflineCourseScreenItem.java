// Stand-in for a model of the business course module (com.nd.hy.android.lesson.data.serializable) absent from the sources, written from its callers.

package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A room of an offline course (GET /v1/offline_courses/{offline_course_id}/rooms): its status, the user's place in it and its enrolment rules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreenItem implements Serializable {

    @JsonProperty("can_scan_user_enroll_voucher")
    private boolean canScanUserEnrollVoucher;
    @JsonProperty("is_room_user")
    private boolean isRoomUser;
    @JsonProperty("has_enroll_voucher")
    private boolean hasEnrollVoucher;
    @JsonProperty("room_status")
    private int roomStatus;
    @JsonProperty("enroll_type")
    private int enrollType;

    public boolean getCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public void setCanScanUserEnrollVoucher(boolean canScanUserEnrollVoucher) {
        this.canScanUserEnrollVoucher = canScanUserEnrollVoucher;
    }

    public boolean getIsRoomUser() {
        return isRoomUser;
    }

    public void setIsRoomUser(boolean isRoomUser) {
        this.isRoomUser = isRoomUser;
    }

    public boolean getHasEnrollVoucher() {
        return hasEnrollVoucher;
    }

    public void setHasEnrollVoucher(boolean hasEnrollVoucher) {
        this.hasEnrollVoucher = hasEnrollVoucher;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

}
