package com.nd.sdp.android.palyingrewardsdk.service;

import com.nd.sdp.android.palyingrewardsdk.service.impl.PlayRewardService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Enum singleton that lazily creates one shared IPlayRewardService.
 */
public enum PlayRewardServiceFactory {
    INSTANCE;

    private volatile IPlayRewardService mPlayRewardService;

    PlayRewardServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IPlayRewardService getPlayRewardService() {
        // Double-checked lazy creation; the field is volatile, so a non-null read sees a fully
        // constructed service across threads.
        if (mPlayRewardService == null) {
            synchronized (IPlayRewardService.class) {
                if (mPlayRewardService == null) {
                    mPlayRewardService = new PlayRewardService();
                }
            }
        }
        return mPlayRewardService;
    }
}
