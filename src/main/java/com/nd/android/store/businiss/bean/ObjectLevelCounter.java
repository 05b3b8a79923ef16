/*
 * Jackson bean for the comment counter response. It maps all_num, like_num and dislike_num to int
 * fields; any key missing from the JSON leaves its field at 0.
 */
package com.nd.android.store.businiss.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品的评价数：全部、好评、差评
 */
public class ObjectLevelCounter implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("all_num")
    private int allNum;

    @JsonProperty("like_num")
    private int likeNum;

    /**
     * Read and written through getDislikeNUm and setDislikeNUm.
     */
    @JsonProperty("dislike_num")
    private int dislikeNUm;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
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
