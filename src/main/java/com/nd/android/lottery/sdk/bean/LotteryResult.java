package com.nd.android.lottery.sdk.bean;

import java.io.Serializable;

/**
 * A prize won in a lottery, as the result page shows it: the record id, the prize, its rank and picture, whether it is
 * posted (type 1 with postEnable) and the message of the lottery's organiser.
 */
public class LotteryResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long prizeId;
    private int type;
    private String prizeName;
    private int rank;
    private String imageId;
    private boolean postEnable;
    private String comment;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getPrizeId() { return prizeId; }
    public void setPrizeId(long prizeId) { this.prizeId = prizeId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPrizeName() { return prizeName; }
    public void setPrizeName(String prizeName) { this.prizeName = prizeName; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public boolean isPostEnable() { return postEnable; }
    public void setPostEnable(boolean postEnable) { this.postEnable = postEnable; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
}
