package com.nd.sdp.courseware.exercisemaster.model;

/**
 * The request codes the player's helpers start activities with when the host sets none (IParentPresenter
 * getActivityCode).
 */
public enum RequestCode {
    ALBUM(0x7E01),
    CAMERA(0x7E02),
    VIDEO(0x7E03);

    private final int code;

    RequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
