// Stand-in for part of the maker's live module (com.nd.sdp.live.core.mapply.presenter), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.core.mapply.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;

/**
 * Contract of a live page and its presenter.
 */
public class ISubmitApplyFormContract {

    public interface Presenter extends BaseContractPresenter {
        void submitApply();
    }

    public interface View {
        OrgConfigResp getOrgConfig();
        ApplySubmitRequest getApplySubmitRequest();
        void commitSuccess();
        void commitFail();
        void commitErrorData();
        void commitNameError();
        void commitSlotTimeError();
        void commitBeginCalendarError();
        void commitDurationError(String maxMinutes);
        void commitWatchLimitError(String limit);
        void commitErrorStartTime();
        void commitErrorDuring();
        void commitSummaryError();
        void commitRemindUserError();
        void commitRemindTimeError();
    }
}
