package com.nd.android.im.extend.im.recent_contact;

/**
 * 最近联系人列表,排序值,常量定义
 */
public interface ISortValueConst {
    /**sortValue 左偏移量*/
    int LEFT_OFFSET_LEN = 50;

    /**会话结束时间权重*/
    int END_TIME_PRIORITY = 3;

    /**psp权重*/
    int PSP_WEIGHT_PRIORITY = 2;

    /**置顶会话权重*/
    int TOP_TIME_PRIORITY = 1;

    /**消息时间权重*/
    int MSG_TIME_PRIORITY = 0;
}
