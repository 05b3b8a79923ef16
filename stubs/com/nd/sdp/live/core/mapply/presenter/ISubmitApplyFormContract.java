// Stand-in for part of the maker's live module (com.nd.sdp.live.core.mapply.presenter), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.core.mapply.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;

/**
 * Contract of a live page and its presenter.
 */
public class ISubmitApplyFormContract {

    public interface Presenter extends BaseContractPresenter {
        void submitApply();
    }

    public interface View {
    }
}
