package com.nd.sdp.courseware.exercisemaster.model.player;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A finished recording, told to the player page: its id and the url of the file (BaseData) and its length in seconds.
 */
public class RecordStopData extends BaseData {

    @JsonProperty("time")
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
