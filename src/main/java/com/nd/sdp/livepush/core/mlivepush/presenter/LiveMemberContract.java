/*
 * Contract for showing a live member count. The presenter is started and stopped through
 * startRequestMember and stopRequestMember, and it hands counts to the view as a long through
 * refreshLiveMember.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;

public class LiveMemberContract {
    public LiveMemberContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface View extends BaseContractView {
        void refreshLiveMember(long count);
    }

    public interface Presenter extends BaseContractPresenter {
        void startRequestMember();
        void stopRequestMember();
    }
}
