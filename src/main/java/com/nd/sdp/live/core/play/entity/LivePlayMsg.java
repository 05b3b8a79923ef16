/*
 * Mutable holder for one live broadcast's play state: who hosts it, which live object and chat
 * room it belongs to, whether it is on air, and a reward type string. Nothing here validates or
 * derives values; every field stays null or false until its setter runs.
 */
package com.nd.sdp.live.core.play.entity;

public class LivePlayMsg {
    //主播id
    private String zhuboId;
    //主播名称
    private String zhuboName;
    //直播ObjectId
    private String objectId;
    //是否在直播
    private boolean isLive;
    //聊天室id
    private String convid;
    private String rewardType;

    public String getZhuboId() {
        return zhuboId;
    }

    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * The boolean getter isLive and this setter together form the bean property named live, not
     * isLive.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
