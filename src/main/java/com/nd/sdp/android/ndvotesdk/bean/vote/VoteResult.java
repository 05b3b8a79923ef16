/*
 * Vote tallies parsed from JSON: total votes, participants, per-item counts and whether the
 * current user voted. The per-item helpers read only votedIds; itemsRes is stored but never
 * consulted here.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * vote result
 *
 */

public class VoteResult implements Serializable {

    /** 总票数 */
    @JsonProperty("votes")
    private int num;
    /** 参与人数*/
    @JsonProperty("join_num")
    private int joinNum;

    /** 选项ID -> 票数 */
    @JsonProperty("vote_ids_count")
    private Map<Long, Long> votedIds;

    /** 当前用户是否投票*/
    @JsonProperty("is_voted")
    private boolean voted;

    @JsonProperty("res")
    private Map<Long, Long> itemsRes;

    public VoteResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public Map<Long, Long> getItemsRes() {
        return itemsRes;
    }

    public void setItemsRes(Map<Long, Long> itemsRes) {
        this.itemsRes = itemsRes;
    }

    public Map<Long, Long> getVotedIds() {
        return votedIds;
    }

    public void setVotedIds(Map<Long, Long> votedIds) {
        this.votedIds = votedIds;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    @JsonIgnore
    public int getVoteCount(long itemId) {
        // Returns 0 when votedIds is null or lacks the item; otherwise the Long count is narrowed
        // with intValue. For example, votedIds {7=3} gives 3 for item 7 and 0 for item 8.
        int result = 0;
        if (null != votedIds && votedIds.containsKey(itemId)) {
            result = votedIds.get(itemId).intValue();
        }
        return result;
    }

    /**
     *
     * @param itemId 投票子项ID
     * @return true 已投票，false 未投
     */
    @JsonIgnore
    public boolean isVoted(long itemId) {
        // Any non-zero count counts as voted, so item 7 above is voted and item 8 is not. This is
        // separate from the overall voted flag.
        int count = getVoteCount(itemId);
        return count != 0;
    }
}
