/*
 * Serializable bean for one prize: its id, kind, picture id, texts and post flag. LotteryRecord
 * keeps a list of these while the winner still has to choose, and repeats the same fields flat for
 * itself.
 */
package com.nd.android.lottery.sdk.bean;

import java.io.Serializable;

/**
 * 奖品
 */
public class Prize implements Serializable {
    /**
     * 0 until set, like every primitive field here.
     */
    private long prizeId;
    /** 1 实物（可邮寄）, 2 虚拟, 4 其他 */
    private int type;
    private String imageId;
    private String comment;
    private String claimMessage;
    private String prizeName;
    private String selectDesc;
    /**
     * Post flag. The result bean of this package treats a prize as posted when type is 1 and this
     * flag is true.
     */
    private boolean postEnable;

    public long getPrizeId() { return prizeId; }
    public void setPrizeId(long prizeId) { this.prizeId = prizeId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getClaimMessage() { return claimMessage; }
    public void setClaimMessage(String claimMessage) { this.claimMessage = claimMessage; }
    public String getPrizeName() { return prizeName; }
    public void setPrizeName(String prizeName) { this.prizeName = prizeName; }
    public String getSelectDesc() { return selectDesc; }
    public void setSelectDesc(String selectDesc) { this.selectDesc = selectDesc; }
    public boolean isPostEnable() { return postEnable; }
    public void setPostEnable(boolean postEnable) { this.postEnable = postEnable; }
}
