/*
 * Holds the data for one gift reward animation: the sender, the gift's name, count, price and
 * icon, plus a combo-finished flag and an update time, which the constructor leaves at false and 0
 * for callers to set. getGitIconPath turns the stored icon value into a download address through
 * CsManager.
 */
package com.torsavio.chatroom.impl.liverewardgift;

import com.nd.smartcan.content.CsManager;

public class AnimMessage {
    private String userId;
    private long giftNum;
    private double giftPrice;
    private String giftName;
    private boolean isComboAnimationOver;//是否动画完成
    private long updateTime;//消息更新时间
    private String gitIcon;

    public AnimMessage(String userId,long giftNum,String giftName,String gitIcon,double giftPrice){
        this.userId = userId;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.gitIcon = gitIcon;
        this.giftPrice = giftPrice;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getGiftNum() {
        return giftNum;
    }

    /**
     * The parameter is an int while the field is a long, so counts outside the int range can only
     * be given through the constructor.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public boolean isComboAnimationOver() {
        return isComboAnimationOver;
    }

    public void setComboAnimationOver(boolean comboAnimationOver) {
        isComboAnimationOver = comboAnimationOver;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getGitIcon() {
        return gitIcon;
    }

    public void setGitIcon(String gitIcon) {
        this.gitIcon = gitIcon;
    }

    /**
     * The address is worked out from the stored icon value on every call and is not cached.
     */
    public String getGitIconPath(){
        return CsManager.getDownCsUrlByRangeDen(gitIcon);
    }
}
