/*
 * Wraps a VideoLiveBroadcast with a selection flag that is stored as a primitive boolean even
 * though the accessors use Boolean.
 */
package com.nd.sdp.live.core.play.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ConcernLiveListEntity implements Serializable{
    private boolean isSelected;
    private VideoLiveBroadcast videoLiveBroadcast;

    /**
     * Leaves isSelected at its default false.
     */
    public ConcernLiveListEntity(VideoLiveBroadcast videoLiveBroadcast){
        this.videoLiveBroadcast =videoLiveBroadcast;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; setSelected behaves the same way.
     */
    public ConcernLiveListEntity(VideoLiveBroadcast videoLiveBroadcast,Boolean isSelected){
        this.videoLiveBroadcast =videoLiveBroadcast;
        this.isSelected =isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {
        this.videoLiveBroadcast = videoLiveBroadcast;
    }

    /**
     * Returns the primitive field boxed, so the result is never null.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public VideoLiveBroadcast getVideoLiveBroadcast() {
        return videoLiveBroadcast;
    }
}
