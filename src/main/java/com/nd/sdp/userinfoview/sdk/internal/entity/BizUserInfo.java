/*
 * Presents a BizUserData and its items as a UserInfo. The component id is the template id, and the
 * uid, extra parameters and processed flag come straight from the wrapped data.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.nd.sdp.userinfoview.sdk.process.UserInfo;
import com.nd.sdp.userinfoview.sdk.process.UserInfoItem;

import java.util.List;
import java.util.Map;

/**
 * 交给业务处理器的一个用户的资料
 */
public class BizUserInfo implements UserInfo {

    private final BizUserData mBizUserData;
    private final List<? extends UserInfoItem> mItems;

    public BizUserInfo(BizUserData bizUserData, List<? extends UserInfoItem> items) {
        mBizUserData = bizUserData;
        mItems = items;
    }

    public BizUserData getBizUserData() {
        return mBizUserData;
    }

    @Override
    public long getUid() {
        return mBizUserData.getUid();
    }

    @Override
    public String getComponentId() {
        return mBizUserData.getTemplateId();
    }

    @Override
    public Map<String, String> getExtraParam() {
        return mBizUserData.getExtParams();
    }

    @Override
    public List<? extends UserInfoItem> getUserInfoItemList() {
        return mItems;
    }

    /**
     * 各项中最早的更新时间，没有项时为 0
     */
    @Override
    public long getUpdateTime() {
        // Zero means no time yet, so the first BizUserInfoItem sets the value and later ones keep
        // the minimum; times 300, 100 and 200 give 100. Items of other UserInfoItem types are
        // skipped, and a time of 0 is replaced by the next item's time.
        long time = 0;
        for (UserInfoItem item : mItems) {
            if (item instanceof BizUserInfoItem) {
                long t = ((BizUserInfoItem) item).getDBUserData().getUpdateTime();
                time = time == 0 ? t : Math.min(time, t);
            }
        }
        return time;
    }

    @Override
    public boolean hasProcessed() {
        return mBizUserData.isHasProcessed();
    }
}
