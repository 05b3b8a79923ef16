/*
 * Binds a pass rule from JSON: a room_rule_type string plus three int parameters that read as 0
 * when absent. STIPULATED and ALL hold the two type strings named above, but nothing here checks
 * roomRuleType against them, so any string, or null, is kept.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PassRule {

    /*****************************************************
     * 此处值固定（服务器返回的 room_rule_type ）
     ******************************************************/
    public static final String STIPULATED = "$stipulated";
    public static final String ALL = "$all";

    @JsonProperty("room_rule_type")
    private String roomRuleType;

    @JsonProperty("stipulated_room")
    private int stipulatedRoom;

    @JsonProperty("min_room_score")
    private int minRoomScore;

    @JsonProperty("avg_room_score")
    private int avgRoomScore;

    public PassRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRoomRuleType() {
        return roomRuleType;
    }

    public int getStipulatedRoom() {
        return stipulatedRoom;
    }

    public int getMinRoomScore() {
        return minRoomScore;
    }

    public int getAvgRoomScore() {
        return avgRoomScore;
    }
}
