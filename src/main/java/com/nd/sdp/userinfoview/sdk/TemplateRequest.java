/*
 * Immutable pair of a template id and its data status. It defines no equals or hashCode, so
 * instances compare by identity.
 */
package com.nd.sdp.userinfoview.sdk;

/**
 * 请求的一个模板及其数据状态（0 网络，1 数据库，2 缓存/默认）
 */
public class TemplateRequest {

    private final String mTemplateId;
    private final int mDataStatus;

    public TemplateRequest(String templateId, int dataStatus) {
        mTemplateId = templateId;
        mDataStatus = dataStatus;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public int getDataStatus() {
        return mDataStatus;
    }
}
