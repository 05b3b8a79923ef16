package com.nd.sdp.android.palyingrewardsdk.service;

import com.nd.sdp.android.palyingrewardsdk.service.impl.PlayRewardService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Enum singleton that lazily creates one shared IPlayRewardService.
 */
public enum PlayRewardServiceFactory {
    INSTANCE;

    private IPlayRewardService mPlayRewardService;

    PlayRewardServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IPlayRewardService getPlayRewardService() {
        // Double-checked lazy creation; the field is not volatile, so the lock is what orders
        // creation across threads.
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
