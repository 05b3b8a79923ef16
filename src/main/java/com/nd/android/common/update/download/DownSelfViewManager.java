/*
 * An enum singleton holding one custom-dialog builder for all callers. It is null until set, and a
 * later set replaces the earlier builder.
 */
package com.nd.android.common.update.download;

import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;

/**
 * 保存升级弹窗的自定义外观
 */
public enum DownSelfViewManager {
    INSTANCE;

    private IUpdateDlgCustomBuilt mUpdateDlgCustomBuilt;

    public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return mUpdateDlgCustomBuilt;
    }

    public void setUpdateDlgCustomBuilt(IUpdateDlgCustomBuilt customBuilt) {
        mUpdateDlgCustomBuilt = customBuilt;
    }
}
