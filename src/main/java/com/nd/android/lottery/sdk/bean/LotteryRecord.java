/*
 * Serializable bean for one winning record: its ids, rank, creation time and status, plus the
 * prize fields. It carries those prize fields flat, under the same names as Prize, rather than as
 * a nested Prize. A record may still offer several prizes in optionalPrizes, and needPickPrize
 * tells whether a choice is still pending. deliveryInfo adds the shipping data.
 */
package com.nd.android.lottery.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 中奖记录。status：1 待用户确认, 2 用户已确认, 3 商家已发货
 */
public class LotteryRecord implements Serializable {
    private long id;
    private long turnId;
    private long cateId;
    private long uid;
    private int rank;
    private long createDate;
    /**
     * An unset record reads 0, which matches none of the codes in the class comment.
     */
    private int status;
    private long prizeId;
    private int type;
    private String imageId;
    private String comment;
    private String claimMessage;
    private String prizeName;
    private String selectDesc;
    private boolean postEnable;
    /** 尚待用户从中选择一个的奖品 */
    private List<Prize> optionalPrizes;
    /**
     * Null until set, so readers must check it before asking for the address or tracking number.
     */
    private DeliveryInfo deliveryInfo;

    /** 还有可选奖品时，需先选奖 */
    public boolean needPickPrize() {
        // A null list and an empty one both count as nothing to pick, so a record whose list was
        // never set is handled here. For example, a list of two prizes gives true and an empty
        // list gives false.
        return optionalPrizes != null && !optionalPrizes.isEmpty();
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getTurnId() { return turnId; }
    public void setTurnId(long turnId) { this.turnId = turnId; }
    public long getCateId() { return cateId; }
    public void setCateId(long cateId) { this.cateId = cateId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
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
    /**
     * Returns the stored list itself, so a caller's edits change what needPickPrize reports.
     */
    public List<Prize> getOptionalPrizes() { return optionalPrizes; }
    public void setOptionalPrizes(List<Prize> optionalPrizes) { this.optionalPrizes = optionalPrizes; }
    public DeliveryInfo getDeliveryInfo() { return deliveryInfo; }
    public void setDeliveryInfo(DeliveryInfo deliveryInfo) { this.deliveryInfo = deliveryInfo; }
}
