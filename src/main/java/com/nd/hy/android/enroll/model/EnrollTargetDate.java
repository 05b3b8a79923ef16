/*
 * Groups the arguments of one enroll or appointment request into a fixed value. The constructor
 * sets every field once and only getters follow, so changing any value means building a new
 * instance.
 */
package com.nd.hy.android.enroll.model;

/**
 * 报名所使用的参数
 */

public class EnrollTargetDate {
    /**
     * 报名ID
     */
    private String unitId;
    /**
     * 目标的hascode
     */
    private int targetHashCode;
    /**
     * 是否是报名 1是预约，其他是报名
     */
    private int type;
    /**
     * 支付方式
     */
    private String payType;

    public EnrollTargetDate(String unitId, int targetHashCode, int type, String payType) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
        this.type = type;
        this.payType = payType;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public int getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }
}
