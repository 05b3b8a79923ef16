/*
 * Snapshot of a flash-sale item's counts as the server sends them: total, inventory, sales volume,
 * and like and dislike totals. Each is a plain int set only by Jackson or by the setters, so a
 * missing key reads as 0. No relation between the counts is enforced here; for example, inventory
 * plus salevolume is never checked against allNum.
 */
package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 秒杀商品的剩余数量与销量
 */
public class SeckillGoodsLeft implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("all_num")
    private int allNum;

    @JsonProperty("inventory")
    private int inventory;

    @JsonProperty("salevolume")
    private int salevolume;

    @JsonProperty("like_num")
    private int likeNum;

    /**
     * The getter and setter keep the field's NUm spelling, while the JSON key stays dislike_num
     * because of the annotation.
     */
    @JsonProperty("dislike_num")
    private int dislikeNUm;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSalevolume() {
        return salevolume;
    }

    public void setSalevolume(int salevolume) {
        this.salevolume = salevolume;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getDislikeNUm() {
        return dislikeNUm;
    }

    public void setDislikeNUm(int dislikeNUm) {
        this.dislikeNUm = dislikeNUm;
    }
}
