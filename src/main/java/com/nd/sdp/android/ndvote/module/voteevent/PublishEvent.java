/*
 * Wraps the published vote's VoteInfo as an event payload. The constructor stores the reference it
 * receives, and a setter can replace it.
 */
package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票发布成功事件
 */
public class PublishEvent extends BaseEvent {
    private VoteInfo info;

    public PublishEvent(VoteInfo info) {
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteInfo getInfo() {
        return info;
    }

    public void setInfo(VoteInfo info) {
        this.info = info;
    }
}
