/*
 * Holds one ranking row that Jackson fills from JSON through the @JsonProperty keys, while style
 * type, click component and the isRank flag are set only from code. setAdaptRank and
 * setAdaptPosition turn numeric text into whole-number text, and isRank() compares the result
 * against the top three places. getUserIcon fills a blank icon from the account service on first
 * read and keeps it. initHonorDescFromNum turns the streak and place counters into localized honor
 * texts, replacing any honors parsed from JSON.
 */
package com.nd.sdp.android.ranking.entiy;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class RankingItemData {
    /**
     * String fields start as "" so that getters and the comparisons in isRank() see an empty
     * string rather than null when the JSON lacks the key.
     */
    @JsonProperty("rank")
    private String rank = "";
    @JsonProperty("deco_icons")
    private String[] decoIconses;
    @JsonProperty("position")
    private String position = "";
    @JsonProperty("rank_desc")
    private String rankDesc = "";
    @JsonProperty("level")
    private String level = "";
    @JsonProperty("uid")
    private String uid = "";
    @JsonProperty("nick_name")
    private String nickName = "";
    @JsonProperty("user_icon")
    private String userIcon = "";
    @JsonProperty("honors")
    private RankingHonors[] rankingHonorses;
    @JsonProperty("description")
    private String description;
    @JsonProperty("score_type")
    private int scoreType;
    @JsonProperty("score_icon")
    private String scoreIcon = "";
    @JsonProperty("group_name")
    private String groupName = "";
    @JsonProperty("ad_rank")
    private RankingADItemData mRankADItemData;

    @JsonProperty("row_type")
    private int miRowType;

    /**
     * These three fields carry no JSON key and keep their defaults until code sets them after
     * parsing.
     */
    private int miStyleType;
    private boolean isRank;
    private RankingClickCmp mClickCmp;

    /**
     * Boxed Integers stay null when the key is absent, and initHonorDescFromNum relies on those
     * null checks to tell a missing counter from zero.
     */
    @JsonProperty("new")
    private Integer      newcomer;
    @JsonProperty("birthday")
    private Integer      birthday;
    @JsonProperty("friend")
    private Integer      friend;
    @JsonProperty("continue")
    private Integer      continueCount;
    @JsonProperty("continue_num")
    private Integer      continue_num;
    @JsonProperty("continue_top")
    private Integer      continue_top;
    @JsonProperty("num")
    private Integer      num;
    @JsonProperty("old_num")
    private Integer      old_num;

    public RankingItemData() {
        // Never runs; keeps a reference to the hotfix class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setClickCmp(RankingClickCmp cmp){
        mClickCmp = cmp;
    }

    public @Nullable RankingClickCmp getClickCmp(){
        return mClickCmp;
    }


    /**
     * This works from the rank text rather than the isRank field, matching only exactly "1", "2"
     * or "3"; "1.0" would not match, which is why setAdaptRank normalises the text first.
     */
    public boolean isRank() {
        String myRank = getRank();
        if (myRank.equals("1") || myRank.equals("2") || myRank.equals("3")) {
            return true;
        }
        return false;
    }

    public String getPosition() {
        return position;
    }

    public void setAdaptPosition(String position) {
        try {
            // The int cast truncates toward zero, so "3.7" becomes "3" and "-2.5" becomes "-2";
            // text that cannot be parsed stores "0".
            this.position = String.valueOf((int) Float.parseFloat(position));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.position = "0";
        }
    }

    public int getRowType() {
        return miRowType;
    }

    public String getRank() {
        return rank;
    }

    public
    @Nullable
    String[] getDecoIcons() {
        return decoIconses;
    }

    public void setAdaptRank(String rank) {
        try {
            // "2.0" becomes "2" so that isRank() can match it, and "abc" falls back to "0", which
            // never counts as a top-three rank.
            this.rank = String.valueOf((int) Float.parseFloat(rank));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.rank = "0";
        }
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        // Fall back to the avatar of a numeric uid when no icon was given
        if(userIcon != null && userIcon.trim().isEmpty() && ! TextUtils.isEmpty(uid)  && uid.matches("\\d+")) {
            userIcon = UCManager.getInstance().getAvatarWithUid(Long.parseLong(uid),null,0);


        }
        return userIcon;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setStyleType(int iStyleType) {
        miStyleType = iStyleType;
    }

    public String getDescription() {
        return description;
    }

    public @Nullable RankingHonors[] getRankingHonorses() {
        return rankingHonorses;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    public RankingADItemData getAdData() {
        return mRankADItemData;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMiRowType(int miRowType) {
        this.miRowType = miRowType;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setRankingHonorses(RankingHonors[] rankingHonorses) {
        this.rankingHonorses = rankingHonorses;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public void setDecoIconses(String[] decoIconses) {
        this.decoIconses = decoIconses;
    }

    public void setIsRank(boolean rank) {
        isRank = rank;
    }

    public Integer getNewcomer() {
        return newcomer;
    }

    public void setNewcomer(Integer newcomer) {
        this.newcomer = newcomer;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public Integer getFriend() {
        return friend;
    }

    public void setFriend(Integer friend) {
        this.friend = friend;
    }

    public Integer getContinueCount() {
        return continueCount;
    }

    public void setContinueCount(Integer continueCount) {
        this.continueCount = continueCount;
    }

    public Integer getContinue_num() {
        return continue_num;
    }

    public void setContinue_num(Integer continue_num) {
        this.continue_num = continue_num;
    }

    public Integer getContinue_top() {
        return continue_top;
    }

    public void setContinue_top(Integer continue_top) {
        this.continue_top = continue_top;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getOld_num() {
        return old_num;
    }

    public void setOld_num(Integer old_num) {
        this.old_num = old_num;
    }

    public void initHonorDescFromNum(Context context) {
        // A missing streak count, or one below 2, adds no honors and leaves any honors parsed from
        // JSON untouched.
        if(continueCount == null || continueCount < 2){
            return;
        }

        // continue_num takes priority, so continue_top is consulted only when continue_num is
        // missing or not positive.
        if(continue_num != null && continue_num > 0){
            RankingHonors honors = new RankingHonors();
            honors.setDesc(context.getString(R.string.module_ranking_honors_continue_num,continueCount,continue_num));
            this.rankingHonorses = new RankingHonors[] {honors};
        }
        else if(continue_top != null && continue_top > 0){
            // A second honor reports the climb old_num - num, and only when that climb is
            // positive. For example, old_num 212 and num 10 give a move-up of 202, while num
            // greater than or equal to old_num gives the single streak honor.
            if(old_num != null && num != null && old_num - num > 0){
                RankingHonors honors1 = new RankingHonors();
                honors1.setDesc(context.getString(R.string.module_ranking_honors_continue_top,continueCount,continue_top));
                RankingHonors honors2 = new RankingHonors();
                honors2.setDesc(context.getString(R.string.module_ranking_honors_num_move_up,old_num - num));
                this.rankingHonorses = new RankingHonors[] {honors1,honors2};
            }
            else{
                RankingHonors honors = new RankingHonors();
                honors.setDesc(context.getString(R.string.module_ranking_honors_continue_top,continueCount,continue_top));
                this.rankingHonorses = new RankingHonors[] {honors};
            }
        }
    }

    /**
     * Passing these values through initHonorDescFromNum skips the continue_num branch because it
     * is 0. It then takes the continue_top branch with a streak of 10 and top 3, and builds two
     * honors with a move-up of 202.
     */
    public void buildTestData() {
        this.newcomer = 1;
        this.friend = 1;
        this.birthday = 1;
        this.continueCount = 10;
        this.continue_num = 0;
        this.continue_top = 3;
        this.num = 10;
        this.old_num = 212;
    }
}
