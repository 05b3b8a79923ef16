/*
 * Jackson-bound profile card. CardCmd.loadHeadData parses the card response into it, and
 * LifeHomeHeadFragment displays it and writes it back as JSON under a per-user key.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 个人主页头部（名片）：昵称、等级、经验、连续签到天数；按用户缓存在 SharedPreferences
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeHeadCacheInfo {

    /**
     * A missing nick_name stays null, which the head view shows as empty text. Missing numeric
     * keys stay 0.
     */
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("level")
    private int level;
    @JsonProperty("exp")
    private long exp;
    @JsonProperty("sign_days")
    private int signDays;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }
}
