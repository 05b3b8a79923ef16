/*
 * An enum singleton that builds the view component lazily, using double-checked locking on the
 * volatile field.
 */
package com.nd.sdp.userinfoview.single.di;

/**
 * 单项资料视图依赖图的持有者
 */
public enum UserInfoViewDagger {
    instance;

    private volatile UserInfoViewCmp mCmp;

    public UserInfoViewCmp getUserInfoViewCmp() {
        // The field is read once into a local, so the usual path costs one volatile read. The
        // second check under the lock stops two threads from each creating a component.
        UserInfoViewCmp cmp = mCmp;
        if (cmp == null) {
            synchronized (this) {
                cmp = mCmp;
                if (cmp == null) {
                    mCmp = cmp = DaggerUserInfoViewCmp.create();
                }
            }
        }
        return cmp;
    }
}
