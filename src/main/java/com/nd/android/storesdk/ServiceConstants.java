/*
 * Holds the store's enums for order status, goods type, rebate type and after-sale flag, plus
 * converters between them and the server's raw values. The int converters use the enum ordinal, so
 * each enum's declaration order is the server encoding and must not be reordered. Out-of-range
 * values fall back to a fixed default.
 */
package com.nd.android.storesdk;

/**
 * 商城服务的常量：订单状态、商品类型、返利类型、售后标记，以及它们与服务端取值的转换
 */
public class ServiceConstants {

    private ServiceConstants() {
    }

    /**
     * 订单状态（服务端取值依次为 0 到 4）
     */
    public enum ORDER_STATUS {
        /** 待支付 */
        WAIT_PAY,
        /** 已支付，待发货 */
        WAIT_SEND,
        /** 已发货，待收货 */
        WAIT_RECEIVE,
        /** 已收货 */
        FINISH_RECEIVE,
        /** 已关闭 */
        CLOSE
    }

    /**
     * 商品类型：0 实物，1 虚拟商品
     */
    public enum GOODS_TYPE {
        REAL,
        VIRTUAL
    }

    /**
     * 购买商品的返利类型（服务端取值 "exp"、"gold"）
     */
    public enum REBATE_TYPE {
        NONE,
        EXP,
        GOLD
    }

    /**
     * 订单商品的售后标记：0 无售后，1 售后申请中，2 售后已完成
     */
    public enum AFTERSALE_FLAG {
        NONE,
        APPLYING,
        FINISHED
    }

    /**
     * 服务端的订单状态值转为枚举，未知的值按已关闭处理
     */
    public static ORDER_STATUS getOrderStatus(int value) {
        ORDER_STATUS[] values = ORDER_STATUS.values();
        // For example, 2 returns WAIT_RECEIVE, while -1 or 5 return CLOSE.
        if (value >= 0 && value < values.length) {
            return values[value];
        }
        return ORDER_STATUS.CLOSE;
    }

    /**
     * 订单状态枚举转为服务端的取值
     */
    public static int getOrderStatusValue(ORDER_STATUS status) {
        // The inverse of getOrderStatus, through the ordinal. A null status throws
        // NullPointerException.
        return status.ordinal();
    }

    /**
     * 服务端的商品类型值转为枚举：1 为虚拟商品，其他为实物
     */
    public static GOODS_TYPE getGoodsType(int value) {
        // Any value other than 1, including unexpected ones, maps to REAL.
        return value == 1 ? GOODS_TYPE.VIRTUAL : GOODS_TYPE.REAL;
    }

    /**
     * 服务端的返利类型转为枚举
     */
    public static REBATE_TYPE getRebateType(String value) {
        // The match ignores case, so "EXP" also counts. Null or unknown strings give NONE.
        if ("exp".equalsIgnoreCase(value)) {
            return REBATE_TYPE.EXP;
        }
        if ("gold".equalsIgnoreCase(value)) {
            return REBATE_TYPE.GOLD;
        }
        return REBATE_TYPE.NONE;
    }

    /**
     * 服务端的售后标记转为枚举
     */
    public static AFTERSALE_FLAG getAftersaleFlag(int value) {
        AFTERSALE_FLAG[] values = AFTERSALE_FLAG.values();
        // Values such as 3 or -1 fall back to NONE.
        if (value >= 0 && value < values.length) {
            return values[value];
        }
        return AFTERSALE_FLAG.NONE;
    }
}
