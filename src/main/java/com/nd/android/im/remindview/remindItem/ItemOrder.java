package com.nd.android.im.remindview.remindItem;

/**
 * 待办Item 排列顺序
 */

public class ItemOrder {
    /**
     * 创建人
     */
    public static final int ORDER_CREATOR = 0;
    /**
     * 被提醒人
     */
    public static final int ORDER_REMINDER = 1;
    /**
     * 提醒时间
     */
    public static final int ORDER_TIME = 2;
    /**
     * 重复周期
     */
    public static final int ORDER_CYCLE = 3;
}
