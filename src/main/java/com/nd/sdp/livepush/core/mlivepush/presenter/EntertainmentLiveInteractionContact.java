/*
 * Declares the contract for the live interaction screen. The presenter fetches a broadcast by bid
 * and shares a broadcast to social. It reports back to the view through refreshInfoSuccess,
 * refreshInfoFail, or a toast given as a string resource id.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

public class EntertainmentLiveInteractionContact {
    public EntertainmentLiveInteractionContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void refreshInfoSuccess(Broadcast broadcast);
        void refreshInfoFail(Throwable throwable);
        void toast(int resId);
    }

    public interface Presenter extends BaseContractPresenter {
        void requestInfo(String bid);
        void share2Social(Broadcast broadcast);
    }
}
