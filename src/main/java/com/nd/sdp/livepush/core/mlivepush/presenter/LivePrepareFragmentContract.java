/*
 * Contract for the live prepare screen. The presenter looks up the push type and uploads a banner
 * for a broadcast. Each upload variant has a matching view callback for what follows once the
 * upload is done.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

public class LivePrepareFragmentContract {
    public LivePrepareFragmentContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void updatePushType(boolean isCamera);

        void uploadBannerFail();

        void uploadBannerSuccess(String bannerUrl);

        void uploadBannerAndStartLivePush(String bannerUrl);
        /**
         * Unlike the other upload callbacks, this one carries a path rather than a banner URL.
         */
        void uploadBannerAndExit(String path);
    }

    public interface Presenter extends BaseContractPresenter {
        void requestPushType();

        void uploadBanner(Broadcast broadcast, String bannerUrl);

        void uploadBannerAndStartLivePush(Broadcast broadcast, String bannerUrl);
        void uploadBannerAndExit(Broadcast broadcast, String path);
    }
}
