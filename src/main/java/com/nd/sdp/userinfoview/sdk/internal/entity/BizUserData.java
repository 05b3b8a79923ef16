/*
 * Carries one user's data for one template together with the request that produced it: extra
 * parameters, requested source type, callback status and whether a processor already handled it.
 * BizUserInfo wraps it for processors and reads the uid, template id, parameters and processed
 * flag from it.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;

import java.util.List;
import java.util.Map;

/**
 * 一个用户在一个模板下的资料
 */
public class BizUserData {

    private final long mUid;
    private final String mTemplateId;
    private final Map<String, String> mExtParams;
    private final List<DBUserData> mUserDataList;
    /** 回调状态：0 网络，1 数据库，2 默认 */
    private final int mCallbackStatus;
    /**
     * The source type the request asked for; each DBUserData keeps its own item's source type
     * separately.
     */
    private final String mRequestSourceType;
    /** 是否已经过业务处理器处理 */
    private final boolean mHasProcessed;

    public BizUserData(long uid, String templateId, Map<String, String> extParams, List<DBUserData> userDataList,
                       int callbackStatus, String requestSourceType, boolean hasProcessed) {
        mUid = uid;
        mTemplateId = templateId;
        mExtParams = extParams;
        // The list and the map are kept as given, not copied.
        mUserDataList = userDataList;
        mCallbackStatus = callbackStatus;
        mRequestSourceType = requestSourceType;
        mHasProcessed = hasProcessed;
    }

    public long getUid() {
        return mUid;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public Map<String, String> getExtParams() {
        return mExtParams;
    }

    public List<DBUserData> getUserDataList() {
        return mUserDataList;
    }

    public int getCallbackStatus() {
        return mCallbackStatus;
    }

    public String getRequestSourceType() {
        return mRequestSourceType;
    }

    public boolean isHasProcessed() {
        return mHasProcessed;
    }
}
