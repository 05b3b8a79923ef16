/*
 * Plain data holder for the current user's place in a ranking. It is only getters and setters over
 * private fields, with no checks and no derived values.
 */
package com.nd.sdp.android.ranking.entiy;

/**
 * 排行榜中当前用户的名次信息
 */
public class RankingUserInfo {
    private String uid;
    private String userIcon;
    private boolean reward;
    private boolean isRank;
    /**
     * The rank is a String, not a number. The getter returns it unchanged, and nothing here parses
     * or compares it.
     */
    private String rank;
    /**
     * isFloat and floatRank are set separately, so setting one never changes the other.
     */
    private boolean isFloat;
    private int floatRank;
    private String desc;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUserIcon() { return userIcon; }
    public void setUserIcon(String userIcon) { this.userIcon = userIcon; }
    public boolean isReward() { return reward; }
    public void setReward(boolean reward) { this.reward = reward; }
    public boolean isRank() { return isRank; }
    /**
     * The setter is named setIsRank while the getter is isRank().
     */
    public void setIsRank(boolean isRank) { this.isRank = isRank; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public boolean isFloat() { return isFloat; }
    public void setFloat(boolean isFloat) { this.isFloat = isFloat; }
    /** 正数表示名次上升 */
    public int getFloatRank() { return floatRank; }
    public void setFloatRank(int floatRank) { this.floatRank = floatRank; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
