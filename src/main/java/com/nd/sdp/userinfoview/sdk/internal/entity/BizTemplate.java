/*
 * Groups the cached items of one template with an update time and a status saying where the data
 * came from. Nothing can be reassigned after construction, but the list is stored as given, not
 * copied.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;

import java.util.List;

/**
 * 一个模板（组件 key）的全部项，及其更新时间与回调状态
 */
public class BizTemplate {

    private final String mTemplateId;
    private final List<DBTemplate> mTemplateList;
    /**
     * Kept separately from each item's own update time in DBTemplate.
     */
    private final long mUpdatedTime;
    /** 回调状态：0 网络，1 数据库，2 默认 */
    private final int mCallbackStatus;

    public BizTemplate(String templateId, List<DBTemplate> templateList, long updatedTime, int callbackStatus) {
        mTemplateId = templateId;
        mTemplateList = templateList;
        mUpdatedTime = updatedTime;
        mCallbackStatus = callbackStatus;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public List<DBTemplate> getTemplateList() {
        return mTemplateList;
    }

    public long getUpdatedTime() {
        return mUpdatedTime;
    }

    public int getCallbackStatus() {
        return mCallbackStatus;
    }
}
