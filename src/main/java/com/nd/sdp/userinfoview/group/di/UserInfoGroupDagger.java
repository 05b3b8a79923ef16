/*
 * Enum singleton that builds the group graph lazily, on first request.
 */
package com.nd.sdp.userinfoview.group.di;

/**
 * 组合资料视图依赖图的持有者
 */
public enum UserInfoGroupDagger {
    instance;

    private volatile UserInfoGroupCmp mCmp;

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        UserInfoGroupCmp cmp = mCmp;
        if (cmp == null) {
            synchronized (this) {
                cmp = mCmp;
                if (cmp == null) {
                    // Double-checked locking: the volatile read runs first, then a re-check under
                    // the lock, so only one DaggerUserInfoGroupCmp is ever created.
                    mCmp = cmp = new DaggerUserInfoGroupCmp();
                }
            }
        }
        return cmp;
    }
}
