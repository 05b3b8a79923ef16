/*
 * Stand-in for the microblog SDK's configuration holder: keeps the host's callback and binds the
 * server address to the ${MicroBlogUrl} placeholder of the SDK's request URLs.
 */
package com.nd.android.weibo;

import android.text.TextUtils;

import com.nd.android.weibo.common.MicroblogConstDefine;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public enum MicroblogConfigManager {
    INSTANCE;

    private IMicroblogConfigInterface mMicroblogConfig;

    public void setMicroblogConfig(IMicroblogConfigInterface config) {
        mMicroblogConfig = config;
        bindUrl();
    }

    public IMicroblogConfigInterface getMicroblogConfig() {
        return mMicroblogConfig;
    }

    public long getCurrentUid() {
        bindUrl();
        return mMicroblogConfig == null ? 0 : mMicroblogConfig.getCurrentUid();
    }

    private void bindUrl() {
        String url = mMicroblogConfig == null ? null : mMicroblogConfig.getMicroblogUrl();
        if (!TextUtils.isEmpty(url)) {
            GlobalHttpConfig.bindArgument(MicroblogConstDefine.UrlResourceConst.URL_RESOURCE_KEY, url);
        }
    }
}
