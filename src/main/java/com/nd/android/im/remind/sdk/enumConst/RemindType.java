/*
 * Lists the delivery channels a reminder can use, each paired with the string stored in reminder
 * data; getType maps such a string back to its constant by comparing ignoring case.
 */
package com.nd.android.im.remind.sdk.enumConst;

/**
 * 提醒方式
 */
public enum RemindType {
    /**
     * 我司客户端消息
     */
    MESSAGE("MESSAGE"),
    /**
     * 系统闹钟
     */
    CLOCK("CLOCK"),
    /**
     * 震动
     */
    VIBRATION("VIBRATION"),
    /**
     * 提示音
     */
    BELL("BELL"),
    /**
     * 电子邮件
     */
    EMALI("EMALI"),
    /**
     * 短信
     */
    SMS("SMS"),
    /**
     * 电话
     */
    PHONE("PHONE");

    private String mValue = "";

    RemindType(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
    public static RemindType getType(String value) {
        // Linear scan of all constants; no match, including a null argument, returns null rather
        // than throwing.
        for (RemindType item:RemindType.values()) {
            if(item.mValue.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
