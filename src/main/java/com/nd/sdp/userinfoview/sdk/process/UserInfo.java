/*
 * Holds one user's information record, meaning its uid, component id, extra parameters, item list,
 * update time and processed flag, plus a Builder that makes a changed copy of such a record. The
 * Builder takes a BizUserInfo and starts from its item list and processed flag. Either value can
 * be replaced before build(). build() then makes a new BizUserData from the original uid,
 * component id, extra parameters, callback status and request source type, and wraps it with the
 * item list in a new BizUserInfo.
 */
package com.nd.sdp.userinfoview.sdk.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface UserInfo {
    /** The User information unique identification, usually uid. */
    long getUid();

    /** App unique identification. */
    String getComponentId();

    /** Additional parameters required. */
    Map<String, String> getExtraParam();

    /** The collection of user information items. We provide user avatar, user name and so on. */
    List<? extends UserInfoItem> getUserInfoItemList();

    long getUpdateTime();

    /**
     *
     * @return {@code true} If data hase been processed .
     */
    @Deprecated
    boolean hasProcessed();

    final class Builder {
        private final BizUserInfo mUserInfo;
        private List<? extends UserInfoItem> mList;
        private boolean mHasProcessed;
        public Builder(UserInfo userInfo){
            // build() needs getBizUserData(), which only the concrete class has, so any other
            // implementation is rejected. A null argument also fails instanceof and throws here.
            if (!(userInfo instanceof BizUserInfo)) {
                throw new IllegalStateException("userInfo must be an instance of DMUserInfo.");
            }

            mUserInfo = (BizUserInfo) userInfo;
            mList = mUserInfo.getUserInfoItemList();
            mHasProcessed = mUserInfo.hasProcessed();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * build() iterates this list, so passing null makes build() throw a NullPointerException.
         */
        public Builder setList(List<? extends UserInfoItem> list) {
            mList = list;
            return this;
        }
        public Builder hasProcessed(boolean hasProcessed){
            this.mHasProcessed = hasProcessed;
            return this;
        }

        public UserInfo build(){
            List<DBUserData> list = new ArrayList<>(mList.size());
            // Items that are not BizUserInfoItem are left out of the stored data but stay in
            // mList, which is handed to BizUserInfo unchanged. For example, three items with one
            // foreign item give two DBUserData entries, while the result still exposes all three
            // items.
            for (UserInfoItem userInfoItem : mList) {
                if (userInfoItem instanceof BizUserInfoItem) {
                    list.add(((BizUserInfoItem) userInfoItem).getDBUserData());
                }
            }
            // Callback status and request source type always come from the source record; only the
            // item list and processed flag can differ.
            BizUserData bizUserDate = new BizUserData(mUserInfo.getUid(), mUserInfo.getComponentId(), mUserInfo.getExtraParam(), list
                    , mUserInfo.getBizUserData().getCallbackStatus(),
                    mUserInfo.getBizUserData().getRequestSourceType(),mHasProcessed);
            return new BizUserInfo(bizUserDate,mList);
        }
    }
}
