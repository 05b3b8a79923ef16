/*
 * Holds the if_video flag that is sent when a broadcast is stopped; the class implements
 * Serializable and exposes the flag read-only.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.req;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 停止直播
 */
public class AStopBroadcastReq implements Serializable {

    // 直播结束时，标识是否需要回放视频，0:不需要; 1:需要
    private long if_video;


    public AStopBroadcastReq (long if_video){
        this.if_video = if_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * The no-argument constructor leaves if_video at 0, which means no replay according to the
     * field comment.
     */
    public AStopBroadcastReq (){

    }

    public long getIf_video() {
        return if_video;
    }
}
