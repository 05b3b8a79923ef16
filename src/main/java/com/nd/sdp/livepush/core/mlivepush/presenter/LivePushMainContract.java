/*
 * Contract for the main live push screen. The presenter requests live info for a broadcast, keeps
 * a chat message counter, and starts the live. The view is told about no network or no Wi-Fi, and
 * which fragment to load, with a Throwable passed alongside the broadcast.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

public class LivePushMainContract {
    public LivePushMainContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void doMainPNoNetwork();

        void doMainPNoWifi();

        void doMPLoadPrepareFragment(Broadcast broadcast, Throwable throwable);

        void doMainPLoadInteractionFragment(Broadcast broadcast, int pushType, Throwable throwable);
    }

    public interface Presenter extends BaseContractPresenter {
        void requestLiveInfo(Broadcast broadcast);
        int getChatMsgCount();
        void increaseChatMsgCount();

        /**
         * Takes both a boolean pushType and an int currentPushType; this contract does not fix
         * what either value means.
         */
        void startLive(Context context, boolean pushType, int currentPushType);
    }
}
