/*
 * Lazily builds the Dagger component once and shares it process-wide through the single enum
 * constant.
 */
package com.nd.social3.org.internal.di;

import com.nd.social3.org.IOrgManager;

/**
 * 组织模块依赖图的持有者；Org 通过反射取其第一个值的 getIOrgManager
 */
public enum OrgDagger {
    instance;

    private volatile OrgCmp mOrgCmp;

    public OrgCmp getOrgCmp() {
        // Double-checked locking: the volatile read skips the lock after the first build, and the
        // re-check under the lock stops two threads from building two graphs.
        OrgCmp cmp = mOrgCmp;
        if (cmp == null) {
            synchronized (this) {
                cmp = mOrgCmp;
                if (cmp == null) {
                    mOrgCmp = cmp = DaggerOrgCmp.create();
                }
            }
        }
        return cmp;
    }

    public IOrgManager getIOrgManager() {
        // Each call goes through getOrgCmp, so the graph may be built here.
        return getOrgCmp().getIOrgManager();
    }
}
