/*
 * Result of a task's finish query. check stays -1 when the response has no "check" field, and
 * index is set by the caller rather than parsed.
 */
package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FloatingBtnFinishState {
    //是否已经完成
    @JsonProperty("check")
    private int miCheckState = -1;
    @JsonProperty("message")
    private String mstrMessage;
    private int mindex;

    public void setIndex(int index) {
        mindex = index;
    }

    public int getIndex() {
        return mindex;
    }

    public int getCheckState() {
        return miCheckState;
    }
}
