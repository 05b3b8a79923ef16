/*
 * Holds one integer time limit, which stays zero until setTimeLimit assigns it.
 */
package com.nd.sdp.courseware.exercisemaster.model.player;

public class VideoCameraData {

    private int timeLimit;

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
