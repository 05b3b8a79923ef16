/*
 * Jackson-mapped response holding used and free counts for SMS and voice reminders. Jackson fills
 * the private fields from their JSON keys, the getters expose them, and isValid checks the free
 * counts.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 闹钟免费条数返回参数值
 */
public class FreeRemindCountBean {

    @JsonProperty("sms_used_count")
    private int mUsedSmsCount;

    @JsonProperty("sms_free_count")
    private int mFreeSmsCount;

    /**
     * Voice counts from the server are kept in the Phone-named fields.
     */
    @JsonProperty("voice_used_count")
    private int mUsedPhoneCount;

    @JsonProperty("voice_free_count")
    private int mFreePhoneCount;

    /**
     * Jackson needs this no-argument constructor to create the bean before filling its fields.
     */
    public FreeRemindCountBean() {
    }

    public int getUsedSmsCount() {
        return mUsedSmsCount;
    }

    public int getFreeSmsCount() {
        return mFreeSmsCount;
    }

    public int getUsedPhoneCount() {
        return mUsedPhoneCount;
    }

    public int getFreePhoneCount() {
        return mFreePhoneCount;
    }

    @Override
    public String toString() {
        return "FreeRemindCountBean{" +
                "mUsedSmsCount=" + mUsedSmsCount +
                ", mFreeSmsCount=" + mFreeSmsCount +
                ", mUsedPhoneCount=" + mUsedPhoneCount +
                ", mFreePhoneCount=" + mFreePhoneCount +
                '}';
    }

    /**
     * 免费剩余数量是否有效
     */
    public boolean isValid() {
        // Both free counts must exceed zero. For example, sms_free_count 3 with voice_free_count 0
        // gives false, and missing keys leave the fields at 0, which also gives false.
        return mFreePhoneCount > 0 && mFreeSmsCount > 0;
    }
}
