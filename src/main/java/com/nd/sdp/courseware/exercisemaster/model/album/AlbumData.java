/*
 * Holds the most items that may be selected; it stays zero until set.
 */
package com.nd.sdp.courseware.exercisemaster.model.album;

public class AlbumData {

    private int maxSelectNum;

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }
}
