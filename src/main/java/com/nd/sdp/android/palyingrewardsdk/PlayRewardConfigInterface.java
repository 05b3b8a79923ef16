/*
 * Enum singleton holding the host app's configuration. setPlayRewardConfig stores the supplied
 * config and binds its base URL as a global ClientResource argument under the key that the
 * ${PlayRewardUrl} placeholder in request URLs names. Until a config is set, the uid reads as 0
 * and the URL getter throws.
 */
package com.nd.sdp.android.palyingrewardsdk;

import android.text.TextUtils;

import com.nd.sdp.android.palyingrewardsdk.common.PlayRewardConstDefine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import utils.LogUtils;

public enum PlayRewardConfigInterface implements IPlayRewardConfigInterface {
    INSTANCE;
    private IPlayRewardConfigInterface mConfigInterface;

    PlayRewardConfigInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPlayRewardConfig(IPlayRewardConfigInterface configInterface) {
        mConfigInterface = configInterface;
        try {
            // A missing URL makes getPlayRewardUrl throw; that is only logged, so the config stays
            // stored while the binding is left unset.
            ClientResource.bindGlobalArgument(PlayRewardConstDefine.UrlResourceConst.URL_RESOURCE_KEY,
                    getPlayRewardUrl());
        } catch (IllegalArgumentException e) {
            LogUtils.d(PlayRewardConfigInterface.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    @Override
    public String getPlayRewardUrl() {
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getPlayRewardUrl())) {
            throw new IllegalArgumentException("打赏服务域名未配置");
        }
        String playRewardUrl = mConfigInterface.getPlayRewardUrl();
        // A trailing slash is added so relative paths append directly: "host/v1" becomes
        // "host/v1/".
        if (!playRewardUrl.endsWith("/")) {
            playRewardUrl += "/";
        }
        LogUtils.d(PlayRewardConfigInterface.class.getSimpleName(), "playRewardUrl: " + playRewardUrl);
        return playRewardUrl;
    }
}
