/*
 * Turns a raw custom-message JSON string into a typed live message, and hands out sequence
 * numbers. parse chooses the target class by plain substring tests on the whole body, not by
 * reading a cmd field. It returns null for text it does not recognize and for any parse failure,
 * which is only logged.
 */
package com.torsavio.chatroom.core.im.bean;

import android.util.Log;

import com.torsavio.smartbaseutils.utils.JackJsonParser;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 直播定制讯息规则
 */

public class LiveCustomMsgRuler {
    public static final String PROTOCOL_VERSION = "0.0.1";

    private static AtomicLong seqProductor = new AtomicLong(1);

    public static BaseLiveCustomMessage parse(String jsonBody) {
        try {
            JackJsonParser parser = new JackJsonParser();
            // This test runs first, so any body whose text contains REWARD becomes a
            // LiveRewardMsg, even if it also contains the network-status command.
            if (jsonBody.contains("REWARD")) {
                LiveRewardMsg rewardMsg;
                rewardMsg = parser.parseObject(jsonBody, LiveRewardMsg.class);
                return rewardMsg;
            } else if (jsonBody.contains(LiveNetworkNotifyMsg.CMD)) {
                LiveNetworkNotifyMsg liveNetworkNotifyMsg;
                liveNetworkNotifyMsg = parser.parseObject(jsonBody, LiveNetworkNotifyMsg.class);
                return liveNetworkNotifyMsg;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.v("LiveCustomMsgRuler", e.getMessage());
        }
        return null;
    }

    /**
     * This is a process-wide counter that starts at 1, so the first call returns 1 and the next
     * returns 2. Increments are atomic across threads, and the count restarts whenever the class
     * is loaded again.
     */
    public static long getSeqNo() {
        return seqProductor.getAndIncrement();
    }

}
