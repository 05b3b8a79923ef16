/*
 * Immutable snapshot of one user's standing in a ranking, the response type of
 * RankingObjectData.get. The @SerializedName annotations bind snake_case JSON keys to camelCase
 * final fields, and there are getters only. RankingUserInfoAdapter reads num, oldNum and
 * difference to build what the UI shows.
 */
package com.nd.sdp.android.ranking.dao2.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜用户信息
 */
public class RankingUser {

    /**
     * Parameter names follow the JSON keys. percent arrives as an int and is widened into the
     * float field.
     */
    public RankingUser(double difference, double first_value, String exp, String user_name, int num, int percent, int old_num, String level, int my_value, String city_code, String user_id, String signature, String rewardCode) {
        this.difference = difference;
        this.firstValue = first_value;
        this.exp = exp;
        this.userName = user_name;
        this.num = num;
        this.percent = percent;
        this.oldNum = old_num;
        this.level = level;
        this.myValue = my_value;
        this.cityCode = city_code;
        this.userId = user_id;
        this.signature = signature;
        this.rewardCode = rewardCode;
    }


    /**
     * Gap value that RankingUserInfoAdapter truncates to an int for the rank difference text.
     */
    @SerializedName("difference")
    private final double difference;

    @SerializedName("first_value")
    private final double firstValue;

    @SerializedName("exp")
    private final String exp;

    @SerializedName("user_name")
    private final String userName;

    /**
     * Current rank. 1 is first place, -1 is the special value RankingUserInfoAdapter checks, and
     * only values above 0 count as ranked.
     */
    @SerializedName("num")
    private final int num;

    @SerializedName("percent")
    private final float percent;

    /**
     * Previous rank, compared with num to show movement, and only when it is above 0.
     */
    @SerializedName("old_num")
    private final int oldNum;

    @SerializedName("level")
    private final String level;

    @SerializedName("my_value")
    private final double myValue;

    @SerializedName("city_code")
    private final String cityCode;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("signature")
    private final String signature;

    @SerializedName("reward_code")
    private final String rewardCode;

    public double getDifference() {
        return difference;
    }

    public double getFirstValue() {
        return firstValue;
    }

    public String getExp() {
        return exp;
    }

    public String getUserName() {
        return userName;
    }

    public int getNum() {
        return num;
    }

    public float getPercent() {
        return percent;
    }

    public int getOldNum() {
        return oldNum;
    }

    public String getLevel() {
        return level;
    }

    public double getMyValue() {
        return myValue;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignature() {
        return signature;
    }

    public String getRewardCode() {
        return rewardCode;
    }
}
