/*
 * Jackson-mapped response carrying one count of unfinished reminders, read from the "count" key
 * and left at 0 when that key is absent.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 未完成条数返回参数值
 */
public class UnfinishedRemindCountBean {

    @JsonProperty("count")
    private int mCount;

    public UnfinishedRemindCountBean() {
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        mCount = pCount;
    }

}
