package com.nd.android.cmtirt;

import android.text.TextUtils;

import com.nd.android.cmtirt.common.CmtIrtConstDefine;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * Holds the host's configuration callback for the comment and interaction SDK and binds the
 * server address to the ${CmtIrtUrl} placeholder.
 */
public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mCmtIrtConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface config) {
        mCmtIrtConfig = config;
        bindUrl();
    }

    public ICmtIrtConfigInterface getCmtIrtConfig() {
        return mCmtIrtConfig;
    }

    public long getCurrentUid() {
        bindUrl();
        return mCmtIrtConfig == null ? 0 : mCmtIrtConfig.getCurrentUid();
    }

    private void bindUrl() {
        String url = mCmtIrtConfig == null ? null : mCmtIrtConfig.getCmtIrtUrl();
        if (!TextUtils.isEmpty(url)) {
            GlobalHttpConfig.bindArgument(CmtIrtConstDefine.UrlResourceConst.URL_RESOURCE_KEY, url);
        }
    }
}
