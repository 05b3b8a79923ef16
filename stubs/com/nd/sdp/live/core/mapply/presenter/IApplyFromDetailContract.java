// Stand-in for part of the maker's live module (com.nd.sdp.live.core.mapply.presenter), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.core.mapply.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;

/**
 * Contract of a live page and its presenter.
 */
public class IApplyFromDetailContract {

    public interface Presenter {
        /** Loads the form, the server's time and the org's apply settings. */
        void requestPageData();
        /** Withdraws the form. */
        void abandon();
        /** Loads the org's apply settings again (after a withdrawal). */
        void getOrgConfig();
    }

    public interface View extends BaseContractView {
        void setPageData(ApplyForm applyForm, long serverMilles, OrgConfigResp orgResp);
        void loadError();
        void abandonError();
        void abandonSuccess();
        void onGetOrgConfig(OrgConfigResp orgConfigResp);
    }
}
